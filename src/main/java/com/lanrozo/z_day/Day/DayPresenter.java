/*
 * Drives the daily-practice screen: it picks an exam subject, asks the question-bank service for
 * that subject's data and pours the reply into the widgets that DayView exposes. init runs
 * setView, which shows a default subject; changeSpinner then swaps in the logged-in user's subject
 * and fetches. Pull-to-refresh, a tap on the study block and a pick in the subject popup all go
 * back through getData. Two fields are shared across these paths: examKemuBean decides which
 * subject every request and route uses, and questionBankModel holds the last successful reply that
 * both lists and their click handlers read.
 */
package com.lanrozo.z_day.Day;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.ExamChangePopopView;
import com.lanrozo.z_common.Model.NavigationbarModel;
import com.lanrozo.z_common.Model.PublicModel;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_day.Model.QuestionBankModel;
import com.lanrozo.z_day.Net.DayRequestServiceFactory;
import com.lanrozo.z_day.R;

import io.reactivex.disposables.Disposable;

/**
 * 逻辑层
 */

public class DayPresenter extends BasePresenter<DayView> {
    /**
     * Current subject; set by Spinner, changeSpinner and the popup, and read by getData and
     * clickItem. Spinner always assigns it, which is why setView runs Spinner before
     * changeSpinner.
     */
    PublicModel.ExamKemuBean examKemuBean;
    QuestionBankModel.DataBean questionBankModel;
    /**
     * Passed unchanged to the question-bank request: 3 for the initial load, a login change and a
     * subject pick; 2 for pull-to-refresh and a tap on the study block.
     */
    int edition = 3;

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        // Spinner first sets a fallback subject, so changeSpinner, which may find no match, still
        // has a subject to fetch.
        Spinner();
        changeSpinner();
        mvpView.tvConsultation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no public model loaded, the tap does nothing.
                if (SimpleUtils.getPUBMODEL() != null) {
                    RouteActivity.getPageActivity(SimpleUtils.getPUBMODEL().getKefuPath());
                }
            }
        });
        mvpView.Exam_SwipeRefreshLayout().setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        // Both refresh triggers use edition 2 and keep the current subject.
        mvpView.Exam_SwipeRefreshLayout().setOnRefreshListener(() -> {
            edition = 2;
            getData();
        });
        mvpView.getLlStudyBg().setOnClickListener(view -> {
            edition = 2;
            getData();
        });
    }

    private void Spinner() {
        // Falls back to subject 1 with a built-in name when the public model is missing or lists
        // no subjects. Otherwise the first listed subject is the default until changeSpinner finds
        // the user's one.
        if (SimpleUtils.getPUBMODEL() == null || SimpleUtils.getPUBMODEL().getExamKemu().size() == 0) {
            examKemuBean = new PublicModel.ExamKemuBean();
            examKemuBean.setKemu(1);
            examKemuBean.setKemuname("信息系统项目管理师");
        } else {
            examKemuBean = SimpleUtils.getPUBMODEL().getExamKemu().get(0);
        }
        mvpView.tvTitleName().setText(examKemuBean.getKemuname());
        // The title row opens the subject popup.
        mvpView.getLlExamTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupView();
            }
        });
    }

    /**
     * When a user is stored, scans every listed subject and keeps the one whose kemu equals the
     * user's eid. The loop does not stop at a match, so with duplicate kemu values the last one
     * wins; with no match, the current subject stays. A logged-in user with no public model
     * returns before fetching, while a logged-out user goes straight to the fetch with the current
     * subject.
     */
    public void changeSpinner() {
        if (UserFule.GetUser(mvpView.getActivityContext()) != null) {
            if (SimpleUtils.getPUBMODEL() == null) {
                return;
            }
            for (int i = 0; i < SimpleUtils.getPUBMODEL().getExamKemu().size(); i++) {
                if (UserFule.GetUser(mvpView.getActivityContext()).getEid() == SimpleUtils.getPUBMODEL().getExamKemu().get(i).getKemu()) {
                    examKemuBean = SimpleUtils.getPUBMODEL().getExamKemu().get(i);
                    mvpView.tvTitleName().setText(SimpleUtils.getPUBMODEL().getExamKemu().get(i).getKemuname());
                }
            }
        }
        edition = 3;
        getData();
    }

    private void getData() {
        // Requests the current subject with the current edition. The observer fills the screen on
        // success and stops the refresh spinner after any reply or error.
        DayRequestServiceFactory.QuestionBank(examKemuBean.getKemu(), mvpView.getActivityContext(), edition, new RequestObserver.RequestObserverNext<QuestionBankModel>() {
            @Override
            public void getDisposable(Disposable mDisposable) {
            }

            @Override
            public void Next(QuestionBankModel questionBankModel) {
                // Only state 0 with a view still attached counts as success; any other state, and
                // also a detached view, falls to the toast of the reply message.
                if (questionBankModel.getState() == 0 && mvpView != null) {
                    // Kept in a field because the list click handlers read it again later, by
                    // position.
                    DayPresenter.this.questionBankModel = questionBankModel.getData();
                    //设置倒计时
                    if (DayPresenter.this.questionBankModel.getExamtime() <= 0) {
                        mvpView.getIvExamCountdown().setVisibility(View.GONE);
                        mvpView.getTvExamCountdown().setVisibility(View.GONE);
                    } else {
                        mvpView.getIvExamCountdown().setVisibility(View.VISIBLE);
                        mvpView.getTvExamCountdown().setVisibility(View.VISIBLE);
                        //设置倒计时天数
                        SimpleUtils.LookHtmlText("倒计时<font color='#188EEE'>" + DayPresenter.this.questionBankModel.getExamtime() + "</font>天", mvpView.getTvExamCountdown(), mvpView.getActivityContext());
                    }
                    //头部图片
                    setAdData(DayPresenter.this.questionBankModel.getAdvertpic(), DayPresenter.this.questionBankModel.getAdverturl(), mvpView.ivAdvertisement());
                    //今日成绩
                    if (DayPresenter.this.questionBankModel != null && DayPresenter.this.questionBankModel.getTodayStudy() != null) {
                        mvpView.tvTodayStudy().setText(DayPresenter.this.questionBankModel.getTodayStudy().getTime() + "分钟");
                        mvpView.tvTodayExam().setText(DayPresenter.this.questionBankModel.getTodayStudy().getAnswer() + "道");
                        mvpView.tvTodayAccuracy().setText(DayPresenter.this.questionBankModel.getTodayStudy().getAccuracy());
                    }
                    //广告
                    if (DayPresenter.this.questionBankModel.getAd() != null) {
                        // With no ad block, the bottom image keeps whatever visibility it had
                        // before.
                        setAdData(DayPresenter.this.questionBankModel.getAd().getSrc(), DayPresenter.this.questionBankModel.getAd().getUrl(), mvpView.getIvAdBottom());
                    }
                    // Both lists are rebuilt with fresh adapters on every successful reply.
                    initMenuAdapter();
                    initAdapter();
                } else {
                    SimpleUtils.setToast(questionBankModel.getMessage());
                }
                // Runs on both branches, so the spinner stops even when the reply carries an error
                // message.
                if (mvpView != null) {
                    mvpView.Exam_SwipeRefreshLayout().setRefreshing(false);
                }
            }

            @Override
            public void onError() {
                if (mvpView != null) {
                    mvpView.Exam_SwipeRefreshLayout().setRefreshing(false);
                }
            }
        });
    }

    /**
     * Hides the image when src is null or empty. Otherwise it loads src with Glide and routes a
     * tap to url, replacing any earlier click listener on that view.
     */
    private void setAdData(String src, String url, ImageView view) {
        if (TextUtils.isEmpty(src)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            Glide.with(mvpView.getActivityContext()).load(src).into(view);
            view.setOnClickListener(view1 -> RouteActivity.getPageActivity(url));
        }
    }


    private void initMenuAdapter() {
        RecyclerView rcv = mvpView.getRcvMenu();
        // A missing or empty navigationbar hides the menu grid.
        if (questionBankModel.getNavigationbar() == null || questionBankModel.getNavigationbar().size() == 0) {
            rcv.setVisibility(View.GONE);
        } else {
            rcv.setVisibility(View.VISIBLE);
            SimpleRecyclerViewAdapter<NavigationbarModel> adapter = new SimpleRecyclerViewAdapter<>(R.layout.item_day_presenter_menu, mvpView.getActivityContext(), questionBankModel.getNavigationbar(), (holder, itemObj) -> {
                NavigationbarModel data = itemObj;
                ImageView isLogo = holder.getView(R.id.iv_menu_icon);
                if (TextUtils.isEmpty(data.getIcon())) {
                    isLogo.setVisibility(View.GONE);
                } else {
                    isLogo.setVisibility(View.VISIBLE);
                    // The placeholder shows while the icon loads; an entry without an icon hides
                    // its image instead.
                    Glide.with(mvpView.getActivityContext()).load(data.getIcon()).placeholder(R.mipmap.moren).into(isLogo);
                }
                holder.setText(R.id.tv_menu, data.getName());
            });
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the entry from the current questionBankModel by position, so it relies
                    // on the adapter having been built from that same list.
                    NavigationbarModel data = questionBankModel.getNavigationbar().get(position);
                    clickItem(data);
                }
            });
            rcv.setAdapter(adapter);
            // More than eight entries switches the helper argument from 4 to 5. Example: 9 items
            // get 5, exactly 8 get 4.
            if (questionBankModel.getNavigationbar().size() > 8) {
                rcv.setLayoutManager(SimpleUtils.getRecyclerLayoutManager(false, 5));
            } else {
                rcv.setLayoutManager(SimpleUtils.getRecyclerLayoutManager(false, 4));
            }
        }
    }

    private void initAdapter() {
        RecyclerView rcv = mvpView.rcvChapter();
        // The chapter list uses navigationbar2 with the same hide rule. Each row adds a
        // description and an optional VIP badge, and the helper always gets 2.
        if (questionBankModel.getNavigationbar2() == null || questionBankModel.getNavigationbar2().size() == 0) {
            rcv.setVisibility(View.GONE);
        } else {
            rcv.setVisibility(View.VISIBLE);
            SimpleRecyclerViewAdapter<NavigationbarModel> adapter = new SimpleRecyclerViewAdapter<>(R.layout.question_bank_item, mvpView.getActivityContext(), questionBankModel.getNavigationbar2(), (holder, itemObj) -> {
                NavigationbarModel data = itemObj;
                ImageView isLogo = holder.getView(R.id.iv_icon);
                if (TextUtils.isEmpty(data.getIcon())) {
                    isLogo.setVisibility(View.GONE);
                } else {
                    isLogo.setVisibility(View.VISIBLE);
                    Glide.with(mvpView.getActivityContext()).load(data.getIcon()).placeholder(R.mipmap.moren).into(isLogo);
                }
                holder.setText(R.id.tv_title, data.getName());
                holder.setText(R.id.tv_tip, data.getDesc());
                ImageView ivTip = holder.getView(R.id.iv_tip);
                if (TextUtils.isEmpty(data.getVipIcon())) {
                    ivTip.setVisibility(View.GONE);
                } else {
                    ivTip.setVisibility(View.VISIBLE);
                    Glide.with(mvpView.getActivityContext()).load(data.getVipIcon()).into(ivTip);
                }
            });
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    NavigationbarModel data = questionBankModel.getNavigationbar2().get(position);
                    clickItem(data);
                }
            });
            rcv.setAdapter(adapter);
            rcv.setLayoutManager(SimpleUtils.getRecyclerLayoutManager(false, 2));
        }
    }

    /**
     * Routes a tapped entry by its type. Types 1, 2, 3, 9, 10, 20 and 29 need a stored user token;
     * without one they open the login page and show a toast. Types 4, 5, 6 and 11 pass the current
     * subject's kemu, 33 only shows the entry's tips, and any other type goes to
     * SimpleUtils.route.
     */
    void clickItem(NavigationbarModel data) {
        switch (data.getType()) {
            case 1://错题库
                if (SimpleUtils.getUserMessageToken() == null) {
                    RouteActivity.getWeiXinLoginActivity();
                    SimpleUtils.setToast("暂未登录，请先登录！");
                } else {
                    RouteActivity.getNewErrorRecordActivity();
                }
                break;
            case 2://收藏
                if (SimpleUtils.getUserMessageToken() == null) {
                    RouteActivity.getWeiXinLoginActivity();
                    SimpleUtils.setToast("暂未登录，请先登录！");
                } else {
                    RouteActivity.getCollectionActivity();
                }
                break;
            case 3://答题记录
                if (SimpleUtils.getUserMessageToken() == null) {
                    RouteActivity.getWeiXinLoginActivity();
                    SimpleUtils.setToast("暂未登录，请先登录！");
                } else {
                    RouteActivity.getAnswerRecordActivity();
                }
                break;
            case 4://每日一练
                RouteActivity.getDayOneActivity(examKemuBean.getKemu());
                break;
            case 5://章节
                RouteActivity.getChapterExercises(examKemuBean.getKemu(), data.getMenu());
                break;
            case 6:
                RouteActivity.getExamMoreActivity(data.getName(), examKemuBean.getKemu(), 0, data.getMenu());
                break;
            case 7://支付
                // A URL containing the pay path is split into query values, each with a default
                // when empty: type 1, token from the stored user, pay 0, yh 0, goods empty.
                // Example: ?type=2&pay=9 opens the pay page with type 2, the stored token, yh 0,
                // pay 9 and no goods. Any other URL opens as a plain page.
                String url = data.getxUrl();
                if (url.contains("lanrozo.com/pay/")) {
                    Uri uri = Uri.parse(url);
                    String type = TextUtils.isEmpty(uri.getQueryParameter("type")) ? "1" : uri.getQueryParameter("type");
                    String token = TextUtils.isEmpty(uri.getQueryParameter("token")) ? SimpleUtils.getUserMessageToken() : uri.getQueryParameter("token");
                    String pay = TextUtils.isEmpty(uri.getQueryParameter("pay")) ? "0" : uri.getQueryParameter("pay");
                    String yh = TextUtils.isEmpty(uri.getQueryParameter("yh")) ? "0" : uri.getQueryParameter("yh");
                    String goods = TextUtils.isEmpty(uri.getQueryParameter("goods")) ? "" : uri.getQueryParameter("goods");
                    RouteActivity.getPayActivity(Integer.parseInt(type), token, Integer.parseInt(yh), pay, goods);
                } else {
                    RouteActivity.getPageActivity(url);
                }
                break;
            case 9://学习报告
                if (SimpleUtils.getUserMessageToken() == null) {
                    RouteActivity.getWeiXinLoginActivity();
                    SimpleUtils.setToast("暂未登录，请先登录！");
                } else {
                    RouteActivity.getLearningReport();
                }
                break;
            case 10://笔记
                if (SimpleUtils.getUserMessageToken() == null) {
                    RouteActivity.getWeiXinLoginActivity();
                    SimpleUtils.setToast("暂未登录，请先登录！");
                } else {
                    RouteActivity.getExamNotesActivity();
                }
                break;
            case 11://考点知识
                RouteActivity.getKnowledgeActivity(examKemuBean.getKemu(), 0);
                break;
            case 20:
                if (SimpleUtils.getUserMessageToken() == null) {
                    RouteActivity.getWeiXinLoginActivity();
                    SimpleUtils.setToast("暂未登录，请先登录！");
                } else {
                    RouteActivity.getExplainActivity(0);
                }
                break;
            case 29:
                if (SimpleUtils.getUserMessageToken() == null) {
                    RouteActivity.getWeiXinLoginActivity();
                    SimpleUtils.setToast("暂未登录，请先登录！");
                } else {
                    RouteActivity.getProblemActivity();
                }
                break;
            case 33://弹出温馨提示
                SimpleUtils.setToast(data.getTips());
                break;
            default:
                SimpleUtils.route(data, mvpView.getActivityContext());
        }
    }

    public void showPopupView() {
        // No subjects to choose from means no popup.
        if (SimpleUtils.getPUBMODEL() == null || SimpleUtils.getPUBMODEL().getExamKemu().size() == 0) {
            return;
        }
        View popView = LayoutInflater.from(mvpView.getActivityContext()).inflate(R.layout.day_fragment1_fragment, null);
        // A pick resets edition to 3, makes the chosen subject current, updates the title and
        // fetches again.
        ExamChangePopopView.create(mvpView.getActivityContext(), popView, false, new ExamChangePopopView.OnItemClickListener() {
            @Override
            public void itemClick(PublicModel.ExamKemuBean data) {
                edition = 3;
                examKemuBean = data;
                mvpView.tvTitleName().setText(data.getKemuname());
                getData();
            }
        });

    }
}
