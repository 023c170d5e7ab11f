/*
 * Renders one exam question for the host activity and switches it between answering and a result
 * view with the correct answer, the user's answer and the explanation. The caller sets the public
 * fields currentBean, index, total, answerType and aid before the view exists. onCreateView binds
 * the views, and onViewCreated then runs initView, which fills in the question and wires its
 * buttons. Modes other than answer and look call initChange at once; in those two modes the check
 * button or an option callback turns look into result first. Question types 1, 4 and 5 get
 * per-option right/wrong marking; every other type gets a free-answer block with scoring and
 * sub-question tabs.
 */
package com.xy.pmpexam.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_comments.CommentsData.CommentsDataUtil;
import com.lanrozo.z_common.Custom.CommentsParsingRelativeLayout;
import com.lanrozo.z_common.Custom.RecordNotesView;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.NoteModel;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.AudioPlayerHelper;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.Util.ThemeManager;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.google.gson.Gson;
import com.lihang.ShadowLayout;
import com.xy.pmpexam.PmpExam.PmpExamActivity;
import com.xy.pmpexam.R;
import com.xy.pmpexam.bean.AnalysisB;
import com.xy.pmpexam.bean.ChoiceQuestionB;
import com.xy.pmpexam.net.PmpExamRequestServiceFactory;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择UI(多选UI)
 */
public class ChoiceContentF extends Fragment {
    public NestedScrollView svDayPractice;
    TextView tvTno;
    TextView tvType;
    public LinearLayout llContent;
    public TextView tvContent;
    public LinearLayout llParsing;
    LinearLayout llOptionResultBg;
    LinearLayout llAnswerResultBg;
    TextView tvAnswerTop;
    TextView tvUserAnswerTop;
    TextView tvAnswer;
    TextView tvUserAnswer;
    TextView tvParsingContentTop;
    TextView tvParsingContentTopTips;
    TextView tvParsingContent;
    LinearLayout llExamScore;
    TextView tvSumScore;
    EditText etScore;
    ShadowLayout scoreSure;

    LinearLayout llOtherResultBg;
    RecyclerView rvOtherQuestions;
    TextView tvOtherUserAnswerTop;
    LinearLayout llOtherUserAnswer;
    TextView tvOtherUserAnswer;
    TextView tvOtherUserAnswerMore;
    TextView tvOtherParsing;
    private CommentsDataUtil commentsDataUtil;

    RecordNotesView recordNotesView;
    TextView tvComment;
    TextView tvCheckAnswer;
    private RecyclerView rvOptions;
    private LinearLayout choiceContent_Layout;
    private CommentsParsingRelativeLayout comments_fragment;

    /**
     * The question shown here, which must be assigned before onViewCreated; initView returns early
     * when it is null and leaves the layout unfilled.
     */
    public ChoiceQuestionB.DataBean.DatalistBean currentBean;
    public String aid;
    /**
     * index is zero-based and total is the question count; with index 2 and total 10 the header
     * reads "3/10", with the 3 coloured.
     */
    public int index, total;
    /**
     * The display mode. The check button and the option callbacks change look into result, so this
     * field can change after initView.
     */
    public AnswerType answerType;
    private OptionsAdapter optionsAdapter;
    private OptionsOtherAdapter optionsOtherAdapter;

    private ImageView ivCorrection;//纠错按钮
    /**
     * Read only once, inside initView; changing it later does nothing, and hideCorrectionButton is
     * the way to hide the button afterwards.
     */
    public boolean isHideCorrectionButton = true;//是否隐藏纠错按钮，默认隐藏

