/*
 * A grid layout manager that refuses vertical scrolling, so a vertical grid inside a scrolling
 * page leaves scrolling to the outer container.
 */
package com.lanrozo.z_common;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 图片九宫格用的 GridLayoutManager：放在可滚动页面里时按全部内容测量高度，自身不滚动。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * With this false, the RecyclerView does not scroll vertically itself.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
