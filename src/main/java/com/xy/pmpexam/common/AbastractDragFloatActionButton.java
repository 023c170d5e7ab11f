/*
 * Abstract draggable floating button: it inflates a subclass layout, follows the finger inside its
 * parent, reports a tap when the finger moved 10 px or less, and on release glides to the parent's
 * nearer side. ACTION_DOWN records the parent's size and the start point, ACTION_MOVE clamps each
 * step with that size, and ACTION_UP runs the tap check and then the side snap.
 */
package com.xy.pmpexam.common;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

public abstract class AbastractDragFloatActionButton extends RelativeLayout {
    private int lastX;
    private int lastY;
    private int downX = 0;//记录手指按下时的横坐标。
    private int downY = 0;//记录手指按下时的纵坐标。
    private int upX = 0;//记录手指离开时的横坐标。
    private int upY = 0;//记录手指离开时的纵坐标。
    private boolean isDrag;
    /**
     * Taken from the parent on each ACTION_DOWN and 0 before the first touch; the clamp and the
     * snap both use them.
     */
    private int parentWidth,parentHeight; //父布局宽高

    private OnClickListener onClickListener;

    public AbastractDragFloatActionButton(Context context ) {
        this(context,null,0);
    }

    public AbastractDragFloatActionButton(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AbastractDragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Called from the constructor, so subclass overrides of getLayoutId and renderView run
        // before the subclass's own field initialisers have run.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this);
        renderView(view);

    }

    public abstract int getLayoutId();

    public abstract void renderView(View view);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the first child is laid out, pinned to the top-left at its measured size, so the
        // inflated layout must add at least one child.
        View childAt = getChildAt(0);
        childAt.layout(0,0,childAt.getMeasuredWidth(),childAt.getMeasuredHeight());
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventAction = event.getAction();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        switch (eventAction & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);// 请求父类及祖父类不要拦截该view的事件。
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }

                lastX = rawX;
                downX = rawX;//手指按下时记录横坐标。
                lastY = rawY;
                downY = rawY;//手指按下时记录纵坐标。
                break;
            case MotionEvent.ACTION_MOVE:
                //getX：获取 this 相对于 parent 左上角的 X 坐标；
                //getTranslationX： getTranslationX()的值，默认是0；对应xml属性中的translationX属性。
                // 从 xml 中修改此属性，或调用 setTranslationX 方法，都会手动修改 View 的位置，但是对 getX 的结果产生影响。
                int dx = rawX - lastX;
                int dy = rawY - lastY;
                // Example: parent 1080 wide, view 150 wide, getX 900 and dx 60 give 960, which the
                // check below cuts to 1080 - 150 = 930, keeping the view inside the parent.
                float xValue = getX() + dx;
                float yValue = getY() + dy;

                // 下面的操作用于对控件的左、右、上、下边界做限制
                //getLeft等4值由layout函数确定。为整型值，相对于父布局，决定控件位置。
                //可以说getLeft()与getX()都是描述view的左边缘距其父布局左侧的距离，
                // 唯一的区别在于getX()会加上额外的偏移量`getTranslationX()`。
                if (xValue < 0) {
                    xValue = 0;
                } else if (xValue > parentWidth - getWidth()) {
                    xValue = parentWidth - getWidth();
                }

                if (yValue < 0) {
                    yValue = 0;
                } else if (yValue > parentHeight - getHeight()) {
                    yValue = parentHeight - getHeight();
                }

                setX(xValue);
                setY(yValue);
                lastX = rawX;
                lastY = rawY;
                break;
                case MotionEvent.ACTION_UP:
                // The tap test takes the larger axis movement since ACTION_DOWN: down (100,200)
                // and up (105,208) give max(5, 8) = 8, so the listener fires; the snap runs in
                // either case.
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();

                // 移动距离不超过10像素时视为点击
                if (Math.max(Math.abs(Math.abs(upX) - Math.abs(downX)), Math.abs(Math.abs(upY) - Math.abs(downY))) <= 10) {
                    if (onClickListener !=null)
                        onClickListener.onClick();
                }

                moveHide(rawX);
                break;
        }

        // Every event is consumed, so taps reach only the nested OnClickListener, never a listener
        // set through View.
        return true;
    }
    /**
     * The side comes from the release point's raw X against half the parent width: with a
     * 1080-wide parent, a release at 600 moves right by parentWidth - getWidth() - getX() so the
     * view sits flush right, while a release at 400 animates x to 0.
     */
    private void moveHide(int rawX) {
        //单纯使用animate()来移动view。可以让view保持在移动后的位置。
        if (rawX >= parentWidth / 2) {
            //如果已经更靠近右边，右移动到最右侧。
            animate().setInterpolator(new DecelerateInterpolator())
                    .setDuration(500)
                    .xBy(parentWidth - getWidth() - getX())
                    .start();
        } else {
            //如果更靠近左边，移动到最左侧。
            //使用动画移动x轴位置。
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(500);
            animator.start();
        }

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick();
    }

}
