/*
 * Base adapter for list-style views that binds each item of mDatas into one row layout. getView
 * asks ViewHolder.get for a holder given convertView and the layout id, then calls both convert
 * overloads so a subclass may bind in either, and returns the holder's view.
 */
package com.xy.pmpexam.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter
{
    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected int mLayoutIds;

    public CommonAdapter(Context context, List<T> datas, int layoutIds)
    {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        mLayoutIds = layoutIds;
    }

    @Override
    public int getCount()
    {
        return mDatas.size();
    }

    @Override
    public T getItem(int position)
    {
        return mDatas.get(position);
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    /**
     * Swaps in the given list reference and redraws; the old list is no longer read.
     */
    public void refreshData(List<T> datas){
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mLayoutIds, position);
        convert(viewHolder, getItem(position));
        convert(viewHolder, getItem(position),position);
        return viewHolder.getConvertView();
    }
    public abstract void convert(ViewHolder holder, T t);
    public void convert(ViewHolder holder, T t, int position){}
}
