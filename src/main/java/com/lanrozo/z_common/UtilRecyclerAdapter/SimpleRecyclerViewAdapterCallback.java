package com.lanrozo.z_common.UtilRecyclerAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The item has the element type of the list given to the adapter (Object when both are used raw).
 */
public interface SimpleRecyclerViewAdapterCallback<T> {
    void convert(BaseViewHolder helper, T oItem);
}
