/*
 * Drives an exam screen: it creates or resumes an exam paper on the server, shows its questions as
 * one fragment per page in a ViewPager, and submits or saves the answers. init wires the view
 * listeners and applies the theme, then either loads an existing paper id or asks the server to
 * create one whose returned id is then loaded. Once loaded, setViewpager stores the paper in
 * choiceQuestionB, and every later step reads that shared object: page sync, bookmarking, the
 * answer-card popup and submit. The bean under the current page is cached in selectCurrentBean by
 * getSelectCurrent. An optional countdown timer counts elapsed seconds in studyTime, which is sent
 * with the answers.
 */
package com.xy.pmpexam.PmpExam;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.Dialog.DialogUtil;
import com.lanrozo.z_common.Custom.IncludeTitleView;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyFragmentPagerAdapter;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.DownloadHelper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.Util.ThemeManager;
import com.google.gson.Gson;
import com.xy.pmpexam.R;
import com.xy.pmpexam.bean.ChoiceQuestionB;
import com.xy.pmpexam.bean.SubmitB;
import com.xy.pmpexam.common.AbastractDragFloatActionButton;
import com.xy.pmpexam.common.AnswerCardPopupView;
import com.xy.pmpexam.common.ExamBottomView;
import com.xy.pmpexam.common.RepeatClickUtils;
import com.xy.pmpexam.fragment.ChoiceContentF;
import com.xy.pmpexam.net.PmpExamRequestServiceFactory;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Presenter holding the exam state between the view and the request factory; most methods read
 * choiceQuestionB, so they only work after a paper has loaded.
 */
public class PmpExamPresenter extends BasePresenter<PmpExamView> {

    /**
     * One fragment per question, in the same order as the paper's datalist; an empty list means
     * nothing has loaded, which lets the back button exit without confirmation.
     */
    List<ChoiceContentF> fragmentList = new ArrayList<>();
    /**
     * Loaded paper, assigned in setViewpager; it stays null until the first successful load, so
     * showSheet checks it first.
     */
    ChoiceQuestionB choiceQuestionB;
    /**
     * Created on the first setViewpager call and reused afterwards, so later loads only notify it
     * of changes.
     */
    MyFragmentPagerAdapter mExamplePagerAdapter;
    /**
     * Question bean under the current page, refreshed by getSelectCurrent and read by the marker
     * and collection buttons.
     */
    ChoiceQuestionB.DataBean.DatalistBean selectCurrentBean;
    private CountDownTimer startTimeCountDown;
    /**
     * Seconds counted by the timer's onTick; it only grows while a timed exam runs, so with no
     * time limit it stays 0.
     */
    int studyTime = 0;
    /**
     * False while a drag is in progress and true once the pager settles or goes idle; it tells an
     * edge drag that moved no page apart from a real page change.
     */
    boolean isScrolled = false;
    /**
     * Paper id set by loadExam and sent with every submit or save.
     */
    int newSid = 0;
    /**
     * Set true in loadExam when the paper has a download file name; it gates the download button's
     * visibility toggles.
     */
    boolean isCanDownload = false;
    /**
     * Set true in loadExam when the paper has a share title; it gates the share button's
     * visibility toggles.
     */
    boolean isCanShare = false;

    @Override
    public void init() {

        // Listeners and theme come first, so the views are ready before the asynchronous load can
        // fill them.
        setView();
        setTheme();

        // A positive continue id resumes a saved paper directly; otherwise a new paper is created
        // and its id loaded afterwards.
        if (mvpView.getContinueId() > 0) {
            loadExam(mvpView.getContinueId());
        } else {
            createExam();
        }
    }

