/*
 * Renders a two-level expandable list with BaseNodeAdapter: SpecialDataBean nodes are section
 * headers and SpecialListModel.DataBean nodes are chapter rows. getItemType maps each node's class
 * to a type id (0 or 1). That id has to match the getItemViewType of one of the two providers,
 * which pick the layout and bind the data. Each provider casts its node and forwards clicks to an
 * onClickAdapterListener that the owner sets. The adapter itself does no loading or expanding; the
 * listener decides what a header click does.
 */
package com.lanrozo.z_day.ChapterExercises;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_day.Model.SpecialEditionListModel;
import com.lanrozo.z_day.Model.SpecialListModel;
import com.lanrozo.z_day.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ChapterExercisesAdapter extends BaseNodeAdapter {

    public ChapterExercisesAdapter() {
        // Header rows use a full-span provider so they take the whole row width; chapter rows use
        // an ordinary provider.
        addFullSpanNodeProvider(new FirstProvider());
        addNodeProvider(new FifthProvider());
    }

    /**
     * Null until setOnClickAdapterListener is called; both providers check for null, so clicks do
     * nothing before a listener is set.
     */
    onClickAdapterListener onClickAdapterListener;

    public void setOnClickAdapterListener(ChapterExercisesAdapter.onClickAdapterListener onClickAdapterListener) {
        this.onClickAdapterListener = onClickAdapterListener;
    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        // Returns 0 for a header node and 1 for a chapter node, matching FirstProvider and
        // FifthProvider; any other node class gets -1, which neither provider claims.
        BaseNode node = data.get(position);
        if (node instanceof SpecialEditionListModel.DataBean.SpecialDataBean) {
            //这个说的就是一级类型的自定义的type
            return 0;
        } else if (node instanceof SpecialListModel.DataBean) {
            //这个说的就是二级类型的自定义的type
            return 1;
        }
        return -1;
    }

    /**
     * 一级分组标题
     */
    public class FirstProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.chapter_exercises_head_item;
        }

        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
            // Safe cast only because getItemType routes type 0 here solely for SpecialDataBean
            // nodes.
            SpecialEditionListModel.DataBean.SpecialDataBean dataBean = (SpecialEditionListModel.DataBean.SpecialDataBean) baseNode;

            baseViewHolder.setText(R.id.tv_title, dataBean.getDname());
            ImageView ivRight = baseViewHolder.getView(R.id.iv_right);
            // The arrow icon and the background are picked from isExpanded each time the header is
            // bound, so they follow the node's current expansion state.
            ivRight.setImageResource(dataBean.isExpanded() ? R.mipmap.eq_up : R.mipmap.eq_down);
            View llBg = baseViewHolder.getView(R.id.ll_bg);
            llBg.setBackground(getContext().getResources().getDrawable(dataBean.isExpanded() ? R.drawable.view_white_radius5_top_bg : R.drawable.view_white_radius5_bg));
        }

        @Override
        public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            // The base click handling runs first, then the header and its adapter position go to
            // the listener, which uses that position to expand or collapse.
            super.onClick(helper, view, data, position);
            if (onClickAdapterListener != null) {
                SpecialEditionListModel.DataBean.SpecialDataBean dataBean = (SpecialEditionListModel.DataBean.SpecialDataBean) data;
                onClickAdapterListener.onClickHead(dataBean, position);
            }
        }
    }

    /**
     * 章节列表
     */
    public class FifthProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_day_presenter_chapter;
        }

        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
            SpecialListModel.DataBean dataBean = (SpecialListModel.DataBean) baseNode;
            baseViewHolder.setText(R.id.tv_name, dataBean.getDname());
            baseViewHolder.setText(R.id.tv_count, dataBean.getQuestions());
            baseViewHolder.setText(R.id.tv_accuracy, dataBean.getAccuracy());
            ProgressBar progressBar = baseViewHolder.getView(R.id.pb_progress);
            // The progress bar is shown for any speed of 0 or more, so speed 0 shows an empty bar
            // and speed -1 hides the bar entirely.
            if (dataBean.getSpeed() >= 0) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(dataBean.getSpeed());
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            // Unlike the header, this forwards the row click without calling super.onClick.
            if (onClickAdapterListener != null) {
                SpecialListModel.DataBean dataBean = (SpecialListModel.DataBean) data;
                onClickAdapterListener.onClickItem(dataBean, position);
            }
        }
    }

    /**
     * Callback pair for the owner: onClickHead receives the tapped section header and onClickItem
     * the tapped chapter row, each with its adapter position.
     */
    public interface onClickAdapterListener {
        void onClickHead(SpecialEditionListModel.DataBean.SpecialDataBean bean, int position);

        void onClickItem(SpecialListModel.DataBean bean, int position);
    }

}
