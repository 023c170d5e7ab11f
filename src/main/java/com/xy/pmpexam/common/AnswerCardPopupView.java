/*
 * Full-screen popup answer card: a grid of numbered question cells whose look depends on the theme
 * mode and on the type passed in. The constructor styles the legend and buttons for the theme,
 * shows or hides parts for types 0 to 4, then wires the buttons; setAnswerCardContent builds the
 * eight-column grid. Cell taps and the bottom buttons call the AnswerCardListener and then dismiss
 * the popup. For types 3 and 4 the grid also pages through loadMore, and notifyData or noMoreData
 * end each load; both do nothing before setAnswerCardContent has created the adapter.
 */
package com.xy.pmpexam.common;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_common.Util.ThemeManager;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapterCallback;
import com.xy.pmpexam.R;
import com.xy.pmpexam.bean.ChoiceQuestionB;

import java.util.List;

public class AnswerCardPopupView extends PopupWindow {
    Context mContext;
    LinearLayout llBottomView;
    ImageView ivExit;
    RecyclerView answerCard;
    TextView tvSubmit;
    TextView tvNextTime;
    List<ChoiceQuestionB.DataBean.DatalistBean> list;
    SimpleRecyclerViewAdapter adapter;
    /**
     * Read at click time, so it can be set after construction; with none set, buttons and cells
     * only dismiss the popup.
     */
    AnswerCardListener answerCardListener;
    /**
     * Fixed at construction; it picks the legend and button layout here and the cell styling and
     * load-more setup in setAnswerCardContent.
     */
    int type;
    public AnswerCardPopupView(Context context, int type) {
        super(context);
        this.mContext = context;
        this.type = type;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_day_practice_sheet, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);

        llBottomView = contentView.findViewById(R.id.ll_bottom_bg);
        ivExit = contentView.findViewById(R.id.iv_exit);
        answerCard = contentView.findViewById(R.id.rv_answer_card);
        tvSubmit = contentView.findViewById(R.id.tv_submit);
        tvNextTime = contentView.findViewById(R.id.tv_next_time);
        LinearLayout view = contentView.findViewById(R.id.ll_bottom);
        View squareRight = contentView.findViewById(R.id.v_square1);
        View squareError = contentView.findViewById(R.id.v_square2);
        TextView tvRight = contentView.findViewById(R.id.tv_title1);
        TextView tvError = contentView.findViewById(R.id.tv_title2);
        tvRight.setTextColor(ThemeManager.getLabelColor(context));
        tvError.setTextColor(ThemeManager.getLabelColor(context));
        contentView.findViewById(R.id.view_line1).setBackgroundColor(ThemeManager.getLineColor(context));
        contentView.findViewById(R.id.view_line2).setBackgroundColor(ThemeManager.getLineColor(context));

        // DAY and NIGHT share the legend, submit and next-time drawables and differ only in the
        // plain-cell shape; EYELID has its own set. The shape kept here is reused for the second
        // legend square in types 0 and 1.
        int resShapeAnswerCard = R.drawable.shape_answer_card_nomor_bg;
        switch (ThemeManager.getThemeMode(mContext)) {
            case DAY:
                squareRight.setBackground(mContext.getResources().getDrawable(R.drawable.shape_answer_card_right_bg));
                resShapeAnswerCard = R.drawable.shape_answer_card_nomor_bg;
                tvSubmit.setBackground(mContext.getResources().getDrawable(R.drawable.shape_answer_card_submit_bg));
                tvNextTime.setBackground(mContext.getResources().getDrawable(R.drawable.shape_answer_card_next_bg));
                tvNextTime.setTextColor(Color.parseColor("#188EEE"));
                break;
            case NIGHT:
                squareRight.setBackground(mContext.getResources().getDrawable(R.drawable.shape_answer_card_right_bg));
                resShapeAnswerCard = R.drawable.shape_answer_card_nomor_bg_night;
                tvSubmit.setBackground(mContext.getResources().getDrawable(R.drawable.shape_answer_card_submit_bg));
                tvNextTime.setBackground(mContext.getResources().getDrawable(R.drawable.shape_answer_card_next_bg));
                tvNextTime.setTextColor(Color.parseColor("#188EEE"));

                break;
            case EYELID:
                squareRight.setBackground(mContext.getResources().getDrawable(R.drawable.shape_answer_card_right_eyelid_bg));
                resShapeAnswerCard = R.drawable.shape_answer_card_nomor_bg_eyelid;
                tvSubmit.setBackground(mContext.getResources().getDrawable(R.drawable.shape_answer_card_submit_bg_eyelid));
                tvNextTime.setBackground(mContext.getResources().getDrawable(R.drawable.shape_answer_card_next_bg_eyelid));
                tvNextTime.setTextColor(Color.parseColor("#7ACC85"));

                break;

        }
        // The mark legend starts hidden, and only types 0, 1 and 2 show it.
        ImageView squareMark = contentView.findViewById(R.id.v_square3);
        TextView tvMark = contentView.findViewById(R.id.tv_title3);
        squareMark.setVisibility(View.GONE);
        tvMark.setVisibility(View.GONE);
        tvMark.setTextColor(ThemeManager.getLabelColor(context));