    /**
     * initView reads the views bound in onCreateView, so it has to run here and not in onCreate.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container itself.
        View view = inflater.inflate(R.layout.fragment_choice_content, container, false);
        svDayPractice = view.findViewById(R.id.sv_day_practice);
        tvTno = view.findViewById(R.id.tv_tno);
        tvType = view.findViewById(R.id.tv_type);
        llContent = view.findViewById(R.id.ll_content);
        tvContent = view.findViewById(R.id.tv_content);
        llParsing = view.findViewById(R.id.ll_parsing);
        llOptionResultBg = view.findViewById(R.id.ll_option_result_bg);
        llAnswerResultBg = view.findViewById(R.id.ll_answer_result_bg);
        tvAnswerTop = view.findViewById(R.id.tv_answer_top);
        tvUserAnswerTop = view.findViewById(R.id.tv_user_answer_top);
        tvAnswer = view.findViewById(R.id.tv_answer);
        tvUserAnswer = view.findViewById(R.id.tv_user_answer);
        tvParsingContentTop = view.findViewById(R.id.tv_parsing_content_top);
        tvParsingContentTopTips = view.findViewById(R.id.tv_parsing_content_top_tips);
        tvParsingContent = view.findViewById(R.id.tv_parsing_content);
        llExamScore = view.findViewById(R.id.ll_exam_score);
        tvSumScore = view.findViewById(R.id.tv_sum_score);
        etScore = view.findViewById(R.id.et_score);
        scoreSure = view.findViewById(R.id.score_sure);
        llOtherResultBg = view.findViewById(R.id.ll_other_result_bg);
        rvOtherQuestions = view.findViewById(R.id.rv_other_questions);
        tvOtherUserAnswerTop = view.findViewById(R.id.tv_other_user_answer_top);
        llOtherUserAnswer = view.findViewById(R.id.ll_other_user_answer);
        tvOtherUserAnswer = view.findViewById(R.id.tv_other_user_answer);
        tvOtherUserAnswerMore = view.findViewById(R.id.tv_other_user_answer_more);
        tvOtherParsing = view.findViewById(R.id.tv_other_parsing);
        recordNotesView = view.findViewById(R.id.record_notes_view);
        tvComment = view.findViewById(R.id.tv_comment);
        tvCheckAnswer = view.findViewById(R.id.tv_check_answer);
        rvOptions = view.findViewById(R.id.rv_options);
        choiceContent_Layout = view.findViewById(R.id.choiceContent_Layout);
        comments_fragment = view.findViewById(R.id.comments_fragment);
        ivCorrection = view.findViewById(R.id.iv_correction);
        return view;
    }

    private void initView() {
        // Without a bean nothing is rendered and no listeners are attached.
        if (currentBean == null) return;
        // Copies the mode onto the bean before the option adapters are built from that same bean.
        currentBean.setAnswerType(answerType);
        SimpleUtils.LookHtmlText("<font color='#1890FF'>" + (index + 1) + "</font>/" + total, tvTno, getContext());//设置题目编号
        tvType.setText(currentBean.getTtype_name());
        final float fontSize = ThemeManager.getFontSize(getContext());
        tvContent.setTextSize(fontSize);
        // The tcontent stem is preferred; content is used only when tcontent is empty.
        if (!TextUtils.isEmpty(currentBean.getTcontent()))
            SimpleUtils.LookHtmlText(currentBean.getTcontent(), tvContent, getContext());
        else SimpleUtils.LookHtmlText(currentBean.getContent(), tvContent, getContext());
        initOptionsView();

        // Types 1 and 5 have no check button because their option adapter reports completion
        // itself. Type 2 shows the button only in look mode. Every other type shows it, styled
        // white and blue once the bean is selected and grey otherwise.
        if (currentBean.getTtype() == 1 || currentBean.getTtype() == 5) {
            tvCheckAnswer.setVisibility(View.GONE);
        } else if (currentBean.getTtype() == 2) {
            tvCheckAnswer.setVisibility(View.GONE);
            if (answerType == AnswerType.look) {
                tvCheckAnswer.setVisibility(View.VISIBLE);
                tvCheckAnswer.setBackground(getResources().getDrawable(R.drawable.shape_white_button_bg));
                tvCheckAnswer.setTextColor(getResources().getColor(R.color.title_blue));
            }
        } else {
            tvCheckAnswer.setVisibility(View.VISIBLE);
            tvCheckAnswer.setBackground(getResources().getDrawable(currentBean.isSelected() ? R.drawable.shape_white_button_bg : R.drawable.shape_gray_button_bg));
            tvCheckAnswer.setTextColor(getResources().getColor(currentBean.isSelected() ? R.color.title_blue : R.color.white));
        }
        if (currentBean.getTtype() != 1 && currentBean.getTtype() != 5) {
            // For types other than 2, a click does nothing until an option is selected. In answer
            // mode it reports to the host with setCurrentItem(index, true); in look mode it
            // switches to result and redraws. Type 2 only handles the look-to-result switch.
            tvCheckAnswer.setOnClickListener(view -> {
                if (currentBean.getTtype() != 2) {
                    if (!currentBean.isSelected()) return;
                    if (answerType == AnswerType.answer) {
                        // The host activity is cast to PmpExamActivity, so this fragment must be
                        // shown inside that activity.
                        if (getActivity() != null) {
                            ((PmpExamActivity) getActivity()).setCurrentItem(index, true);
                        }
                    }
                    if (answerType == AnswerType.look) {
                        answerType = AnswerType.result;
                        initChange();
                    }
                } else {
                    if (answerType == AnswerType.look) {
                        answerType = AnswerType.result;
                        initChange();
                    }
                }
            });
        }
        setFragmentTheme();

        //解析
        llParsing.setVisibility(View.GONE);
        //答题和查看模式不显示解析
        if (answerType != AnswerType.answer && answerType != AnswerType.look) {
            initChange();
        }
        //统一评论和解析的UI
        commentsDataUtil = new CommentsDataUtil(comments_fragment);
        // The shared comment and explanation UI is keyed by the question tid, converted to a
        // string, together with its random value.
        commentsDataUtil.CommentsUnifiedSet2(getContext(), comments_fragment, llParsing, tvParsingContent, tvComment, currentBean.getTid() + "", currentBean.getRandom(), svDayPractice);

        //评分确认
        scoreSure.setOnClickListener(view -> examMALScore());

        // The correction entry opens the error-correction screen for this question's tid.
        if (!isHideCorrectionButton) {//是否显示纠错功能
            ivCorrection.setVisibility(View.VISIBLE);
            ivCorrection.setOnClickListener(view -> {
                if (currentBean != null) {
                    RouteActivity.getErrorsCorrectActivity(currentBean.getTid() + "");
                }
            });
        }
    }

    //刷新下题目和总题目
    public void refreshIndexTotal() {
        // Guarded so the host can update the numbering before the view exists; the new values are
        // then picked up by initView.
        if (tvTno != null) {
            SimpleUtils.LookHtmlText("<font color='#1890FF'>" + (index + 1) + "</font>/" + total, tvTno, getContext());//设置题目编号
        }
    }

    //隐藏纠错按钮
    public void hideCorrectionButton() {
        if (ivCorrection != null) {
            ivCorrection.setVisibility(View.GONE);
        }
    }

    /**
     * Reapplies the user's font size and rebinds the option lists so their rows pick up the new
     * size and colours. It touches views without null checks, so it must only be called after
     * onCreateView. With a font size of 16, the tips text becomes 13 and the other-answer and
     * explanation texts become 14.
     */
    public void adapterNotifyDataSetChanged() {
        final float fontSize = ThemeManager.getFontSize(getContext());
        tvContent.setTextSize(fontSize);
        tvTno.setTextSize(fontSize);
        tvType.setTextSize(fontSize);
        tvParsingContentTop.setTextSize(fontSize);
        tvParsingContentTopTips.setTextSize(fontSize - 3);
        tvParsingContent.setTextSize(fontSize);
        tvOtherUserAnswerTop.setTextSize(fontSize);
        tvOtherUserAnswer.setTextSize(fontSize - 2);
        tvOtherParsing.setTextSize(fontSize - 2);
        if (optionsAdapter != null) {
            optionsAdapter.notifyDataSetChanged();
        }
        if (optionsOtherAdapter != null) {
            optionsOtherAdapter.notifyDataSetChanged();
        }
        // The notes view is shown only in note mode, so only then does it need refreshing.
        if (answerType == AnswerType.note) {
            recordNotesView.dataChanged();
        }
    }

