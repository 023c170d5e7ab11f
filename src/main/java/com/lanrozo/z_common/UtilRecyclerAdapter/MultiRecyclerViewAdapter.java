/*
 * Shows a list of AllDataState items in several layouts. It registers each item's type-to-layout
 * pairing at construction and hands every bind to a callback supplied by the caller.
 */
package com.lanrozo.z_common.UtilRecyclerAdapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.R;

import java.util.List;

/**
 * Describe :
 * <p>Description : 自己写的RecyclerView的Adapter
 * <p>使用步骤：
 * 1. 定义AllDataState类继承MultiItemEntity
 * 2. 定义数据集合 List<AllDataState> list 并且赋值
 * 3. 每条数据通过getTheSuperiorType()给出其type对应的布局
 * 4. 最后 recycler.setAdapter(new MultiRecyclerViewAdapter(xxx, new MultiRecyclerViewAdapter.MultiAdapterCallback(){xxxxx}));
 */
public class MultiRecyclerViewAdapter extends BaseMultiItemQuickAdapter<AllDataState, BaseViewHolder> {
    private MultiAdapterCallback multiAdapterCallback;

    public MultiRecyclerViewAdapter(List<AllDataState> data, MultiAdapterCallback multiAdapterCallback) {
        super(data);
        //这里进行itemtype分类添加
        if (null != data) {
            // Only the types present in the list given here are registered. A null list registers
            // nothing.
            for (int i = 0; i < data.size(); i++) {
                AllDataState allDataState = data.get(i);
                //addItemType(item_type,layoutId)
                addItemType(allDataState.getItemType(), allDataState.getTheSuperiorType());
            }
        }
        this.multiAdapterCallback = multiAdapterCallback;
        // The common no-data layout is shown whenever the list is empty.
        setEmptyView(R.layout.common_nodata_layout); //列表无数据显示页为空
    }

    @Override
    protected void convert(BaseViewHolder helper, AllDataState item) {
        // multiAdapterCallback is not checked for null, so passing null fails on the first bind.
        multiAdapterCallback.convert(helper, item);
    }

    public interface MultiAdapterCallback {
        void convert(BaseViewHolder helper, AllDataState item);
    }
}
