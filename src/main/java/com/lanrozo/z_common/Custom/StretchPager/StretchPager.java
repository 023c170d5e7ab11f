/*
 * Extends a ViewPager so dragging past the first or last page scrolls into a hint view laid out
 * beyond that edge. dispatchTouchEvent intercepts moves that edgeDirection accepts, cancels the
 * pager's own drag, and scrolls by hand. When the finger moves back inside, it restarts the
 * pager's drag with a synthetic down event. On lift or cancel it snaps back to the current page,
 * then reports the stretch.
 */
package com.lanrozo.z_common.Custom.StretchPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 可在首页向右、末页向左继续拉伸的 ViewPager。拉伸时露出 setRefreshView 设置的左/右提示 View，
 * 并通过 OnStretchListener 回调：拉动中 onScrolled，松手时先 onRefresh 再 onRelease。
 * 方向：STRETCH_LEFT(1) 首页向右拉，STRETCH_RIGHT(16) 末页向左拉；距离为拉动的像素（手指移动的一半）。
 */
public class StretchPager extends ViewPager {

    public static final int STRETCH_LEFT = 1;
    public static final int STRETCH_RIGHT = 16;

    private View leftView;
    private View rightView;
    private OnStretchListener onStretchListener;

    /**
     * The x position where the stretch is measured from. Set on touch down and reset when the pull
     * comes back inside the edge.
     */
    private float downX;
    /**
     * 0 means no stretch; otherwise STRETCH_LEFT or STRETCH_RIGHT.
     */
    private int stretchDirection = 0;
    private int stretchDistance = 0;

    public StretchPager(Context context) {
        super(context);
    }

    public StretchPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStretchListener(OnStretchListener onStretchListener) {
        this.onStretchListener = onStretchListener;
    }

    /**
     * 左右两侧的提示 View，可为 null
     */
    public void setRefreshView(View leftView, View rightView) {
        // Removes the previous hint views first, so calling this again never leaves old hints
        // attached.
        if (this.leftView != null) {
            removeView(this.leftView);
        }
        if (this.rightView != null) {
            removeView(this.rightView);
        }
        this.leftView = leftView;
        this.rightView = rightView;
        if (leftView != null) {
            addView(leftView, new LayoutParams());
        }
        if (rightView != null) {
            addView(rightView, new LayoutParams());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Hints get the full padded height exactly and at most the pager's width. A negative
        // padded height is clamped to 0.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int width = getMeasuredWidth();
        for (View v : new View[]{leftView, rightView}) {
            if (v != null) {
                v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int top = getPaddingTop();
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // 左侧提示在第一页左边，右侧提示在最后一页右边
        if (leftView != null) {
            // The left hint ends at x = 0, just off-screen left of page 0, and shows only while
            // scrollX is negative.
            leftView.layout(-leftView.getMeasuredWidth(), top, 0, top + leftView.getMeasuredHeight());
        }
        if (rightView != null) {
            // Placed right after the last page. For example, 3 pages, width 1080 and margin 0 put
            // it at x = 3240.
            int left = count * getPageStep();
            rightView.layout(left, top, left + rightView.getMeasuredWidth(), top + rightView.getMeasuredHeight());
        }
    }

    /**
     * Scroll distance between adjacent pages, so page n rests at scrollX = n * step.
     */
    private int getPageStep() {
        return getWidth() + getPageMargin();
    }

    /**
     * 当前是否停在边缘页且朝外拉，返回方向，否则 0
     */
    private int edgeDirection(float dx) {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return 0;
        }
        int current = getCurrentItem();
        int settledX = current * getPageStep();
        if (dx > 0 && rightView != null && rightView.getVisibility() != GONE
                && current == adapter.getCount() - 1 && (stretchDirection == STRETCH_RIGHT || getScrollX() == settledX)) {
            return STRETCH_RIGHT;
        }
        if (dx < 0 && leftView != null && leftView.getVisibility() != GONE
                && current == 0 && (stretchDirection == STRETCH_LEFT || getScrollX() == settledX)) {
            return STRETCH_LEFT;
        }
        return 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                stretchDirection = 0;
                stretchDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE: {
                // Positive dx means the finger moved left, which pulls the last page toward the
                // right hint.
                float dx = downX - ev.getX();
                int direction = edgeDirection(dx);
                if (direction != 0) {
                    if (stretchDirection == 0) {
                        // 交给拉伸处理前让 ViewPager 结束自己的拖动
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    stretchDirection = direction;
                    // Half the finger travel. For example, a 120 px drag scrolls 60 px past the
                    // edge page.
                    stretchDistance = (int) (Math.abs(dx) / 2);
                    int settledX = getCurrentItem() * getPageStep();
                    scrollTo(direction == STRETCH_RIGHT ? settledX + stretchDistance : settledX - stretchDistance, 0);
                    if (onStretchListener != null) {
                        onStretchListener.onScrolled(direction, stretchDistance);
                    }
                    return true;
                } else if (stretchDirection != 0) {
                    // 拉回到边缘以内：复位，之后的移动重新从这里算起
                    scrollTo(getCurrentItem() * getPageStep(), 0);
                    stretchDirection = 0;
                    stretchDistance = 0;
                    downX = ev.getX();
                    MotionEvent down = MotionEvent.obtain(ev);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    super.dispatchTouchEvent(down);
                    down.recycle();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // State is cleared and the pager snaps back before the callbacks run. onRefresh
                // gets the final distance, then onRelease. The event is consumed so the pager does
                // not handle the lift.
                if (stretchDirection != 0) {
                    int direction = stretchDirection;
                    int distance = stretchDistance;
                    stretchDirection = 0;
                    stretchDistance = 0;
                    scrollTo(getCurrentItem() * getPageStep(), 0);
                    if (onStretchListener != null) {
                        onStretchListener.onRefresh(direction, distance);
                        onStretchListener.onRelease(direction);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