    //主题颜色设置（目前只有文字颜色和背景颜色）
    public void setFragmentTheme() {
        svDayPractice.setBackgroundColor(ThemeManager.getLightColor(getContext()));
        tvTno.setTextColor(ThemeManager.getLabelColor(getContext()));
        tvType.setTextColor(ThemeManager.getLabelColor(getContext()));
        tvContent.setTextColor(ThemeManager.getLabelColor(getContext()));//题目题干
        llAnswerResultBg.setBackgroundColor(ThemeManager.getbottomColor(getContext()));//修改背景颜色
        tvAnswerTop.setTextColor(ThemeManager.getLabelColor(getContext()));//大标题
        tvUserAnswerTop.setTextColor(ThemeManager.getLabelColor(getContext()));//大标题
        tvParsingContentTop.setTextColor(ThemeManager.getLabelColor(getContext()));//大标题
        tvParsingContent.setTextColor(ThemeManager.getLabel6bColor(getContext()));
        tvOtherUserAnswerTop.setTextColor(ThemeManager.getLabelColor(getContext()));//大标题
        // The sub-question tab adapter exists only after setOtherQuestiongs has built it for type
        // 2.
        if (questionAdapter != null) {
            questionAdapter.notifyDataSetChanged();
        }
        tvOtherParsing.setTextColor(ThemeManager.getLabelColor(getContext()));
        tvOtherParsing.setBackgroundColor(ThemeManager.getBoxf5Color(getContext()));//修改背景颜色
        // Theme modes not listed here keep their current drawables.
        switch (ThemeManager.getThemeMode(getContext())) {
            case DAY:
                llOtherUserAnswer.setBackgroundResource(R.drawable.shape_other_answer_bg);
                tvComment.setBackgroundResource(R.drawable.shape_gray_round_et_bg4);
                break;
            case NIGHT:
                llOtherUserAnswer.setBackgroundResource(R.drawable.shape_other_answer_bg_night);
                tvComment.setBackgroundResource(R.drawable.shape_gray_round_et_bg4_night);
                break;
            case EYELID:
                llOtherUserAnswer.setBackgroundResource(R.drawable.shape_other_answer_bg_eyelid);
                tvComment.setBackgroundResource(R.drawable.shape_gray_round_et_bg4_eyelid);
                break;
        }
        // A fresh CommentsDataUtil on the same comments layout applies its theme settings through
        // setHeiye2.
        new CommentsDataUtil(comments_fragment).setHeiye2(getContext(), comments_fragment);
        adapterNotifyDataSetChanged();
    }

    //选择题type=3切换提交
    public void paper() {
        // Only type 3 questions, outside result mode, switch here. If the bean allows submitting,
        // the options are shown with a confirm label; otherwise the options are hidden and the
        // label says one question has already been answered.
        if (currentBean.getTtype() == 3) {
            if (answerType != AnswerType.result) {
                tvCheckAnswer.setText(currentBean.isCanPaper() ? "确认答案" : "已经选择了一道题作答了");
                rvOptions.setVisibility(currentBean.isCanPaper() ? View.VISIBLE : View.GONE);
            }
        }
    }

