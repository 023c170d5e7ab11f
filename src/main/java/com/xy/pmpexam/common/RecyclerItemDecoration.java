/*
 * Adds spacing between grid-like cells, putting itemSpace below each item and picking left and
 * right offsets from the item's column, found as its layout position modulo itemNum.
 */
package com.xy.pmpexam.common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private int itemSpace,itemNum;

    /**
     * itemNum must be nonzero, because the column test in getItemOffsets divides by it.
     */
    public RecyclerItemDecoration(int space,int itemNum){
        this.itemSpace=space;
        this.itemNum=itemNum;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom=itemSpace;
        //设置左右边距，区分列 if就为第一列
        if (parent.getChildLayoutPosition(view) % itemNum == 0) {
            outRect.left = 0;
            outRect.left = itemSpace;
        } else {
            if (parent.getChildLayoutPosition(view)%itemNum==(itemNum-1)){
                outRect.right=0;
            }
            outRect.left = itemSpace;
        }
    }
}