        // Type 0 shows the bottom button bar; 1 hides it; 2 hides it and relabels the legend with
        // an error square; 3 hides the bar and both legend squares, leaving a single title; 4 is
        // like 3 but shows the bar with only the submit button, relabelled, which then calls
        // redoExam. Any other value changes none of these views.
        switch (type) {
            case 0:
                view.setVisibility(View.VISIBLE);
                squareError.setBackground(mContext.getResources().getDrawable(resShapeAnswerCard));
                squareMark.setVisibility(View.VISIBLE);
                tvMark.setVisibility(View.VISIBLE);
                break;
            case 1:
                view.setVisibility(View.GONE);
                squareError.setBackground(mContext.getResources().getDrawable(resShapeAnswerCard));
                squareMark.setVisibility(View.VISIBLE);
                tvMark.setVisibility(View.VISIBLE);
                break;
            case 2:
                view.setVisibility(View.GONE);
                squareError.setBackground(mContext.getResources().getDrawable(R.drawable.shape_answer_card_error_bg));
                tvRight.setText("答对");
                tvError.setText("答错");
                squareMark.setVisibility(View.VISIBLE);
                tvMark.setVisibility(View.VISIBLE);
                break;
            case 3:
                view.setVisibility(View.GONE);
                squareRight.setVisibility(View.GONE);
                squareError.setVisibility(View.GONE);

                tvRight.setText("答题卡");
                tvError.setText("");
                break;
            case 4:
                view.setVisibility(View.VISIBLE);
                tvNextTime.setVisibility(View.GONE);
                tvSubmit.setText("错题重做");
                squareRight.setVisibility(View.GONE);
                squareError.setVisibility(View.GONE);
                tvRight.setText("答题卡");
                tvError.setText("");
                break;
        }

