/*
 * Shows a full-screen popup answer card: a grid of numbered cells, eight per row, one per list
 * entry, styled for the current theme. The caller passes the list to setAnswerCardContent and sets
 * an ExamPointsCardListener; a tapped cell reports its position and closes the popup, and the
 * adapter's load-more module calls back for more entries. After each load the caller answers with
 * notifyData or noMoreData. The header area and the exit icon also close it.
 */
package com.lanrozo.z_day.ExamPointsRecord;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_common.Util.ThemeManager;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapterCallback;
import com.lanrozo.z_day.Model.KnowledgeDetailModel;
import com.lanrozo.z_day.R;

import java.util.List;

@SuppressLint("ViewConstructor")
public class ExamPointsCardPopupView extends PopupWindow {
    RecyclerView answerCard;
    ImageView ivExit;
    Context mContext;
    int type;
    SimpleRecyclerViewAdapter adapter;
    List<KnowledgeDetailModel.DataBean.DataListBean> list;
    ExamPointsCardListener examPointsCardListener;

    @SuppressLint("InflateParams")
    public ExamPointsCardPopupView(Context mContext, int type) {
        super(mContext);
        this.mContext = mContext;
        this.type = type;
        //载入View布局
        View rootDView = LayoutInflater.from(mContext).inflate(R.layout.exam_points_card_popup_view, null);
        this.setContentView(rootDView);
        //实例化，设置基本属性
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true); //设置点击返回或home键时Popupwindow消失 - 获取焦点
        this.setOutsideTouchable(true); //设置点击[窗口外边区域]时[允许]Popupwindow消失
        this.setBackgroundDrawable(null);//最上层view的背景
        ivExit = rootDView.findViewById(R.id.iv_exit);
        answerCard = rootDView.findViewById(R.id.rv_answer_card);

        rootDView.findViewById(R.id.view_line1).setBackgroundColor(ThemeManager.getLineColor(mContext));
        ((TextView) rootDView.findViewById(R.id.tv_title1)).setTextColor(ThemeManager.getLabelColor(mContext));
        onClickListener();
    }


    /**
     * Installs a fresh adapter on every call, replacing any previous one; an empty list hides the
     * grid with GONE.
     */
    public void setAnswerCardContent(List<KnowledgeDetailModel.DataBean.DataListBean> list) {
        this.list = list;
        answerCard.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
        int mShapeResId;
        // The cell background follows the theme mode; default falls into the DAY case, so any
        // other mode gets the day shape.
        switch (ThemeManager.getThemeMode(mContext)) {
            default:
            case DAY:
                mShapeResId = R.drawable.shape_answer_card_nomor_bg;
                break;
            case NIGHT:
                mShapeResId = R.drawable.shape_answer_card_nomor_bg_night;
                break;
            case EYELID:
                mShapeResId = R.drawable.shape_answer_card_nomor_bg_eyelid;
                break;
        }
        int finalNomorBg = mShapeResId;
        adapter = new SimpleRecyclerViewAdapter(R.layout.item_day_practice_gv, mContext, list, new SimpleRecyclerViewAdapterCallback() {
            @Override
            public void convert(BaseViewHolder helper, Object item) {
                TextView tvSheetContent = helper.getView(R.id.tv_sheet_content);
                // Cells are numbered from one: the cell at position 0 shows "1".
                tvSheetContent.setText((helper.getLayoutPosition() + 1) + "");
                tvSheetContent.setBackground(mContext.getResources().getDrawable(finalNomorBg));
                tvSheetContent.setTextColor(ThemeManager.getLabel9fColor(mContext));
                // Reports the zero-based position at click time, then closes the popup even when
                // no listener is set.
                helper.itemView.setOnClickListener(v -> {
                    if (examPointsCardListener != null) {
                        examPointsCardListener.clickIndex(helper.getLayoutPosition());
                    }
                    dismiss();
                });
            }
        });
        answerCard.setAdapter(adapter);
        // Eight columns filled row by row, so 20 items take three rows of 8, 8 and 4.
        GridLayoutManager layoutManage = new GridLayoutManager(mContext, 8);
        layoutManage.setOrientation(RecyclerView.VERTICAL);
        answerCard.setLayoutManager(layoutManage);
        // With auto load-more off, the module does not request data on its own as the end nears;
        // when it does fire, the request goes to listener.loadMore.
        adapter.getLoadMoreModule().setAutoLoadMore(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (examPointsCardListener != null) {
                    examPointsCardListener.loadMore();
                }
            }
        });
        // No load-more request is made while the items do not fill the grid's visible page.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * Only checks the list for null and never gives it to the adapter, so new items must already
     * be in the adapter's data; loadMoreComplete runs either way to end the loading state, and
     * nothing happens before setAnswerCardContent has built the adapter.
     */
    public void notifyData(List<KnowledgeDetailModel.DataBean.DataListBean> list) {
        if (adapter != null) {
            if (list != null) {
                adapter.notifyDataSetChanged();
            }
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Ends paging; passing true hides the end-of-list footer.
     */
    public void noMoreData() {
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }

    void onClickListener() {
        getContentView().findViewById(R.id.ll_top_click).setOnClickListener(v -> dismiss());
        ivExit.setOnClickListener(v -> dismiss());
    }

    /**
     * clickIndex receives the tapped cell's zero-based position; loadMore is called when the
     * adapter's load-more module fires.
     */
    public interface ExamPointsCardListener {
        void loadMore();

        void clickIndex(int index);
    }

    public void setExamPointsCardListener(ExamPointsCardListener examPointsCardListener) {
        this.examPointsCardListener = examPointsCardListener;
    }
}
