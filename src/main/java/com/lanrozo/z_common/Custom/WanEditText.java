/*
 * An EditText whose right compound drawable acts as a button. A finger lift inside its horizontal
 * band reports the current text to the listener and is consumed. Other touches behave normally.
 */
package com.lanrozo.z_common.Custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 右侧带图标的输入框：点击右侧图标（drawableRight）时回调当前输入的文字，图标可以随时更换。
 */
public class WanEditText extends AppCompatEditText {

    public interface RightPicOnclickListener {
        void rightPicClick(String text);
    }

    private RightPicOnclickListener rightPicOnclickListener;

    public WanEditText(Context context) {
        super(context);
    }

    public WanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRightPicOnclickListener(RightPicOnclickListener listener) {
        this.rightPicOnclickListener = listener;
    }

    /**
     * 换右侧图标（保持左、上、下图标不变）
     */
    public void changeRightDrawable(Drawable drawable) {
        if (drawable != null) {
            // setCompoundDrawables needs bounds, so the intrinsic size is applied first. A null
            // drawable removes the right icon.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] drawables = getCompoundDrawables();
        // Compound drawables are ordered left, top, right, bottom, so only index 2 is replaced.
        setCompoundDrawables(drawables[0], drawables[1], drawable, drawables[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        if (right != null && rightPicOnclickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            //抬起的位置落在右侧图标区域内
            if (event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
                rightPicOnclickListener.rightPicClick(getText() == null ? "" : getText().toString());
                // Consuming the lift keeps the EditText from handling it, such as moving the
                // cursor.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