        onClickListener();
    }

    /**
     * Builds a new adapter on each call, so calling it again replaces the grid. An empty list
     * hides the grid, and the list must not be null.
     */
    public void setAnswerCardContent(List<ChoiceQuestionB.DataBean.DatalistBean> list) {
        this.list = list;
        answerCard.setVisibility(list.size()==0?View.GONE:View.VISIBLE);
        int resShapeAnswerCard = R.drawable.shape_answer_card_nomor_bg;
        // Read once here; the cell callback uses this value, so a theme switch shows only after
        // this method runs again.
        ThemeManager.ThemeMode themeMode = ThemeManager.getThemeMode(mContext);
        switch (themeMode) {
            case DAY:
                llBottomView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_answer_card_bg));
                resShapeAnswerCard = R.drawable.shape_answer_card_nomor_bg;
                break;
            case NIGHT:
                llBottomView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_answer_card_bg_night));
                resShapeAnswerCard = R.drawable.shape_answer_card_nomor_bg_night;
                break;
            case EYELID:
                llBottomView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_answer_card_bg_eyelid));
                resShapeAnswerCard = R.drawable.shape_answer_card_nomor_bg_eyelid;
                break;
        }
         // Effectively final copy of the plain shape, because the anonymous callback can only
         // capture effectively final locals.
         int finalNomorBg = resShapeAnswerCard;
        adapter = new SimpleRecyclerViewAdapter(R.layout.item_day_practice_gv, mContext, list, new SimpleRecyclerViewAdapterCallback() {
            @Override
            public void convert(BaseViewHolder holder, Object item) {
                ChoiceQuestionB.DataBean.DatalistBean bean = (ChoiceQuestionB.DataBean.DatalistBean) item;
                TextView tvContent = holder.getView(R.id.tv_sheet_content);
                // Cells are numbered from 1: layout position 0 shows "1".
                tvContent.setText(holder.getLayoutPosition()+1 + "");
                // Types 0 and 1 colour answered (selected) cells and show the mark icon; type 2
                // colours by result; types 3, 4 and any other value draw every cell plain and
                // leave the mark icon as inflated.
                switch(type){
                    case 0:
                    case 1:
                        if(bean.isSelected()){
                           int selectedRes = themeMode == ThemeManager.ThemeMode.EYELID ? R.drawable.shape_answer_card_right_eyelid_bg : R.drawable.shape_answer_card_right_bg;
                            tvContent.setBackground(mContext.getResources().getDrawable(selectedRes));
                            tvContent.setTextColor(Color.parseColor("#FFFFFF"));
                        }else{
                            tvContent.setBackground(mContext.getResources().getDrawable(finalNomorBg));
                            tvContent.setTextColor(ThemeManager.getLabel9fColor(mContext));

                        }
                        ImageView imageView = holder.getView(R.id.iv_sheet_mark);
                        imageView.setVisibility(bean.isMark()?View.VISIBLE:View.GONE);
                        break;
                    case 2:
                        if(bean.getResult() != null){
                            // Any result containing "false" marks the cell wrong, and any other
                            // non-null result marks it right. A null result shows the theme's
                            // plain shape and text colour.
                            boolean equals = bean.getResult().contains("false");

                            // EYELID uses its own highlight for right answers, while wrong cells
                            // share one drawable in every theme.
                            int res = themeMode == ThemeManager.ThemeMode.EYELID ? R.drawable.shape_answer_card_right_eyelid_bg : R.drawable.shape_answer_card_right_bg;
                            tvContent.setBackground(mContext.getResources().getDrawable(equals?R.drawable.shape_answer_card_error_bg: res));
                            tvContent.setTextColor(Color.parseColor("#FFFFFF"));
                            ImageView ivMark = holder.getView(R.id.iv_sheet_mark);
                            ivMark.setVisibility(bean.isMark()?View.VISIBLE:View.GONE);
                        }else{
                            tvContent.setBackground(mContext.getResources().getDrawable(finalNomorBg));
                            tvContent.setTextColor(ThemeManager.getLabel9fColor(mContext));
                            ImageView ivMark = holder.getView(R.id.iv_sheet_mark);
                            ivMark.setVisibility(bean.isMark()?View.VISIBLE:View.GONE);
                        }
                        break;
                    default:
                        tvContent.setBackground(mContext.getResources().getDrawable(finalNomorBg));
                        tvContent.setTextColor(ThemeManager.getLabel9fColor(mContext));
                        break;
                }
                // Reports the zero-based layout position, not the shown number, then closes the
                // popup even with no listener.
                holder.itemView.setOnClickListener(view -> {
                    if(answerCardListener!=null)
                        answerCardListener.clickIndex(holder.getLayoutPosition());
                    dismiss();
                });
            }
        });
        answerCard.setAdapter(adapter);
        // Eight cells per row, filled row by row.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,8);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        answerCard.setLayoutManager(gridLayoutManager);
        // Only types 3 and 4 get a load-more listener, and both automatic and not-full-page
        // loading are turned off here.
        if (type == 3 || type==4)
        {
            adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if (answerCardListener!=null)
                        answerCardListener.loadMore();
                }
            });
            //是否自动调用loadMore()加载更多数据
            adapter.getLoadMoreModule().setAutoLoadMore(false);
            //进入界面如果数据填不满一个屏幕的话，是否允许调用loadMore()加载更多数据
            adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        }
    }

    /**
     * Ends one load-more round: the list argument is only checked for null, the grid is redrawn
     * from the adapter's own data, and loadMoreComplete runs even when the list is null.
     */
    public void notifyData(List<ChoiceQuestionB.DataBean.DatalistBean> list)
    {
        if (adapter!=null){
            if (list!=null)
                adapter.notifyDataSetChanged();
            adapter.getLoadMoreModule().loadMoreComplete();
        }

    }
    /**
     * Tells the load-more module that no more pages remain; ignored before the adapter exists.
     */
    public void noMoreData()
    {
        if (adapter!=null)
        adapter.getLoadMoreModule().loadMoreEnd(true);
    }

    /**
     * The dim top area and the exit icon only dismiss. Submit calls redoExam for type 4 and
     * submitOnClick otherwise, and next-time calls nextSubmitOnClick; every button dismisses
     * afterwards, with or without a listener.
     */
    void onClickListener() {
        getContentView().findViewById(R.id.ll_top_click).setOnClickListener(v -> dismiss());
        ivExit.setOnClickListener(v -> dismiss());
        tvSubmit.setOnClickListener(v -> {
            if(answerCardListener != null) {
                if(type==4){
                    answerCardListener.redoExam();
                }else {
                    answerCardListener.submitOnClick();
                }
            }
            dismiss();
        });
        tvNextTime.setOnClickListener(v -> {
            if(answerCardListener != null)
                answerCardListener.nextSubmitOnClick();
            dismiss();
        });
    }

    public void setAnswerCardListener(AnswerCardListener answerCardListener) {
        this.answerCardListener = answerCardListener;
    }

    /**
     * Callbacks run before the popup dismisses; clickIndex receives the zero-based position of the
     * tapped cell, and loadMore fires only for types 3 and 4.
     */
    public interface AnswerCardListener{
        void clickIndex(int index);
        void submitOnClick();
        void nextSubmitOnClick();
        void redoExam();
        void loadMore();

    }

}
