/*
 * Sets per-item horizontal offsets from each view's layout position, using itemNum as the group
 * size.
 */
package com.lanrozo.z_home;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * description: 使用ItemDecoration为Item 加上列间距
 */
public class RecyclerItemDecoration1 extends RecyclerView.ItemDecoration {

    private int itemSpace;
    private int itemNum;
    private boolean flag;

    /**
     * itemNum must be nonzero, because getItemOffsets takes the position modulo itemNum.
     */
    public RecyclerItemDecoration1(int itemSpace, int itemNum) {
        this.itemSpace = itemSpace;
        this.itemNum = itemNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Both branches finish with left = itemSpace, so the left offset is the same everywhere;
        // with itemSpace 20, positions 0, 1 and 19 all get 20.
        if(parent.getChildLayoutPosition(view) % itemNum == 0) {
            outRect.left = 0;
            outRect.left = itemSpace;
        } else {
            if(parent.getChildLayoutPosition(view) % itemNum == (itemNum - 1)){
                // Sets right to 0 for the last position of each group, which is already the value
                // super leaves.
                outRect.right = 0;
            }
            outRect.left = itemSpace;
        }

    }

}
