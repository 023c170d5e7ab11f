// Stand-in for the MarqueeView library (com.gongwen:marqueen), which no registry here serves.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns each data item into one item view of a {@link MarqueeView}.
 */
public abstract class MarqueeFactory<T extends View, E> {
    protected Context mContext;
    private final List<E> data = new ArrayList<>();
    private MarqueeView<T, E> marqueeView;

    public MarqueeFactory(Context mContext) {
        this.mContext = mContext;
    }

    public abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        data.clear();
        if (datas != null) {
            data.addAll(datas);
        }
        if (marqueeView != null) {
            marqueeView.refresh();
        }
    }

    List<E> getData() {
        return data;
    }

    void attach(MarqueeView<T, E> view) {
        marqueeView = view;
    }
}
