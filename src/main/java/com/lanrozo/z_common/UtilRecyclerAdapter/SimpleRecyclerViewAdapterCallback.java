package com.lanrozo.z_common.UtilRecyclerAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The item arrives as Object; implementations cast it to the element type of the list given to the
 * adapter.
 */
public interface SimpleRecyclerViewAdapterCallback {
    void convert(BaseViewHolder helper, Object oItem);
}
