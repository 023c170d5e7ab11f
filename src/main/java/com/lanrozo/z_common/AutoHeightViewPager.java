/*
 * A ViewPager whose height follows the content of one chosen page. Pages register their root views
 * by position, and resetHeight picks a position and requests a new layout. onMeasure then measures
 * that view with unlimited height and uses the result as the pager's exact height.
 */
package com.lanrozo.z_common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度随当前页变化的 ViewPager：每页把自己的根 View 登记进来（setViewForPosition），
 * resetHeight(position) 之后按那一页内容的高度测量自己。
 */
public class AutoHeightViewPager extends ViewPager {

    /**
     * Keyed by page position; registering again for the same position replaces the earlier view.
     */
    private final Map<Integer, View> views = new HashMap<>();
    /**
     * Starts at 0, so page 0's view sets the height until resetHeight is called.
     */
    private int current;

    public AutoHeightViewPager(Context context) {
        super(context);
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewForPosition(View view, int position) {
        views.put(position, view);
    }

    public void resetHeight(int position) {
        current = position;
        // Starts a new measure pass, so onMeasure reads the new current page.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = views.get(current);
        if (view != null) {
            // An unspecified height lets the view report its full content height.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // If the page view measures 480 px, the pager is measured with exactly 480 px. With no
            // view registered, the original spec is used.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
