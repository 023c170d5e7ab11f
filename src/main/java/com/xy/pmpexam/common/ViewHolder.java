/*
 * get returns the holder tagged on a recycled row, or else inflates a new row and tags it, so each
 * row is inflated only once.
 */
package com.xy.pmpexam.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * CommonAdapter 的行复用：一行布局只加载一次，存在 convertView 的 tag 里
 */
public class ViewHolder {
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // Assumes every non-null convertView was made here with the same layoutId. Any other tag
        // type throws ClassCastException.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }
}
