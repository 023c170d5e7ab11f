/*
 * Reports that the list can still scroll upward whenever its first attached child sits above its
 * top edge, even when RecyclerView's own check says it cannot. Downward checks are left to
 * RecyclerView.
 */
package com.lanrozo.z_day.comment;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Description: 向上滑动时根据首个子项位置判断能否滚动的自定义RecyclerView
 */
public class FixedRecyclerView extends RecyclerView {

    public FixedRecyclerView(@NonNull Context context) {
        super(context);
    }

    public FixedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Any direction below 1 takes this branch, so a 0 query is handled the same way as an
        // upward (negative) one.
        if (direction < 1) {
            // 对向上滑动的时候进行处理
            // 检查 NestedScrollingChild 当前是否可以拖动/滚动（例如，当它已经位于内容顶部时，它不能垂直拖动）。
            boolean original = super.canScrollVertically(direction);
            // 根据条件返回判断view是不是滑到顶了
            return !original && getChildAt(0) != null && getChildAt(0).getTop() < 0 || original;
        }
        return super.canScrollVertically(direction);
    }
}