    @Override
    public void setView() {
        mvpView.getIncludeTitleView().setTitleText(mvpView.getTitles());
        setTitle_CloseOnClick();
        setFontsOnClick();
        setMyDragButtonOnClick();
        setNextLastOnClick();
        // The pager listener hides the keyboard on every scroll and syncs the current question
        // whenever scrolling stops.
        mvpView.getVpChoiceContent().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                //隐藏输入法
                InputMethodManager inputMethodManager = (InputMethodManager) mvpView.getThisActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The system service can be null, so the keyboard is only hidden when the manager
                // exists.
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(mvpView.getThisActivity().getWindow().getDecorView().getWindowToken(),0);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 空闲中
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    getSelectCurrent();
                    // Edge hints only apply with two or more pages; a single-question paper never
                    // triggers them.
                    if (mvpView.getVpChoiceContent().getAdapter().getCount() > 1) {
                        // With isScrolled still false, the drag went straight to IDLE without
                        // SETTLING, so the user pulled past the last page; the answer card then
                        // opens unless the screen is in look mode.
                        if (mvpView.getVpChoiceContent().getCurrentItem() == mvpView.getVpChoiceContent().getAdapter().getCount() - 1 && !isScrolled && !mvpView.isLook()) {
                            showSheet();
                        }
                        // The same edge-drag test on page 0 gives the "already first question"
                        // toast.
                        if (mvpView.getVpChoiceContent().getCurrentItem() == 0 && !isScrolled) {
                            SimpleUtils.setToast("已经是第一题了");
                        }
                    }
                    // Set after handling, so a second IDLE callback without a new drag does not
                    // repeat the popup or toast.
                    isScrolled = true;
                }
                // 拖拽中
                else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isScrolled = false;
                }
                // 松手后自动滚动中
                else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    isScrolled = true;
                }
            }
        });
    }

    /**
     * 关闭
     */
    private void setTitle_CloseOnClick() {
        mvpView.getIncludeTitleView().setOnBackListener(new IncludeTitleView.OnBackListener() {
            @Override
            public void onBack() {
                // With no questions built there is no progress to lose, so the activity closes at
                // once; otherwise the user must confirm.
                if (fragmentList == null || fragmentList.size() == 0) {
                    mvpView.getThisActivity().finish();
                } else {
                    DialogUtil dialogUtil = new DialogUtil();
                    dialogUtil.show(mvpView.getActivityContext(), "正在答题，是否退出？", "确定", new DialogUtil.DialogButtonListener() {
                        @Override
                        public void sure() {
                            mvpView.getThisActivity().finish();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            }
        });
    }

    /**
     * 设置正文字体大小
     */
    private void setFontsOnClick() {
        mvpView.getIncludeTitleView().setSettings(new IncludeTitleView.OnThemeChangeListener() {
            @Override
            public void onThemeChanged() {
                setFragmentTheme();
            }

            @Override
            public void onThemeFontChanged(float mFontSize) {
                setFragmentContentSize();
            }

            @Override
            public void hideHoverButton(boolean hidden) {
                // Only buttons that loadExam enabled are toggled, so a paper without share or
                // download data never shows them.
                if (isCanShare) {
                    mvpView.getMyDragButton().setVisibility(hidden ? View.GONE : View.VISIBLE);
                }
                if (isCanDownload) {
                    mvpView.getDownloadButton().setVisibility(!hidden ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * 悬浮按钮
     */
    private void setMyDragButtonOnClick() {

        /**
         * 分享按钮
         */
        mvpView.getMyDragButton().setOnClickListener(new AbastractDragFloatActionButton.OnClickListener() {
            @Override
            public void onClick() {
                // When repeatClick returns false the click is dropped, so a rapid second tap does
                // nothing.
                if (!RepeatClickUtils.repeatClick()) {
                    return;
                }
                // Sharing needs both the URL and the title; if either is empty the click does
                // nothing.
                if (TextUtils.isEmpty(choiceQuestionB.getData().getShareUrl()) || TextUtils.isEmpty(choiceQuestionB.getData().getShareTitle())) {
                    return;
                }
                SimpleUtils.shareWeb(
                        mvpView.getThisActivity(),
                        choiceQuestionB.getData().getShareUrl(),
                        choiceQuestionB.getData().getShareTitle(),
                        0,
                        mvpView.getRLbg());
            }
        });

        /**
         * 下载答案
         */
        mvpView.getDownloadButton().setImage(R.mipmap.exam_pdf_icon);
        mvpView.getDownloadButton().setOnClickListener(new AbastractDragFloatActionButton.OnClickListener() {
            @Override
            public void onClick() {
                // The URL is read before the repeat-click check; a blank URL ends the click
                // without starting a download.
                String downUrl = choiceQuestionB.getData().getDownurl();
                if (!RepeatClickUtils.repeatClick()) {
                    return;
                }
                if (TextUtils.isEmpty(downUrl)) {
                    return;
                }
                // 下载文件
                DownloadHelper.getInstance().downloadFile(
                        downUrl,
                        choiceQuestionB.getData().getDownfilename(),
                        mvpView.getActivityContext());
            }
        });
    }

    /**
     * 列表弹出答题卡答案
     */
    private void showSheet() {
        // The popup lists the paper's questions, so it cannot open before a paper has loaded.
        if (choiceQuestionB == null) {
            return;
        }

        AnswerCardPopupView pop = new AnswerCardPopupView(mvpView.getActivityContext(), 0);
        // 设置PopupWindow显示在底部
        LayoutInflater inflaterDl = LayoutInflater.from(mvpView.getActivityContext());
        // 获取主界面的view
        View rootView = inflaterDl.inflate(R.layout.pmpexam_layout, null);
        pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        pop.setAnswerCardContent(choiceQuestionB.getData().getDatalist());
        pop.setAnswerCardListener(new AnswerCardPopupView.AnswerCardListener() {
            @Override
            public void loadMore() {

            }

            @Override
            public void submitOnClick() {
                // true finishes the paper and asks for results; false saves the progress so the
                // paper can be resumed later.
                submit(true);
            }

            @Override
            public void nextSubmitOnClick() {
                submit(false);
            }

            @Override
            public void clickIndex(int number) {
                // Picking a question on the card jumps the pager to that index, and the IDLE
                // handler then syncs the bottom bar.
                mvpView.getVpChoiceContent().setCurrentItem(number);
            }

            @Override
            public void redoExam() {

            }
        });
    }

    /**
     * 设置下一题、上一题、加入收藏、答案按钮、显示答案和标记
     */
    private void setNextLastOnClick() {
        mvpView.getExamBottomView().setButtonClickListener(new ExamBottomView.ButtonClickListener() {
            @Override
            public void buttonClick(ExamBottomView.ButtonType buttonType) {
                switch (buttonType) {
                    case next:
                        // The check is always true for a valid page, so on the last page
                        // setCurrentItem(size) is clamped by ViewPager and the page does not move.
                        if (mvpView.getVpChoiceContent().getCurrentItem() < fragmentList.size()) {
                            mvpView.getVpChoiceContent().setCurrentItem(mvpView.getVpChoiceContent().getCurrentItem() + 1);
                        }
                        // Runs after the move: going from the second-to-last page to the last, or
                        // pressing next on the last page, shows the toast and opens the answer
                        // card.
                        if (mvpView.getVpChoiceContent().getCurrentItem() == fragmentList.size() - 1) {
                            SimpleUtils.setToast("已经是最后一题了");
                            showSheet();
                        }
                        break;
                    case last:
                        if (mvpView.getVpChoiceContent().getCurrentItem() > 0) {
                            mvpView.getVpChoiceContent().setCurrentItem(mvpView.getVpChoiceContent().getCurrentItem() - 1);
                        } else {
                            SimpleUtils.setToast("已经是第一题了");
                        }
                        break;
                    case answerCard:
                        showSheet();
                        break;
                    case marker:
                        // Marking flips both the bean flag and the bottom-bar icon, so they stay
                        // in step; with no current bean nothing happens.
                        if (selectCurrentBean != null) {
                            if (selectCurrentBean.isMark()) {
                                mvpView.getExamBottomView().addMarker(false);
                                selectCurrentBean.setMark(false);
                            } else {
                                mvpView.getExamBottomView().addMarker(true);
                                selectCurrentBean.setMark(true);
                            }
                        }
                        break;
                    case collection:
                        addCollection();
                        break;
                }
            }
        });
    }

    /**
     * 获取当前页码
     */
    public void getSelectCurrent() {
        // 是否先填写答案
        boolean isAnswerQuestion = false;

        // Type 3 questions are linked: once any of them is answered, every unanswered type 3
        // question gets canPaper false.
        for (ChoiceQuestionB.DataBean.DatalistBean datalistBean : this.choiceQuestionB.getData().getDatalist()) {
            if (datalistBean.getTtype() == 3 && datalistBean.isSelected()) {
                isAnswerQuestion = true;
                break;
            }
        }
        if (isAnswerQuestion) {
            for (ChoiceQuestionB.DataBean.DatalistBean datalistBean : this.choiceQuestionB.getData().getDatalist()) {
                if (datalistBean.getTtype() == 3 && !datalistBean.isSelected()) {
                    datalistBean.setCanPaper(false);
                }
            }
        }
        // The index check guards against a pager position past the data list; only then are the
        // current bean and bottom-bar state refreshed.
        if (mvpView.getVpChoiceContent().getCurrentItem() < this.choiceQuestionB.getData().getDatalist().size()) {
            selectCurrentBean = this.choiceQuestionB.getData().getDatalist().get(mvpView.getVpChoiceContent().getCurrentItem());
            // 设置收藏是否选中
            mvpView.getExamBottomView().addCollect(selectCurrentBean.isCollection());
            // 设置标记是否选中
            mvpView.getExamBottomView().addMarker(selectCurrentBean.isMark());
            // The graffiti view is keyed by the question's tid and the fixed "shiti" tag, so each
            // question gets its own drawing.
            mvpView.getIncludeTitleView().setGraffitiView(selectCurrentBean.getTid() + "", "shiti", false);

            // A type 3 page is told to run paper() only after some type 3 question has been
            // answered.
            if (selectCurrentBean.getTtype() == 3 && isAnswerQuestion) {
                fragmentList.get(mvpView.getVpChoiceContent().getCurrentItem()).paper();
            }
        }
    }

    // 每执行一次方法，当前页码+1
    public void setCurrentItem(int currentItem, boolean isRight) {
        // The automatic advance only happens for a right answer outside look mode; otherwise the
        // page stays put.
        if (isRight && !mvpView.isLook()) {
            nextPage(currentItem);
        }
    }

    public void nextPage(int currentItem) {
        // On the last page the answer card opens instead of moving; elsewhere the page target is
        // the index passed in plus one, not the pager's own position.
        if (mvpView.getVpChoiceContent().getCurrentItem() + 1 == fragmentList.size() && !mvpView.isLook()) {
            showSheet();
        } else {
            mvpView.getVpChoiceContent().setCurrentItem(currentItem + 1);
        }
    }

    /**
     * 第一次答题创建考试试卷
     */
    void createExam() {
        // Sends the view's menu, ids, category, day and amount to create a paper; on success
        // loadExam gets the new paper id.
        PmpExamRequestServiceFactory.CreatExam(mvpView.getActivityContext(), mvpView.getMenu(), mvpView.getEid(), mvpView.getSid(), mvpView.getCategoryId(), mvpView.getDay(), mvpView.getAmount(), mvpView.getCategoryId2(), new RequestObserver.RequestObserverNext<AllDataState<Integer>>() {
            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void Next(AllDataState<Integer> allDataState) {
                // State 0 is success and carries the paper id; any other state only shows the
                // server message.
                if (allDataState.getState() == 0) {
                    // The view may be gone by the time the response arrives, so the load is
                    // skipped then.
                    if (mvpView != null) {
                        loadExam(allDataState.getData());
                    }
                } else {
                    SimpleUtils.setToast(allDataState.getMessage());
                }
            }
        });
    }

    /**
     * 获取考试试卷的试题数据
     */
    void loadExam(int sid) {
        // Stored before the request so that submit uses this paper id even if later steps fail.
        newSid = sid;
        PmpExamRequestServiceFactory.LoadExam(mvpView.getActivityContext(), sid, new RequestObserver.RequestObserverNext<ChoiceQuestionB>() {
            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void Next(ChoiceQuestionB choiceQuestion) {
                // Here the state is a string, so success is the text "0"; any other value shows
                // the message.
                if ("0".equals(choiceQuestion.getState())) {
                    if (mvpView != null) {
                        mvpView.getTvContentTitle().setText(choiceQuestion.getData().getExamTitle());
                        // The pager is built before the timer and buttons, so questions show even
                        // if later optional parts are missing.
                        setViewpager(choiceQuestion);
                        // 开始考试倒计时
                        if (choiceQuestion.getData().getExamtime() != 0 && !mvpView.isLook()) {
                            startTimeCountDown(choiceQuestion.getData().getExamtime());
                        }
                        // 判断能否可以自己分享
                        if (choiceQuestion.getData().getShareTitle() != null && !choiceQuestion.getData().getShareTitle().equals("")) {
                            mvpView.getMyDragButton().setVisibility(View.VISIBLE);
                            isCanShare = true;
                        }
                        // 判断能否可以下载
                        if (choiceQuestion.getData().getDownfilename() != null && !choiceQuestion.getData().getDownfilename().equals("")) {
                            mvpView.getDownloadButton().setVisibility(View.VISIBLE);
                            isCanDownload = true;
                        }
                        // The saved hide-hover preference then overrides the VISIBLE set just
                        // above, for the buttons that are enabled.
                        boolean HideHoverButton = ThemeManager.getHideHoverButton(mvpView.getActivityContext());
                        if (isCanShare) {
                            mvpView.getMyDragButton().setVisibility(HideHoverButton ? View.GONE : View.VISIBLE);
                        }
                        if (isCanDownload) {
                            mvpView.getDownloadButton().setVisibility(!HideHoverButton ? View.VISIBLE : View.GONE);
                        }

                        // 广告
                        if (choiceQuestion.getData().getAd() != null && !TextUtils.isEmpty(choiceQuestion.getData().getAd().getSrc())) {
                            mvpView.getIvAdIcon().setVisibility(View.VISIBLE);
                            Glide.with(mvpView.getActivityContext())
                                    .load(choiceQuestion.getData().getAd().getSrc())
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .into(mvpView.getIvAdIcon());

                            if (!TextUtils.isEmpty(choiceQuestion.getData().getAd().getUrl())) {
                                mvpView.getIvAdIcon().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        RouteActivity.getPageActivity(choiceQuestion.getData().getAd().getUrl());
                                    }
                                });
                            }
                        }
                    }
                } else {
                    SimpleUtils.setToast(choiceQuestion.getMessage());
                }
            }
        });
    }

    /**
     * 提交答案
     * isSubmit = false ,表示保存答题进度，下次可以继续作答
     */
    private void submit(boolean isSubmit) {
        // 存放答案
        List<String> allAnswer = new ArrayList<>();

        //存放图片答案地址
        List<String> imgPath = new ArrayList<>();

        //存放是否可以下载答案及解析
        List<String> isOpenPaper = new ArrayList<>();

        // 存放标记的题目id
        List<String> signTidList = new ArrayList<>();

        //存放注释的id
        List<String> ReadNoteinfo = new ArrayList<>();

        // 获取本地保存的答题信息
        for (int i = 0; i < choiceQuestionB.getData().getDatalist().size(); i++) {

            // Each pass gathers one question's data; the lists below keep question order.
            ChoiceQuestionB.DataBean.DatalistBean datalistBean = choiceQuestionB.getData().getDatalist().get(i);

            //答案
            allAnswer.addAll(datalistBean.getUseroptions());
            // 图片答案
            imgPath.addAll(datalistBean.getImgPath());
            // 下载及解析
            isOpenPaper.add(datalistBean.isOpenPaper() ? "true" : "false");
            // 标记的题目id
            if (datalistBean.isMark()) {
                // Marked questions are sent by tno, joined with commas below; for example marks on
                // tno "3" and "7" give "3,7".
                signTidList.add(datalistBean.getTno());
            }
            // 获取注释的位置
            if (!TextUtils.isEmpty(datalistBean.getAbstract())) {
                ReadNoteinfo.add(datalistBean.getAbstract());
            }
        }
        // Each list becomes a JSON array string; the mark list is a plain comma-joined string
        // instead.
        Gson gson = new Gson();
        String json = gson.toJson(allAnswer);
        String imgJson = gson.toJson(imgPath);
        String DownJsonList = gson.toJson(isOpenPaper);
        String NoTeJsonList = gson.toJson(ReadNoteinfo);
        String strSignTidList = TextUtils.join(",", signTidList);

        SimpleUtils.setLog(json);
        SimpleUtils.setLog(imgJson);
        SimpleUtils.setLog(DownJsonList);
        SimpleUtils.setLog(NoTeJsonList);
        if (isSubmit) {
            // Final submit also sends the saved error-removal preference; studyTime / 60 is whole
            // minutes, so 150 ticked seconds send "2".
            boolean errIsSub = ThemeManager.getErrorRightRemove(mvpView.getActivityContext());
            PmpExamRequestServiceFactory.InsertExamMAM(mvpView.getActivityContext(), this.newSid, json, studyTime / 60 + "", imgJson, DownJsonList, mvpView.getModelType(), errIsSub, strSignTidList, NoTeJsonList, new RequestObserver.RequestObserverNext<AllDataState<SubmitB>>() {
                @Override
                public void getDisposable(Disposable d) {

                }

                @Override
                public void onError() {

                }

                @Override
                public void Next(AllDataState<SubmitB> allDataState) {
                    if (allDataState.getState() == 0 && mvpView != null) {
                        // sttype 4 routes to the analysis screen with paper id and aid; any other
                        // sttype goes to the result screen, and the exam screen closes in both
                        // cases.
                        if (allDataState.getData().getSttype() == 4) {

                            RouteActivity.getNewExamAnalysisActivity(newSid + "", allDataState.getData().getAid() + "");
                        } else {
                            RouteActivity.getPmpExamResultActivity(newSid);
                        }
                        mvpView.getThisActivity().finish();
                    } else {
                        SimpleUtils.setToast(allDataState.getMessage());
                    }
                }
            });
        } else {

            // Saving progress sends the same data except the error-removal flag, then closes the
            // screen and hints that the paper can be resumed from the answer records.
            PmpExamRequestServiceFactory.ExamMAMNextGoOn(mvpView.getActivityContext(), this.newSid, json, studyTime / 60 + "", imgJson, DownJsonList, mvpView.getModelType(), strSignTidList, NoTeJsonList, new RequestObserver.RequestObserverNext<AllDataState<Integer>>() {
                @Override
                public void getDisposable(Disposable d) {

                }

                @Override
                public void onError() {

                }

                @Override
                public void Next(AllDataState<Integer> allDataState) {
                    if (allDataState.getState() == 0) {
                        SimpleUtils.setToast("可在答题记录里点击未答完的试卷继续答题");
                        mvpView.getThisActivity().finish();
                    } else {

                        SimpleUtils.setToast(allDataState.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Builds the same flat answer list as submit, joining each question's user options in question
     * order.
     */
    private List<String> getAllAnswer() {
        // 存放答案
        List<String> allAnswer = new ArrayList<>();
        // 获取本地保存的答题信息
        for (int i = 0; i < choiceQuestionB.getData().getDatalist().size(); i++) {
            allAnswer.addAll(choiceQuestionB.getData().getDatalist().get(i).getUseroptions());
        }
        return allAnswer;
    }

    // 收藏题目
    private void addCollection() {
        if (selectCurrentBean == null) {
            return;
        }
        // The bean is captured because selectCurrentBean can change while the request is in
        // flight; a tid of 0 ends the call without a request.
        final ChoiceQuestionB.DataBean.DatalistBean collectBean = selectCurrentBean;
        int tid = selectCurrentBean.getTid();
        if (tid == 0) {
            return;
        }
        PmpExamRequestServiceFactory.AddShouCang(mvpView.getActivityContext(), tid, new RequestObserver.RequestObserverNext<AllDataState<Integer>>() {
            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void Next(AllDataState<Integer> allDataState) {
                // Both state 0 and state 4 are treated as collected, so the question ends up
                // collected in either case.
                if (allDataState.getState() == 0 || allDataState.getState() == 4) {
                    collectBean.setCollection(true);
                    // The bottom-bar icon only updates if the user is still on the same question;
                    // the captured bean is marked either way.
                    if (collectBean == selectCurrentBean) {
                        mvpView.getExamBottomView().addCollect(true);
                    }
                    SimpleUtils.setToast("收藏成功");
                } else {
                    SimpleUtils.setToast(allDataState.getMessage());
                }
            }
        });
    }

    /**
     * 获取题目数据
     *
     * @param choiceQuestionB ChoiceQuestionB
     */
    private void setViewpager(ChoiceQuestionB choiceQuestionB) {
        // 答题卡选择位置
        int isSelectPosition = -1;

        // Stored first, because getSelectCurrent and the rest of the presenter read the paper from
        // this field.
        this.choiceQuestionB = choiceQuestionB;
        // An empty paper hides the bottom buttons, as there is nothing to step through.
        if (0 == choiceQuestionB.getData().getDatalist().size()) {
            mvpView.getExamBottomView().setVisibility(View.GONE);
        } else {
            mvpView.getExamBottomView().setVisibility(View.VISIBLE);
        }

        // 存放答案内容
        for (int i = 0; i < choiceQuestionB.getData().getDatalist().size(); i++) {
            // 判断本地是否存在答题信息,如果存在，选择页码
            ChoiceQuestionB.DataBean.DatalistBean datalistBean = choiceQuestionB.getData().getDatalist().get(i);
            // A question counts as answered unless one of its saved answer strings is empty; with
            // no saved answers it stays answered.
            boolean isSelectPositionState = true;//判断是否选择了答案
            if (datalistBean.getUseroptions().size() > 0) {
                //循环遍历选项列表的大小
                for (int j = 0; j < datalistBean.getOptionList().size(); j++) {
                    // Option groups and user answers are paired by index, one answer string per
                    // group; groups without a matching answer are skipped.
                    if (j < datalistBean.getUseroptions().size()) {
                        //获取选项列表
                        List<ChoiceQuestionB.DataBean.DatalistBean.OptionListBean> optionListBeanList = datalistBean.getOptionList().get(j);
                        //获取用户答案
                        String userOption = datalistBean.getUseroptions().get(j);
                        //判断用户答案是否为空
                        if (!"".equals(userOption)) {
                            //如果不为空就进行循环遍历
                            for (ChoiceQuestionB.DataBean.DatalistBean.OptionListBean optionListBean : optionListBeanList) {
                                //获取选项名称
                                String option = optionListBean.getOption();
                                //判断选项名称是否为空
                                if (!"".equals(option)) {
                                    //判断用户答案是否为选项名称
                                    if (userOption.contains(option)) {
                                        // Matching is by substring: an answer "AC" selects options
                                        // "A" and "C" and unselects "B"; options with an empty
                                        // name are left as they are.
                                        optionListBean.setSelected(true);
                                    } else {
                                        optionListBean.setSelected(false);
                                    }
                                }
                            }
                        } else {
                            // The first unanswered non-type-3 question becomes the page to resume
                            // at; later gaps only mark their own question unanswered.
                            if (isSelectPosition == -1 && datalistBean.getTtype() != 3) {
                                isSelectPositionState = false;
                                isSelectPosition = i;
                            } else {
                                isSelectPositionState = false;
                            }
                        }
                    }
                }
            }
            //判断是否选择了图片
            if (datalistBean.getImgPath()!=null) {
                for (String s : datalistBean.getImgPath()) {
                    if (!"".equals(s)) {
                        // Any non-empty image answer marks the question answered, even if a text
                        // answer was empty.
                        isSelectPositionState = true;
                    }
                }
            }
            datalistBean.setSelected(isSelectPositionState);

            // Each fragment gets its bean, its position and the total, and shows in look or answer
            // mode according to the view.
            ChoiceContentF choiceContentF = (ChoiceContentF) Fragment.instantiate(mvpView.getThisActivity(), ChoiceContentF.class.getName());
            // 循环取出数据添加到Fragment列表里
            choiceContentF.currentBean = datalistBean;
            choiceContentF.index = i;
            choiceContentF.total = choiceQuestionB.getData().getDatalist().size();
            choiceContentF.answerType = mvpView.isLook() ? ChoiceContentF.AnswerType.look : ChoiceContentF.AnswerType.answer;
            choiceContentF.isHideCorrectionButton = false;
            fragmentList.add(choiceContentF);
        }
        if (mExamplePagerAdapter == null) {
            // The adapter holds a reference to fragmentList, so later additions only need
            // notifyDataSetChanged.
            mExamplePagerAdapter = new MyFragmentPagerAdapter<ChoiceContentF>(mvpView.getManager(), fragmentList);
            mvpView.getVpChoiceContent().setOffscreenPageLimit(1);//预加载1页
            mvpView.getVpChoiceContent().setAdapter(mExamplePagerAdapter);
        } else {
            mExamplePagerAdapter.notifyDataSetChanged();
        }

        // Resumes at the first unanswered question; if all are answered the pager stays at its
        // current page.
        if (isSelectPosition != -1) {
            mvpView.getVpChoiceContent().setCurrentItem(isSelectPosition);
        }
        // Syncs the bottom bar and selectCurrentBean with the page just chosen, since no scroll
        // event fires for it.
        getSelectCurrent();
        //只有一道题关闭下一题上一题
        if (choiceQuestionB.getData().getDatalist().size() == 1) {
            // With a single question the previous and next buttons are hidden.
            mvpView.getExamBottomView().oneQuestionGONE(true);
        }
        mvpView.getExamBottomView().showCorrectionOrMark(false, true);
    }

    /**
     * 改变fragment的文本大小
     */
    private void setFragmentContentSize() {
        // Before the first load there is no adapter, so a font change does nothing.
        if (mExamplePagerAdapter == null) {
            return;
        }
        for (int i = 0; i < mExamplePagerAdapter.getCount(); i++) {
            ChoiceContentF fragment = (ChoiceContentF) mExamplePagerAdapter.getItem(i);
            // Only fragments added to the manager get the font update; the others are not touched
            // here.
            if (fragment.isAdded()) {
                fragment.adapterNotifyDataSetChanged();
            }
        }
    }

    /**
     * 将保存的主题信息应用到view上
     */
    private void setFragmentTheme() {
        if (mExamplePagerAdapter == null) {
            return;
        }
        for (int i = 0; i < mExamplePagerAdapter.getCount(); i++) {
            ChoiceContentF fragment = (ChoiceContentF) mExamplePagerAdapter.getItem(i);
            if (fragment.isAdded()) {
                fragment.setFragmentTheme();
            }
        }
        // After the fragments, the presenter's own views get the new colours too.
        setTheme();
    }

    /**
     * 设置主题颜色
     */
    private void setTheme() {
        //标题
        mvpView.getTvContentTitle().setTextColor(ThemeManager.getLabelColor(mvpView.getActivityContext()));
        //倒计时显示文案
        mvpView.getTvCountdownLabel().setTextColor(ThemeManager.getLabelColor(mvpView.getActivityContext()));
        //标题背景
        mvpView.getTvContentTitle().setBackgroundColor(ThemeManager.getTopColor(mvpView.getActivityContext()));
        //计时背景
        mvpView.getLlCountdownBg().setBackgroundColor(ThemeManager.getTopColor(mvpView.getActivityContext()));
        //总背景
        mvpView.getRLbg().setBackgroundColor(ThemeManager.getLightColor(mvpView.getActivityContext()));
        //标题
        mvpView.getIncludeTitleView().themChange();
        //底部按钮
        mvpView.getExamBottomView().themChange();
    }

    /**
     * 开始限时考试
     *
     * @param minute 考试时长（分钟）
     */
    private void startTimeCountDown(int minute) {
        // A zero or negative length starts no timer, so studyTime stays 0 for that paper.
        if (minute <= 0) {
            return;
        }
        mvpView.getIncludeTitleView().setHideTimeMethod(false);
        mvpView.getLlCountdownBg().setVisibility(View.VISIBLE);
        // The length is in milliseconds, e.g. 90 minutes gives 5,400,000, ticking once per second.
        startTimeCountDown = new CountDownTimer(minute * 60 * 1000, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick adds one second of time used; both the elapsed display and the
                // submitted minutes come from this count.
                studyTime++;
                long time;
                // The display mode is read from ThemeManager on every tick, so switching between
                // remaining and elapsed time shows on the next second.
                if (ThemeManager.mTimeMethod == ThemeManager.TimeMethod.COUNTDOWN) {
                    time = millisUntilFinished;
                    mvpView.getTvCountdownLabel().setText("剩余时间：");
                } else {
                    time = studyTime * 1000;
                    mvpView.getTvCountdownLabel().setText("已用时：");
                }
                String timeFormat = toCountDownTime(time);
                mvpView.getTvCountdown().setText(timeFormat);
            }

            @Override
            public void onFinish() {
                // At the end the label is hidden and the answer card opens so the user can submit;
                // nothing is submitted here.
                mvpView.getTvCountdownLabel().setVisibility(View.GONE);
                mvpView.getTvCountdown().setText("考试时间到，请提交试卷");
                showSheet();
            }
        }.start();
    }

    /**
     * 停止计时倒计时
     */
    public void stopCountDown() {
        // The timer only exists for timed papers, so the null check covers untimed ones.
        if (startTimeCountDown != null) {
            startTimeCountDown.cancel();
        }
    }

    public static String toCountDownTime(long time) {
        String txtTime = "";
        long day, hour, minute, second;
        // 将时间戳转换为时间
        time = time / 1000;
        day = time / (60 * 60 * 24);
        hour = (time % (60 * 60 * 24)) / (60 * 60);
        minute = (time % (60 * 60)) / (60);
        second = (time % (60));
        String sDay = zeroFill(day);
        String sHour = zeroFill(hour);
        String sMinute = zeroFill(minute);
        String sSecond = zeroFill(second);
        // Leading zero units are dropped, but once a larger unit shows, all smaller ones follow:
        // 3,725,000 ms gives 3725 s, so "01小时02分钟05秒", and 65,000 ms gives "01分钟05秒".
        if (day > 0) {
            // 天、时、分、秒
            txtTime = txtTime + sDay + "天";
            txtTime = txtTime + sHour + "小时";
            txtTime = txtTime + sMinute + "分钟";
            txtTime = txtTime + sSecond + "秒";
        } else if (hour > 0) {
            // 时、分、秒
            txtTime = txtTime + sHour + "小时";
            txtTime = txtTime + sMinute + "分钟";
            txtTime = txtTime + sSecond + "秒";
        } else if (minute > 0) {
            // 分、秒
            txtTime = txtTime + sMinute + "分钟";
            txtTime = txtTime + sSecond + "秒";
        } else {
            // 秒
            txtTime = txtTime + sSecond + "秒";
        }
        return txtTime;
    }

    private static String zeroFill(long i) {
        // Values up to 99 are padded to two digits, e.g. 5 gives "05"; larger values are returned
        // as plain digits.
        if (i > 99) {
            return String.valueOf(i);
        }
        return String.format(Locale.getDefault(), "%02d", i);
    }

}
