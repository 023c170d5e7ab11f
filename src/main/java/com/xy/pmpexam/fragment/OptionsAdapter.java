/*
 * Shows the answer options of one question as a grouped list, with one header per sub-question and
 * one row per option, taken from the question's option lists. In answer and look modes, a tap
 * records the choice in the question's useroptions slot for that group and redraws every row. It
 * then rechecks whether all groups are answered, stores that flag and the joined answer string on
 * the question, and tells the listener. In other modes, rows show result icons and open an
 * analysis dialog when an option has analysis text.
 */
package com.xy.pmpexam.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_common.Custom.Dialog.AIAnalysisDialog;
import com.lanrozo.z_common.Util.HeaderAndFooterWrapper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.Util.ThemeManager;
import com.xy.pmpexam.R;
import com.xy.pmpexam.bean.ChoiceQuestionB.DataBean.DatalistBean;

import java.util.List;

/**
 * The overrides give the wrapper the number of groups and the number of options in each, and they
 * bind headers and rows by group and option index.
 */
public class OptionsAdapter extends HeaderAndFooterWrapper<OptionsAdapter.OptionHeadHolder, OptionsAdapter.OptionHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private DatalistBean mContent;
    /**
     * The outer index is the group, which is the header position, and the inner index is the
     * option within that group.
     */
    private List<List<DatalistBean.OptionListBean>> listData;
    /**
     * This may stay null, so it is null-checked before each call.
     */
    public OptionsAdapterOnListener optionsAdapterOnListener;
    public OptionsAdapter(Context context, DatalistBean mContent) {
        this.context = context;
        this.mContent = mContent;
        this.listData=mContent.getOptionList();
        mInflater = LayoutInflater.from(context);
    }

    //分组的数量
    @Override
    public int getHeadersCount() {
        return listData.size();
    }

    //header下对应的内容的数量
    @Override
    public int getContentCountForHeader(int headerPosition) {
        return listData.get(headerPosition).size();
    }

    //创建header的布局
    @Override
    public OptionHeadHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.option_head_view, parent, false);
        return new OptionHeadHolder(view);
    }

    //创建内容（item）的布局
    @Override
    public OptionHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_choice_content_answer_xrv2, parent, false);
        return new OptionHolder(view);
    }

    //绑定header和对应的布局
    @Override
    public void onBindHeaderViewHolder(OptionHeadHolder holder, int headerPosition) {

        // Headers are labelled only when there are several groups: with two groups, positions 0
        // and 1 show "问题1：" and "问题2：".
        if(listData.size()>1){
            holder.tvClassName.setVisibility(View.VISIBLE);
            holder.tvClassName.setTextColor(ThemeManager.getLabelColor(context));
            holder.tvClassName.setText("问题" + (headerPosition + 1) + "：");
        }else {
            holder.tvClassName.setVisibility(View.GONE);
        }


    }

    //绑定内容对应的布局
    @Override
    public void onBindContentViewHolder(OptionHolder holder, int headerPosition, int contentPosition) {
        DatalistBean.OptionListBean bean = listData.get(headerPosition).get(contentPosition);
        //选项文字
        holder.tvBtn.setText(bean.getOption());
        //选项内容
        if (!TextUtils.isEmpty(bean.getContent())) {
            // Content containing "<" is rendered as HTML. Other non-empty text, and empty text, is
            // set as plain text.
            if (bean.getContent().contains("<")) {
                SimpleUtils.LookHtmlText_dosee(bean.getContent(), holder.tvContent);
            } else {
                holder.tvContent.setText(bean.getContent());
            }
        } else {
            holder.tvContent.setText(bean.getContent());
        }
        holder.tvContent.setTextSize(ThemeManager.getFontSize(context));
        // An answerType of 0 shows the option letter, styled by selection. A value of 1 shows
        // pmp_zhengque with #188EEE text, and any other value shows pmp_cuowu with #FF6766.
        if (bean.getAnswerType() == 0) {
            holder.tvBtn.setVisibility(View.VISIBLE);
            holder.ivIcon.setVisibility(View.GONE);
            //选项背景/字色
            if (bean.isSelected()) {
                holder.tvBtn.setBackground(context.getResources().getDrawable(R.drawable.shape_choice_round_blue_bg));
                holder.tvBtn.setTextColor(context.getResources().getColor(R.color.white));
                holder.tvContent.setTextColor(context.getResources().getColor(R.color.title_blue));
            } else {
                holder.tvBtn.setBackground(context.getResources().getDrawable(R.drawable.shape_choice_round_white_bg));
                holder.tvBtn.setTextColor(context.getResources().getColor(R.color.gray4));
                holder.tvContent.setTextColor(ThemeManager.getLabelColor(context));
            }
        } else {
            holder.tvBtn.setVisibility(View.GONE);
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.ivIcon.setImageDrawable(context.getDrawable(bean.getAnswerType() == 1 ? R.mipmap.pmp_zhengque : R.mipmap.pmp_cuowu));
            holder.tvContent.setTextColor(Color.parseColor(bean.getAnswerType() == 1 ? "#188EEE" : "#FF6766"));
        }

        //背景
        if (mContent.getAnswerType() == ChoiceContentF.AnswerType.answer || mContent.getAnswerType() == ChoiceContentF.AnswerType.look) {
            // Row backgrounds alternate by option index: even rows use the Boxf4 colour and odd
            // rows the light colour.
            holder.llBg.setBackgroundColor(contentPosition % 2 == 0 ? ThemeManager.getBoxf4Color(context) : ThemeManager.getLightColor(context));
            holder.itemView.setEnabled(true);
            // The click listener is set again on every bind, because recycled holders must capture
            // the current group and option positions.
            holder.itemView.setOnClickListener(view -> {
                //选择监听
                if (mContent.getTtype() != 4) {
                    mContent.getUseroptions().set(headerPosition, bean.getOption());
                    for (int i = 0; i < listData.get(headerPosition).size(); i++) {
                        listData.get(headerPosition).get(i).setSelected(i == contentPosition);
                    }
                    // Refreshing everything redraws the options that were unselected, not just the
                    // tapped row.
                    notifyDataSetChanged();
                } else {
                    // For ttype 4, the tap toggles this option, and the slot is rebuilt from every
                    // option now selected in the group.
                    bean.setSelected(!bean.isSelected());
                    mContent.getUseroptions().set(headerPosition, checkBoxAnswer(listData.get(headerPosition), bean.getOption()));
                    notifyDataSetChanged();
                }

                // Completion is recomputed after each tap, so the flag can turn false again when
                // the last option in a group is unticked.
                boolean answer = allAnswerOverr();
                mContent.setSelected(answer);
                if (null !=optionsAdapterOnListener){
                    optionsAdapterOnListener.answerFinish(answer);
                }
            });
        } else {
            // The listener and the tag are cleared first, because this holder may have been bound
            // before in an interactive mode.
            holder.llBg.setBackgroundColor(ThemeManager.getLightColor(context));
            holder.itemView.setEnabled(false);
            holder.itemView.setOnClickListener(null);
            holder.tvAiTag.setVisibility(View.GONE);
            // The row becomes clickable only when the option carries analysis text, which the
            // dialog then shows.
            if (!TextUtils.isEmpty(bean.getOptAnalytic())) {
                holder.itemView.setEnabled(true);
                holder.tvAiTag.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(view -> {
                    new AIAnalysisDialog(context, bean.getOptAnalytic())
                            .setClickedView(holder.tvContent)
                            .show();
                });
            }

        }


    }

    /**
     * Joins the letters of the selected options with "、" in list order, then drops the trailing
     * separator. For example, A and C selected gives "A、C、" and then "A、C". With nothing selected
     * the result is "".
     */
    private String checkBoxAnswer(List<DatalistBean.OptionListBean> opLsitBean, String answer) {
        StringBuilder userck = new StringBuilder();
        for (DatalistBean.OptionListBean children : opLsitBean) {
            if (children.isSelected()) {
                userck.append(children.getOption()).append("、");
            }
        }
        if (userck.length() > 1) {
            userck.deleteCharAt(userck.length() - 1);
        }
        return userck.toString();
    }

    /**
     * Returns true only if no useroptions entry is empty. As a side effect, it stores the
     * non-empty entries joined by "、" as userckb, so ["B", "A、C"] gives "B、A、C".
     */
    private boolean allAnswerOverr() {//是否答完题
        boolean answer = true;
        StringBuilder userckbStr = new StringBuilder();
        for (int i = 0; i < mContent.getUseroptions().size(); i++) {
            if (TextUtils.isEmpty(mContent.getUseroptions().get(i))) {
                answer = false;
            } else {
                if (i == mContent.getUseroptions().size() - 1) {
                    userckbStr.append(mContent.getUseroptions().get(i));
                } else {
                    userckbStr.append(mContent.getUseroptions().get(i)).append("、");
                }
            }
        }
        mContent.setUserckb(userckbStr.toString());
        return answer;
    }


    //选项分组头部header
    class OptionHeadHolder extends RecyclerView.ViewHolder {
        public TextView tvClassName;

        public OptionHeadHolder(View itemView) {
            super(itemView);
            // The header label comes from option_title in option_head_view.
            tvClassName = itemView.findViewById(R.id.option_title);
        }
    }

    //选项正文
    class OptionHolder extends RecyclerView.ViewHolder {
        public TextView tvBtn, tvContent,tvAiTag;
        public ImageView ivIcon;
        /**
         * tvAiTag is shown only outside answer and look modes, and only for options with analysis
         * text.
         */
        public RelativeLayout llBg;

        public OptionHolder(View itemView) {
            super(itemView);
            tvBtn = itemView.findViewById(R.id.tv_btn);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvContent = itemView.findViewById(R.id.tv_content);
            llBg = itemView.findViewById(R.id.ll_bg);
            tvAiTag = itemView.findViewById(R.id.tv_ai_tag);

        }
    }
    //set监听题目点击回调
    interface OptionsAdapterOnListener{
        /**
         * isFinish is true when every group now has a non-empty answer.
         */
        void answerFinish(boolean isFinish);
    }
    public void  setOptionsAdapterOnListener(OptionsAdapterOnListener optionsAdapterOnListener){
        this.optionsAdapterOnListener=optionsAdapterOnListener;
    }
}
