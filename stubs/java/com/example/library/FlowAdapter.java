// Stand-in for the AutoFlowLayout library (com.github.LRH1993:AutoFlowLayout), which no registry here serves.
package com.example.library;

import android.view.View;

import java.util.List;

/**
 * Supplies one child view per list item to an {@link AutoFlowLayout}.
 */
public abstract class FlowAdapter<T> {
    private final List<T> list;

    public FlowAdapter(List<T> list) {
        this.list = list;
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public abstract View getView(int position);
}