    //设置选项
    private void initOptionsView() {
        // With no option list, rvOptions gets no adapter, and judgeRigthAndWrong later also
        // returns early.
        if (currentBean.getOptionList() == null) return;
        rvOptions.setLayoutManager(new LinearLayoutManager(BaseActivity.getInstance()));
        // Types 1, 4 and 5 use OptionsAdapter, which later receives right/wrong marks. All other
        // types use OptionsOtherAdapter.
        if (currentBean.getTtype() == 1 || currentBean.getTtype() == 4 || currentBean.getTtype() == 5) {
            optionsAdapter = new OptionsAdapter(getContext(), currentBean);
            optionsAdapter.setOptionsAdapterOnListener(new OptionsAdapter.OptionsAdapterOnListener() {
                @Override
                public void answerFinish(boolean isOk) {
                    // For type 4, finishing an answer only enables the check button; the actual
                    // check happens on its click.
                    if (currentBean.getTtype() == 4) {
                        tvCheckAnswer.setBackground(getResources().getDrawable(isOk ? R.drawable.shape_white_button_bg : R.drawable.shape_gray_button_bg));
                        tvCheckAnswer.setTextColor(getResources().getColor(isOk ? R.color.title_blue : R.color.white));
                        tvCheckAnswer.setEnabled(isOk);
                    } else {
                        // For types 1 and 5, completion is reported straight to the host in answer
                        // mode. In look mode, a finished answer (isOk true) switches to result.
                        if (answerType == AnswerType.answer) {
                            if (getActivity() != null) {
                                ((PmpExamActivity) getActivity()).setCurrentItem(index, isOk);
                            }
                        }
                        if (isOk && answerType == AnswerType.look) {
                            answerType = AnswerType.result;
                            initChange();
                        }
                    }
                }
            });
            rvOptions.setAdapter(optionsAdapter);
        } else {
            optionsOtherAdapter = new OptionsOtherAdapter(getContext(), currentBean);
            optionsOtherAdapter.setOptionsOtherAdapterOnListener(new OptionsOtherAdapter.OptionsOtherAdapterOnListener() {
                @Override
                public void answerFinish(boolean isOk) {
                    // Type 2 keeps its button in the look-only state set by initView, so the
                    // callback leaves it alone.
                    if (currentBean.getTtype() != 2) {
                        tvCheckAnswer.setBackground(getResources().getDrawable(isOk ? R.drawable.shape_white_button_bg : R.drawable.shape_gray_button_bg));
                        tvCheckAnswer.setTextColor(getResources().getColor(isOk ? R.color.title_blue : R.color.white));
                        tvCheckAnswer.setEnabled(isOk);
                    }
                }
            });
            rvOptions.setAdapter(optionsOtherAdapter);
        }
    }

    //计算对或者错和颜色设置
    private void judgeRigthAndWrong() {
        if (currentBean == null) return;
        currentBean.setAnswerType(answerType);
        if (currentBean.getTtype() != 1 && currentBean.getTtype() != 4 && currentBean.getTtype() != 5)
            return;
        if (currentBean.getOptionList() == null) return;

        //正确答案index
        String[] strings;
        // A single-blank type 4 question keeps its whole answer as one entry, so a "、" inside it
        // is not treated as a group separator.
        if (currentBean.getQno() == 1 && currentBean.getTtype() == 4) {
            strings = new String[1];
            strings[0] = currentBean.getTrueAnswer();
        } else {
            // Example: trueAnswer "A、BC" with two groups gives "A" for group 0 and "BC" for group
            // 1. Matching below uses contains, so B and C are both correct in group 1.
            strings = currentBean.getTrueAnswer().split("、");//正确答案数组
        }

        for (int i = 0; i < currentBean.getOptionList().size(); i++) {//有几个对应的a b c d e
            List<ChoiceQuestionB.DataBean.DatalistBean.OptionListBean> optionListBeanList = currentBean.getOptionList().get(i);

            // Groups with no matching answer entry end the marking, so those options keep their
            // previous marks.
            if (i >= strings.length)
                return;
            String string = strings[i];//正确答案
            String useroptionAnswer = "";
            // The user's answer per group comes from useroptions when present. Otherwise a
            // single-blank question uses the whole userAnswer, and other questions split
            // userAnswer on "、" by group index.
            if (currentBean.getUseroptions() != null) {
                if (i < currentBean.getUseroptions().size()) {
                    useroptionAnswer = currentBean.getUseroptions().get(i);
                }
            } else {
                if (currentBean.getQno() == 1) {
                    useroptionAnswer = currentBean.getUserAnswer();
                } else {
                    String[] strings2 = currentBean.getUserAnswer().split("、");//用户答案数组
                    if (i < strings2.length) {
                        useroptionAnswer = strings2[i];//用户选择答案
                    }
                }
            }
            for (ChoiceQuestionB.DataBean.DatalistBean.OptionListBean optionListBean : optionListBeanList) {
                String option = optionListBean.getOption();//abcd...
                // Any string contains "", so an empty option would otherwise always count as
                // correct.
                if ("".equals(option)) continue;
                // A correct option is marked 1 even when the user also chose it; only wrong
                // choices get 2. For user answer "B" in group 0 of the example, A is marked 1, B
                // is marked 2, and the rest are marked 0.
                if (string.contains(option)) {//正确答案
                    optionListBean.setAnswerType(1);
                    continue;
                }
                if (!"".equals(useroptionAnswer) && useroptionAnswer.contains(option)) {//用户选择答案
                    optionListBean.setAnswerType(2);
                    continue;
                }
                optionListBean.setAnswerType(0);//没有任何表示
            }
        }


    }

