/*
 * Abstract RecyclerView adapter that flattens grouped data into one list. Subclasses give the
 * group count, the row count of each group, and how holders are created and bound. The base class
 * maps each adapter position back to a group and an index inside it through locate, which both
 * getItemViewType and onBindViewHolder use. Counts are re-read from the abstract methods on every
 * call, so nothing is cached between data changes. When it is attached to a GridLayoutManager,
 * header rows are made to span the full width.
 */
package com.lanrozo.z_common.Util;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分组列表适配器：每组一个头部（H）加若干内容项（C）。
 * 列表位置依次为：头部0、头部0的内容、头部1、头部1的内容……
 * 子类只需给出组数、每组内容数，以及头部/内容的创建与绑定。
 */
public abstract class HeaderAndFooterWrapper<H extends RecyclerView.ViewHolder, C extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 头部的 viewType
     */
    protected static final int TYPE_HEADER = 1000;
    /**
     * 内容的 viewType
     */
    protected static final int TYPE_CONTENT = 2000;

    public HeaderAndFooterWrapper() {
    }

    /**
     * 组（头部）的数量
     */
    public abstract int getHeadersCount();

    /**
     * 某组下内容项的数量
     */
    public abstract int getContentCountForHeader(int header);

    public abstract H onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract C onCreateContentViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindHeaderViewHolder(H holder, int header);

    /**
     * @param header        所在组
     * @param indexInHeader 在该组内的位置
     */
    public abstract void onBindContentViewHolder(C holder, int header, int indexInHeader);

    @Override
    public int getItemCount() {
        // Each group adds one header row plus its content rows. For example, content counts {2, 0,
        // 3} give 3 + 1 + 4 = 8 rows in all.
        int count = 0;
        int headers = getHeadersCount();
        for (int i = 0; i < headers; i++) {
            count += 1 + getContentCountForHeader(i);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // locate marks a header by an index of -1 inside its group.
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_CONTENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only TYPE_HEADER creates a header holder; every other viewType goes to the content
        // factory.
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        }
        return onCreateContentViewHolder(parent, viewType);
    }

    /**
     * The casts are unchecked. They hold because onCreateViewHolder made the holder for the same
     * viewType that locate derives here, so a header position always receives an H and a content
     * position a C.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] location = locate(position);
        if (location[1] < 0) {
            onBindHeaderViewHolder((H) holder, location[0]);
        } else {
            onBindContentViewHolder((C) holder, location[0], location[1]);
        }
    }

    /**
     * 网格布局时头部占满一行
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The previous lookup is kept so that non-header positions keep whatever span sizes
            // were set before the adapter was attached.
            final GridLayoutManager.SpanSizeLookup oldLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Positions outside the current item count skip the header check, because
                    // locate would throw for them.
                    if (position >= 0 && position < getItemCount() && getItemViewType(position) == TYPE_HEADER) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return oldLookup != null ? oldLookup.getSpanSize(position) : 1;
                }
            });
        }
    }

    /**
     * 列表位置 -> {组, 组内位置}，组内位置为 -1 表示是头部
     */
    private int[] locate(int position) {
        // Walks the groups while start holds the position of the current header. With counts {2,
        // 0, 3}: position 0 gives {0, -1}, 1 gives {0, 0}, 2 gives {0, 1}, 3 is the header of the
        // empty group {1, -1}, start then becomes 4, so 4 gives {2, -1} and 5 gives {2, 0}.
        int start = 0;
        int headers = getHeadersCount();
        for (int i = 0; i < headers; i++) {
            if (position == start) {
                return new int[]{i, -1};
            }
            int count = getContentCountForHeader(i);
            if (position <= start + count) {
                return new int[]{i, position - start - 1};
            }
            start += 1 + count;
        }
        // Positions at or past getItemCount() fall out of the loop and end here.
        throw new IndexOutOfBoundsException("position " + position + " out of " + getItemCount());
    }
}
