/*
 * A SwipeRefreshLayout that stops intercepting touches once a gesture proves horizontal, so
 * horizontally scrolling children keep the drag. Each gesture resets at ACTION_DOWN. The first
 * move past the touch slop with more horizontal than vertical travel sets horizontalDrag, which
 * holds until UP or CANCEL. Every other event goes to the normal refresh interception.
 */
package com.lanrozo.z_common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 只响应竖直方向下拉的刷新布局：横向滑动为主（例如里面的 Banner、横向列表）时不拦截，交给子控件。
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontalDrag;

    public VerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform's touch slop scaled to this device's density: the travel in pixels before a
        // move counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once set, this keeps returning false for the rest of the gesture, even if the
                // finger later moves vertically.
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Example with slop 16: dx 20 and dy 10 is marked horizontal. dx 20 and dy 30
                // falls through to the parent. dx 10 and dy 0 is still under the slop.
                if (dx > touchSlop && dx > dy) {
                    //横向滑动，不拦截
                    horizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