    //请求解析
    public void getGetShitiExplain(TextView tvParsingContent) {
        // A cached explanation is shown without a request. In that case the tips text and
        // per-option explanations are not refreshed.
        if (!TextUtils.isEmpty(currentBean.getAnalysis())) {//缓存的解析
            SimpleUtils.LookHtmlText(currentBean.getAnalysis(), tvParsingContent, getContext());
            return;
        }
        // The explanation is requested by tid and random. State 0 counts as success; any other
        // state shows a retry prompt on the same target view.
        PmpExamRequestServiceFactory.newGetShitiExplain(currentBean.getTid(), currentBean.getRandom(), new RequestObserver.RequestObserverNext<AllDataState<AnalysisB>>() {
            @Override
            public void Next(AllDataState<AnalysisB> allDataState) {
                if (allDataState.getState() == 0) {
                    SimpleUtils.LookHtmlText(allDataState.getData().getTanalytic(), tvParsingContent, getContext());
                    // The explanation is cached on the bean so later calls, such as a redraw, skip
                    // the network.
                    currentBean.setAnalysis(allDataState.getData().getTanalytic());

                    tvParsingContentTopTips.setText(allDataState.getData().getTips());

                    // Per-option explanations are merged into the bean's options by group index i
                    // and option index j. Entries outside the current list's bounds, and empty
                    // texts, are skipped.
                    if (allDataState.getData().getOptAnalytic() != null && currentBean.getOptionList() != null) {
                        //解析数据
                        for (int i = 0; i < allDataState.getData().getOptAnalytic().size(); i++) {
                            List<ChoiceQuestionB.DataBean.DatalistBean.OptionListBean> optionList = allDataState.getData().getOptAnalytic().get(i);
                            for (int j = 0; j < optionList.size(); j++) {
                                ChoiceQuestionB.DataBean.DatalistBean.OptionListBean bean = optionList.get(j);
                                if (!TextUtils.isEmpty(bean.getOptAnalytic())) {
                                    if (i < currentBean.getOptionList().size()) {
                                        List<ChoiceQuestionB.DataBean.DatalistBean.OptionListBean> beanList = currentBean.getOptionList().get(i);
                                        if (j < beanList.size()) {
                                            beanList.get(j).setOptAnalytic(bean.getOptAnalytic());
                                        }
                                    }
                                }
                            }
                        }
                        // Only OptionsAdapter shows per-option explanations, so only it is
                        // refreshed.
                        if (optionsAdapter != null) {
                            optionsAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    SimpleUtils.setToast(allDataState.getMessage());
                    tvParsingContent.setText("解析加载失败，点击重新加载");
                    // The click retries into the same view that failed, so the option-block and
                    // other-block explanations each retry separately.
                    tvParsingContent.setOnClickListener(view -> getGetShitiExplain(tvParsingContent));
                }
            }

            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void onError() {

            }
        });
    }

    //对错切换显示和颜色切换
    private void initChange() {
        // Switches the fragment to its result display: it shows the explanation block, hides the
        // check button and fills in the answers. It is called from initView for result-style modes
        // and again whenever look turns into result.
        if (currentBean == null) return;
        llParsing.setVisibility(View.VISIBLE);
        tvCheckAnswer.setVisibility(View.GONE);
        // Option-based types are marked and show the answer/user-answer block; all other types use
        // the free-answer block.
        if (currentBean.getTtype() == 1 || currentBean.getTtype() == 4 || currentBean.getTtype() == 5) {
            //1.列表需要对 错 标记颜色
            judgeRigthAndWrong();
            //2.刷新列表颜色
            adapterNotifyDataSetChanged();
            llOptionResultBg.setVisibility(View.VISIBLE);
            llOtherResultBg.setVisibility(View.GONE);

            //3.答案和解析显示
            String answer = currentBean.getTrueAnswer();//答案
            String userAnswer = "无";//用户答案
            // True/false answers are stored as codes per item. "1" becomes 对 and anything else 错,
            // so "1、0" is shown as "对、错".
            if (currentBean.getTtype() == 5) {//判断题
                String[] strings = currentBean.getTrueAnswer().split("、");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < strings.length; i++) {
                    if (i == strings.length - 1) {
                        sb.append("1".equals(strings[i]) ? "对" : "错");
                    } else {
                        sb.append("1".equals(strings[i]) ? "对、" : "错、");
                    }
                }
                answer = sb.toString();
                //用户答案处理
                String ckbUser = "";
                // userckb takes precedence over userAnswer as the user's answer for display.
                if (currentBean.getUserckb() != null) {
                    ckbUser = currentBean.getUserckb();
                } else {
                    if (!TextUtils.isEmpty(currentBean.getUserAnswer())) {
                        ckbUser = currentBean.getUserAnswer();
                    }
                }
                // Splitting "" yields one empty element, which would print 错; the guard keeps the
                // default 无 when the user gave no answer.
                String[] stringsUser = ckbUser.isEmpty() ? new String[0] : ckbUser.split("、");
                StringBuilder sbUser = new StringBuilder();
                for (int i = 0; i < stringsUser.length; i++) {
                    if (i == stringsUser.length - 1) {
                        sbUser.append("1".equals(stringsUser[i]) ? "对" : "错");
                    } else {
                        sbUser.append("1".equals(stringsUser[i]) ? "对、" : "错、");
                    }
                }
                if (sbUser.length() != 0) {
                    userAnswer = sbUser.toString();
                }
            } else {
                if (currentBean.getUserckb() != null) {
                    userAnswer = currentBean.getUserckb();
                } else {
                    if (!TextUtils.isEmpty(currentBean.getUserAnswer())) {
                        userAnswer = currentBean.getUserAnswer();
                    }
                }
            }
            tvAnswer.setText(answer);
            tvUserAnswer.setText(userAnswer);
            getGetShitiExplain(tvParsingContent);
        } else {//选择题其他类型
            llOptionResultBg.setVisibility(View.GONE);
            llOtherResultBg.setVisibility(View.VISIBLE);
            //分数处理
            if (currentBean.getOpen_Score() == 0) {//不显示分数
                llExamScore.setVisibility(View.GONE);
            } else if (currentBean.getOpen_Score() == 1) {//1显示分数不可编辑，隐藏确认按钮
                llExamScore.setVisibility(View.VISIBLE);
                scoreSure.setVisibility(View.GONE);
                tvSumScore.setText("总分：" + currentBean.getTotalscore() + "分");
                etScore.setText(currentBean.getScore() + "");
                etScore.setEnabled(false);
            } else if (currentBean.getOpen_Score() == 2) {//2显示分数可编辑,显示确认按钮
                llExamScore.setVisibility(View.VISIBLE);
                scoreSure.setVisibility(View.VISIBLE);
                tvSumScore.setText("总分：" + currentBean.getTotalscore() + "分");
                etScore.setEnabled(true);
                // A score of 0 or less leaves the field empty for input rather than prefilling 0.
                if (currentBean.getScore() > 0) {
                    etScore.setText(currentBean.getScore() + "");
                } else {
                    etScore.setText("");
                }
            }

            // Type 2 shows one tab per sub-question; other free-answer types show a single answer
            // under a generic heading.
            if (currentBean.getTtype() == 2) {
                rvOtherQuestions.setVisibility(View.VISIBLE);
                setOtherQuestiongs(currentBean.getOptionList());
            } else {
                rvOtherQuestions.setVisibility(View.GONE);
                tvOtherUserAnswerTop.setText("我的答案：");
                // Without userckb, the userAnswer text is shown as HTML when it contains "<", else
                // as plain text.
                if (currentBean.getUserckb() == null) {
                    if (TextUtils.isEmpty(currentBean.getUserAnswer())) {
                        tvOtherUserAnswer.setText("无");
                    } else {
                        if (currentBean.getUserAnswer().contains("<")) {
                            SimpleUtils.LookHtmlText(currentBean.getUserAnswer(), tvOtherUserAnswer, getContext());
                        } else {
                            tvOtherUserAnswer.setText(currentBean.getUserAnswer());
                        }
                    }
                    //处理行数问题
                    if (currentBean.getUserAnswerLines() == -1) {
                        tvOtherUserAnswer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                tvOtherUserAnswer.getViewTreeObserver().removeOnPreDrawListener(this);
                                SimpleUtils.setLog(tvOtherUserAnswer.getLineCount() + "");
                                int lineCount = tvOtherUserAnswer.getLineCount();
                                currentBean.setUserAnswerLines(lineCount);
                                tvOtherUserAnswerMore.setVisibility(lineCount > 1 ? View.VISIBLE : View.GONE);
                                // Returning true lets the pending draw go ahead.
                                return true;
                            }
                        });
                    } else {
                        tvOtherUserAnswerMore.setVisibility(currentBean.getUserAnswerLines() > 1 ? View.VISIBLE : View.GONE);
                        // 10000 lines acts as no limit; the bean remembers whether the answer was
                        // expanded across redraws.
                        tvOtherUserAnswer.setMaxLines(currentBean.getUserAnswerOpen() ? 10000 : 1);
                        tvOtherUserAnswerMore.setText(currentBean.getUserAnswerOpen() ? "收起" : "展开");
                        GlideUtil.drawableRightImage(26, 29, currentBean.getUserAnswerOpen() ? R.mipmap.other_user_answer_more_up : R.mipmap.other_user_answer_more_down, tvOtherUserAnswerMore);
                    }
                    // Toggles the expanded state on the bean and updates the line limit, the label
                    // and the arrow icon to match.
                    tvOtherUserAnswerMore.setOnClickListener(view -> {
                        currentBean.setUserAnswerOpen(!currentBean.getUserAnswerOpen());
                        if (currentBean.getUserAnswerOpen()) {
                            tvOtherUserAnswer.setMaxLines(10000);
                            tvOtherUserAnswerMore.setText("收起");
                            GlideUtil.drawableRightImage(26, 29, R.mipmap.other_user_answer_more_up, tvOtherUserAnswerMore);
                        } else {
                            tvOtherUserAnswer.setMaxLines(1);
                            tvOtherUserAnswerMore.setText("展开");
                            GlideUtil.drawableRightImage(26, 29, R.mipmap.other_user_answer_more_down, tvOtherUserAnswerMore);
                        }
                    });
                } else {
                    // A userckb answer is shown in full, without the expand toggle.
                    if (currentBean.getUserckb().contains("<")) {
                        SimpleUtils.LookHtmlText(currentBean.getUserckb(), tvOtherUserAnswer, getContext());
                    } else {
                        tvOtherUserAnswer.setText(currentBean.getUserckb());
                    }
                }
            }
            //解析
            getGetShitiExplain(tvOtherParsing);
        }

        //笔记模式直接显示笔记
        if (answerType == AnswerType.note) {
            // Note mode replaces the comment entry with the notes view.
            tvComment.setVisibility(View.GONE);
            recordNotesView.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            // A Gson round trip converts the question bean into a note item by matching JSON field
            // names; fields with no match are left at their defaults.
            NoteModel.DatalistBean dataBean = gson.fromJson(gson.toJson(currentBean), NoteModel.DatalistBean.class);
            List<NoteModel.DatalistBean> list = new ArrayList<>();
            list.add(dataBean);
            recordNotesView.setData(list, 0);
        }
    }

    /**
     * Tab adapter for type 2 sub-questions; it is null when no tabs are shown.
     */
    SimpleRecyclerViewAdapter questionAdapter;
    /**
     * Position of the highlighted tab. setOtherQuestiongs does not reset it, so a redraw keeps the
     * earlier selection.
     */
    int selectQuestionIndex = 0;

    /**
     * Shows the user's answer for the first sub-question, then builds the horizontal tab strip.
     * Tabs are built only when the first option of the first group has content; otherwise the
     * generic "我的答案：" heading is used and no tabs are shown.
     */
    void setOtherQuestiongs(List<List<ChoiceQuestionB.DataBean.DatalistBean.OptionListBean>> optionList) {
        if (currentBean.getUseroptions() != null) {
            if (currentBean.getUseroptions().size() > 0) {
                //处理第一个答案
                String useroption = currentBean.getUseroptions().get(0);
                setOtherQuestionsUserAnser(useroption);
            } else {
                tvOtherUserAnswer.setText("无");
            }
        } else {
            tvOtherUserAnswer.setText("无");
        }
        if (optionList == null || optionList.size() == 0) {
            questionAdapter = null;
            rvOtherQuestions.setVisibility(View.GONE);
            tvOtherUserAnswerTop.setText("我的答案：");
            return;
        }
        if (optionList.size() > 0) {
            List<ChoiceQuestionB.DataBean.DatalistBean.OptionListBean> optionListBeans = optionList.get(0);
            if (optionListBeans.size() > 0) {
                ChoiceQuestionB.DataBean.DatalistBean.OptionListBean optionListBean = optionListBeans.get(0);
                if (TextUtils.isEmpty(optionListBean.getContent())) {
                    questionAdapter = null;
                    rvOtherQuestions.setVisibility(View.GONE);
                    tvOtherUserAnswerTop.setText("我的答案：");
                    return;
                }
                // The heading shows the first sub-question's text until a tab is chosen.
                SimpleUtils.LookHtmlText(optionListBean.getContent(), tvOtherUserAnswerTop, getContext());
            }
            // Every line of the answer is shown, so the expand link stays hidden even though its
            // listener is set.
            tvOtherUserAnswerMore.setVisibility(View.GONE);
            tvOtherUserAnswer.setMaxLines(10000);
            tvOtherUserAnswerMore.setOnClickListener(view -> {
                currentBean.setUserAnswerOpen(!currentBean.getUserAnswerOpen());
                if (currentBean.getUserAnswerOpen()) {
                    tvOtherUserAnswer.setMaxLines(10000);
                    tvOtherUserAnswerMore.setText("收起");
                    GlideUtil.drawableRightImage(26, 29, R.mipmap.other_user_answer_more_up, tvOtherUserAnswerMore);
                } else {
                    tvOtherUserAnswer.setMaxLines(1);
                    tvOtherUserAnswerMore.setText("展开");
                    GlideUtil.drawableRightImage(26, 29, R.mipmap.other_user_answer_more_down, tvOtherUserAnswerMore);
                }
            });
        }
        questionAdapter = new SimpleRecyclerViewAdapter(
                R.layout.option_edit_question_item, getContext(), optionList, (helper, item) -> {
            TextView textView = helper.getView(R.id.tv_question_title);
            List<ChoiceQuestionB.DataBean.DatalistBean.OptionListBean> beanList = (List<ChoiceQuestionB.DataBean.DatalistBean.OptionListBean>) item;
            if (beanList.size() > 0) {
                ChoiceQuestionB.DataBean.DatalistBean.OptionListBean bean = beanList.get(0);
                textView.setText(bean.getOption());
                if (helper.getLayoutPosition() == selectQuestionIndex) {
                    textView.setBackgroundColor(ThemeManager.getButtonBgColor(getContext()));
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                    SimpleUtils.LookHtmlText(bean.getContent(), tvOtherUserAnswerTop, getContext());
                } else {
                    textView.setBackgroundColor(ThemeManager.getBoxf7Color(getContext()));
                    textView.setTextColor(Color.parseColor("#333333"));
                }
            }
        });
        questionAdapter.addChildClickViewIds(R.id.tv_question_title);
        questionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@androidx.annotation.NonNull BaseQuickAdapter adapter, @androidx.annotation.NonNull View view, int position) {
                // Selecting a tab updates the heading, the user's answer and all tab colours. When
                // useroptions has no entry for this position, the previous answer text stays on
                // screen.
                selectQuestionIndex = position;
                List<ChoiceQuestionB.DataBean.DatalistBean.OptionListBean> beanList = optionList.get(position);
                if (beanList.size() > 0) {
                    ChoiceQuestionB.DataBean.DatalistBean.OptionListBean optionListBean = beanList.get(0);
                    SimpleUtils.LookHtmlText(optionListBean.getContent(), tvOtherUserAnswerTop, getContext());
                    if (currentBean.getUseroptions() != null) if (position < currentBean.getUseroptions().size()) {
                        //处理第position个答案
                        String useroption = currentBean.getUseroptions().get(position);
                        setOtherQuestionsUserAnser(useroption);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        rvOtherQuestions.setAdapter(questionAdapter);
        LinearLayoutManager linearManager = new LinearLayoutManager(BaseActivity.getInstance());
        linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The layout manager is set after the adapter, and the strip scrolls horizontally.
        rvOtherQuestions.setLayoutManager(linearManager);
    }

    //设置用户答案，无答案时显示“无”
    private void setOtherQuestionsUserAnser(String useroption) {
        // An empty or null answer shows 无; an answer containing "<" is rendered as HTML, and
        // anything else as plain text.
        if (TextUtils.isEmpty(useroption)) {//没有答题，text无
            tvOtherUserAnswer.setText("无");
        } else {//答过了，判断是否有html
            if (useroption.contains("<"))
                SimpleUtils.LookHtmlText(useroption, tvOtherUserAnswer, getContext());
            else tvOtherUserAnswer.setText(useroption);
        }
    }

    //考试评分接口
    private void examMALScore() {
        String scoreString = etScore.getText().toString().trim();
        if (TextUtils.isEmpty(scoreString)) {
            SimpleUtils.setToast("请输入您的得分");
            return;
        }
        // The trimmed text must parse as an int; Integer.parseInt throws NumberFormatException for
        // anything else.
        int score = Integer.parseInt(scoreString);
        // The score may not exceed the question's total; with a total of 10, an input of 12 is
        // refused with a toast.
        if (score > currentBean.getTotalscore()) {
            SimpleUtils.setToast("得分不能超过试题总分");
            return;
        }
        // Without the exam id aid or the question id there is nothing to submit, so these cases
        // return without a message.
        if (TextUtils.isEmpty(aid)) {
            return;
        }
        if (TextUtils.isEmpty(currentBean.getId())) {
            return;
        }
        PmpExamRequestServiceFactory.ExamMALScore(getContext(), currentBean.getId(), aid, scoreString, new RequestObserver.RequestObserverNext<AllDataState<Integer>>() {
            @Override
            public void Next(AllDataState<Integer> allDataState) {
                // States 0 and 4 both count as success. open_Score is set to 1 so that a later
                // initChange shows the score read-only, and the typed score is stored on the bean.
                if (allDataState.getState() == 0 || allDataState.getState() == 4) {
                    //评分成功
                    currentBean.setOpen_Score(1);
                    currentBean.setScore(Integer.parseInt(scoreString));
                    scoreSure.setVisibility(View.GONE);
                    etScore.setEnabled(false);
                    SimpleUtils.setToast("评分成功");
                } else SimpleUtils.setToast(allDataState.getMessage());
            }

            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Display modes. answer and look keep the explanation hidden until the question is checked,
     * while the other modes show results as soon as the view is built. In note mode the result
     * view also shows the notes view in place of the comment entry.
     */
    public enum AnswerType {
        answer,//可以答题的
        look,//查看
        result,//结果页面
        collect,//收藏页面
        error,//错题页面
        note,//笔记界面，不可以提交答案，只显示答案
    }

    @Override
    public void onDestroy() {
        // Releases the shared audio player before the fragment itself is torn down.
        AudioPlayerHelper.getInstance().destroy();
        super.onDestroy();
    }
}
