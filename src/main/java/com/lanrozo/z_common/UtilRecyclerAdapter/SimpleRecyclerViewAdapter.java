/*
 * Binds a list of T to a single item layout, handing each bind to a
 * SimpleRecyclerViewAdapterCallback and choosing the view shown when the list is empty. The first
 * constructor picks that view from the static isNoNetWork flag, which all instances share and
 * which is read only at construction. The second constructor picks it from an explicit type code.
 * Implementing LoadMoreModule enables the library's load-more support for this adapter.
 */
package com.lanrozo.z_common.UtilRecyclerAdapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_common.R;

import java.util.List;

/**
 * Describe :
 * <p>Description : 自己写的RecyclerView的Adapter
 * <p>使用步骤：
 * 1. 定义数据集合 List<Fruit> list 并且赋值
 * 2. 写上你单个的子布局xml ${R.layout.item}
 * 3. 最后 recycler.setAdapter(new SimpleRecyclerViewAdapter(R.layout.item,c,list, new SimpleRecyclerViewAdapterCallback(){xxxxx}));
 */
public class SimpleRecyclerViewAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {
    private SimpleRecyclerViewAdapterCallback<T> simpleRecyclerViewAdapterCallback;
    Context mContext;
    /**
     * Defaults to true. When it is true the first constructor shows the no-data layout, and when
     * false the no-network layout. Changing it affects only adapters created afterwards.
     */
    private static boolean isNoNetWork = true;

    public SimpleRecyclerViewAdapter(int layoutResId, Context c, List<T> list, SimpleRecyclerViewAdapterCallback<T> simpleRecyclerViewAdapterCallback) {
        super(layoutResId, list);
        mContext = c;
        this.simpleRecyclerViewAdapterCallback = simpleRecyclerViewAdapterCallback;
        // With a null context, no empty view is set.
        if (mContext != null)
            setEmptyView(isNoNetWork ? View.inflate(mContext, R.layout.common_nodata_layout, null) : View.inflate(mContext, R.layout.common_nonetwork_layout, null)); //列表无数据显示页为空
    }

    public SimpleRecyclerViewAdapter(int layoutResId, Context c, List<T> list, SimpleRecyclerViewAdapterCallback<T> simpleRecyclerViewAdapterCallback, int type) {
        super(layoutResId, list);
        mContext = c;
        this.simpleRecyclerViewAdapterCallback = simpleRecyclerViewAdapterCallback;
        if (mContext != null) {
            // The no-data view is the fallback: any type outside 0 to 5 keeps it.
            View view = View.inflate(mContext, R.layout.common_nodata_layout, null);
            // Codes: 0 empty list, 1 network error, 2 no permission, 3 not verified or none
            // chosen, 4 no result yet, 5 no comments.
            switch (type) {
                case 0://空集合
                    view = View.inflate(mContext, R.layout.common_nodata_layout, null);
                    break;
                case 1://网络错误
                    view = View.inflate(mContext, R.layout.common_nonetwork_layout, null);
                    break;
                case 2://无权限
                    view = View.inflate(mContext, R.layout.common_nopermissions_layout, null);
                    break;
                case 3://未认证或未选择认证
                    view = View.inflate(mContext, R.layout.common_notrue_layout, null);
                    break;
                case 4://未出结果
                    view = View.inflate(mContext, R.layout.common_nofalse_layout, null);
                    break;
                case 5://空评论
                    view = View.inflate(mContext, R.layout.common_comment_nodata_layout, null);
                    break;
            }
            setEmptyView(view);
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // The callback must be non-null.
        simpleRecyclerViewAdapterCallback.convert(helper, item);
    }

    public static boolean isIsNoNetWork() {
        return isNoNetWork;
    }

    /**
     * Set this before constructing an adapter with the first constructor for it to take effect.
     */
    public static void setIsNoNetWork(boolean isNoNetWork) {
        SimpleRecyclerViewAdapter.isNoNetWork = isNoNetWork;
    }


}
