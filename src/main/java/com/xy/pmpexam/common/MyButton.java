/*
 * A draggable floating button whose content layout is custom_button. setImage inflates that layout
 * into the button on each call and sets the drawable on its iv_img_drag image, while renderView
 * does nothing.
 */
package com.xy.pmpexam.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.xy.pmpexam.R;

public class MyButton extends AbastractDragFloatActionButton {
    public MyButton(Context context) {
        super(context);
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyButton(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_button;
    }

    public void setImage(int drawable) {
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        ImageView iv_img_drag = view.findViewById(R.id.iv_img_drag);
        iv_img_drag.setImageResource(drawable);
    }

    @Override
    public void renderView(View view) {

    }
}
