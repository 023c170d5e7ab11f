/*
 * Drives an exam-subject home screen: it picks a current subject, loads two server responses for
 * it and fills the view's countdown, banner, ad, two navigation grids and two tip lines. init
 * calls setView, which wires the title row, subject popup and pull-to-refresh, then changeSpinner
 * starts the first load. The examKemuBean field is the subject every request sends. Picking a
 * subject in the popup, or pulling to refresh, reloads both requests. examPointsModel keeps the
 * last successful type-0 response, and the grid click handlers read it at tap time.
 */
package com.lanrozo.z_day.ExamPoints;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.ExamChangePopopView;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.NavigationbarModel;
import com.lanrozo.z_common.Model.PublicModel;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_day.Model.ExamPointsModel;
import com.lanrozo.z_day.Net.DayRequestServiceFactory;
import com.lanrozo.z_day.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 考点
 */
@SuppressLint({"UseCompatLoadingForDrawables", "CheckResult"})
public class ExamPointsPresenter extends BasePresenter<ExamPointsView> {

    // Subject whose kemu id goes into both requests; set by Spinner, then possibly by
    // changeSpinner, then by each popup selection.
    PublicModel.ExamKemuBean examKemuBean;
    // Last successful type-0 response; both grids' click listeners index into its navigation lists
    // when tapped.
    ExamPointsModel examPointsModel;

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        // Spinner runs first so examKemuBean is never null when changeSpinner finds no matching
        // subject or no stored user and still calls getData.
        Spinner();
        changeSpinner();

        mvpView.Exam_SwipeRefreshLayout().setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        // A pull-to-refresh reloads with whatever subject is currently selected; only the type-0
        // callbacks stop the refresh indicator.
        mvpView.Exam_SwipeRefreshLayout().setOnRefreshListener(() -> ExamPointsPresenter.this.getData());
    }

    private void Spinner() {

        // Defaults to the first subject of the shared public model; if that model is absent or its
        // list is empty, a built-in subject with kemu 1 is created so requests still carry an id.
        if (SimpleUtils.getPUBMODEL() != null && SimpleUtils.getPUBMODEL().getExamKemu().size() != 0) {
            examKemuBean = SimpleUtils.getPUBMODEL().getExamKemu().get(0);
        } else {
            examKemuBean = new PublicModel.ExamKemuBean();
            examKemuBean.setKemu(1);
            examKemuBean.setKemuname("信息系统项目管理师");
        }

        mvpView.tvTitleName().setText(examKemuBean.getKemuname());
        mvpView.getLlExamTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupView();
            }
        });
    }

    /**
     * 更改spnner 的选项
     */
    @SuppressLint("CheckResult")
    public void changeSpinner() {
        // With a stored user, the subject whose kemu equals the user's eid replaces the default;
        // the loop does not break, so with duplicate kemu values the last match is kept.
        if (UserFule.GetUser(mvpView.getActivityContext()) != null) {
            if (SimpleUtils.getPUBMODEL() == null) {
                // This return also skips getData, so a stored user with no public model gets no
                // initial load.
                return;
            }
            for (int i = 0; i < SimpleUtils.getPUBMODEL().getExamKemu().size(); i++) {
                if (UserFule.GetUser(mvpView.getActivityContext()).getEid() == SimpleUtils.getPUBMODEL().getExamKemu().get(i).getKemu()) {
                    //设置显示的选项
                    examKemuBean = SimpleUtils.getPUBMODEL().getExamKemu().get(i);
                    mvpView.tvTitleName().setText(SimpleUtils.getPUBMODEL().getExamKemu().get(i).getKemuname());
                }
            }
        }
        // Loads with the subject chosen above, or with Spinner's default when no user is stored or
        // nothing matched.
        getData();

    }

    // Sends two independent requests for the same subject, with 0 and 1 as the third argument. The
    // type-0 callback fills the countdown, banner, ad and grids; the type-1 callback fills the two
    // tip lines. They may complete in either order because each touches different views.
    private void getData() {
        DayRequestServiceFactory.ExamSiteDefault(mvpView.getActivityContext(), examKemuBean.getKemu(), 0, new RequestObserver.RequestObserverNext<AllDataState<ExamPointsModel>>() {
            @Override
            public void Next(AllDataState<ExamPointsModel> listAllDataState) {
                // State 0 is the success path; the mvpView check keeps a late callback from
                // touching a detached view.
                if (listAllDataState.getState() == 0 && mvpView != null) {
                    examPointsModel = listAllDataState.getData();
                    // Example: examtime 12 shows the icon and the text 倒计时12天 with 12 in blue; 0
                    // or a negative value hides both views.
                    if (examPointsModel.getExamtime() <= 0) {
                        mvpView.getIvExamCountdown().setVisibility(View.GONE);
                        mvpView.getTvExamCountdown().setVisibility(View.GONE);
                    } else {
                        mvpView.getIvExamCountdown().setVisibility(View.VISIBLE);
                        mvpView.getTvExamCountdown().setVisibility(View.VISIBLE);
                        SimpleUtils.LookHtmlText("倒计时<font color='#188EEE'>" + examPointsModel.getExamtime() + "</font>天", mvpView.getTvExamCountdown(), mvpView.getActivityContext());
                    }
                    setBanner(listAllDataState.getData().getSliderImg());
                    // With no ad object, the bottom ad keeps whatever visibility and image it had
                    // before.
                    if (examPointsModel.getAd() != null) {
                        setAdData(examPointsModel.getAd().getSrc(), examPointsModel.getAd().getUrl(), mvpView.getIvAdBottom());
                    }
                    // Both grid builders read examPointsModel, which is why it is assigned before
                    // this point.
                    initMenuAdapter();
                    initAdapter();
                } else {
                    SimpleUtils.setToast(listAllDataState.getMessage());
                }
                // Stops the refresh spinner on a non-zero state as well as on success.
                if (mvpView != null) {
                    mvpView.Exam_SwipeRefreshLayout().setRefreshing(false);
                }

            }

            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void onError() {
                // A failed request only stops the spinner; no message is shown.
                if (mvpView != null) {
                    mvpView.Exam_SwipeRefreshLayout().setRefreshing(false);
                }
            }
        });

        DayRequestServiceFactory.ExamSiteDefault(mvpView.getActivityContext(), examKemuBean.getKemu(), 1, new RequestObserver.RequestObserverNext<AllDataState<ExamPointsModel>>() {
            @Override
            public void Next(AllDataState<ExamPointsModel> listAllDataState) {
                if (listAllDataState.getState() == 0 && mvpView != null) {
                    // Tip 0 goes to the study-count line and tip 1 to the advice line; with a
                    // one-element list only the first line changes and the second keeps its
                    // earlier text.
                    if (listAllDataState.getData().getTips() != null) {
                        if (listAllDataState.getData().getTips().size() > 0) {
                            ExamPointsModel.TipsBean tipsBeanStudy = listAllDataState.getData().getTips().get(0);
                            SimpleUtils.LookHtmlText_dosee(tipsBeanStudy.getText(), mvpView.getTvStudyCount());
                            if (!TextUtils.isEmpty(tipsBeanStudy.getUrl())) {
                                mvpView.getTvStudyCount().setOnClickListener(view -> {
                                    RouteActivity.getPageActivity(tipsBeanStudy.getUrl());
                                });
                            } else {
                                // Clearing the listener keeps a tap from opening a URL left over
                                // from an earlier response.
                                mvpView.getTvStudyCount().setOnClickListener(null);
                            }
                        }
                        if (listAllDataState.getData().getTips().size() > 1) {
                            ExamPointsModel.TipsBean tipsBeanAdvice = listAllDataState.getData().getTips().get(1);
                            SimpleUtils.LookHtmlText_dosee(tipsBeanAdvice.getText(), mvpView.getTvTips());
                            if (!TextUtils.isEmpty(tipsBeanAdvice.getUrl())) {
                                mvpView.getTvTips().setOnClickListener(view -> {
                                    RouteActivity.getPageActivity(tipsBeanAdvice.getUrl());
                                });
                            } else {
                                mvpView.getTvTips().setOnClickListener(null);
                            }
                        }
                    }
                } else {
                    SimpleUtils.setToast(listAllDataState.getMessage());
                }
            }

            @Override
            public void getDisposable(Disposable d) {

            }

            // Failures of the tips request are ignored and leave the refresh indicator to the
            // type-0 request.
            @Override
            public void onError() {

            }
        });
    }


    /**
     * 加载广告内容
     *
     * @param url          图片地址
     * @param url_landing_page 跳转路径
     */
    private void setAdData(String url, String url_landing_page, ImageView ivAd) {

        // An empty or null image URL hides the ad; otherwise the image loads and a tap opens the
        // landing page.
        if (TextUtils.isEmpty(url)) {
            ivAd.setVisibility(View.GONE);
        } else {
            ivAd.setVisibility(View.VISIBLE);
            Glide.with(mvpView.getActivityContext()).load(url).into(ivAd);
            ivAd.setOnClickListener(view -> {
                RouteActivity.getPageActivity(url_landing_page);
            });
        }
    }

    // The adapter binds each slide's src image stretched with FIT_XY; the click delegate looks up
    // the URL by position in the list b passed to this call.
    private void setBanner(final List<ExamPointsModel.SliderImgBean> b) {
        // 设置图片加载器
        mvpView.getExamBGABanner().setAdapter((BGABanner.Adapter<ImageView, ExamPointsModel.SliderImgBean>) (banner, view, model, position) -> {
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideUtil.displayImage(mvpView.getThisActivity(), model.getSrc(), view);
        });
        //设置图片数据
        mvpView.getExamBGABanner().setData(b, null);
        //设置图片的监听事件
        mvpView.getExamBGABanner().setDelegate((banner, itemView, model, position) -> RouteActivity.getPageActivity(b.get(position).getUrl()));

    }


    /**
     * 菜单RecyclerAdapter
     */
    private void initMenuAdapter() {
        RecyclerView recyclerView = mvpView.getRcvMenu();
        // The menu grid is shown only for a non-empty navigationbar list. More than 8 items pass 5
        // to the layout-manager helper, otherwise 4: 10 items give 5, 8 items give 4.
        if (examPointsModel.getNavigationbar() != null && examPointsModel.getNavigationbar().size() != 0) {
            SimpleRecyclerViewAdapter Adapter = new SimpleRecyclerViewAdapter(R.layout.exam_points_top_item_recycler
                    , mvpView.getActivityContext(), examPointsModel.getNavigationbar(), (holder, o) -> {
                NavigationbarModel model = (NavigationbarModel) o;
                ImageView ivIcon = (ImageView) holder.getView(R.id.iv_menu_icon);
                // Recycled holders may have been hidden by an earlier row, so the else branch has
                // to make the icon visible again.
                if (TextUtils.isEmpty(model.getIcon())) {
                    ivIcon.setVisibility(View.GONE);
                } else {
                    ivIcon.setVisibility(View.VISIBLE);
                    Glide.with(mvpView.getActivityContext()).load(model.getIcon()).placeholder(R.mipmap.moren).into(ivIcon);
                }
                holder.setText(R.id.tv_menu, model.getName());

            });
            Adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                    // The adapter position maps directly into the navigationbar list, the same
                    // list the adapter was built from.
                    NavigationbarModel item = examPointsModel.getNavigationbar().get(position);
                    clickItem(item);
                }
            });
            recyclerView.setAdapter(Adapter);
            recyclerView.setLayoutManager(SimpleUtils.getRecyclerLayoutManager(false, examPointsModel.getNavigationbar().size() > 8 ? 5 : 4));
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

    }


    private void initAdapter() {
        RecyclerView recyclerView = mvpView.rcvChapter();
        // Same pattern as the menu grid for navigationbar2, always passing 2 to the layout helper,
        // and also binding a description and an optional badge image.
        if (examPointsModel.getNavigationbar2() != null && examPointsModel.getNavigationbar2().size() != 0) {
            SimpleRecyclerViewAdapter Adapter = new SimpleRecyclerViewAdapter(R.layout.exam_points_item_recycler
                    , mvpView.getActivityContext(), examPointsModel.getNavigationbar2(), (holder, o) -> {
                NavigationbarModel model = (NavigationbarModel) o;
                ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
                if (TextUtils.isEmpty(model.getIcon())) {
                    ivIcon.setVisibility(View.GONE);
                } else {
                    ivIcon.setVisibility(View.VISIBLE);
                    Glide.with(mvpView.getActivityContext()).load(model.getIcon()).placeholder(R.mipmap.moren).into(ivIcon);
                }
                holder.setText(R.id.tv_title, model.getName());
                holder.setText(R.id.tv_tip, model.getDesc());
                ImageView ivTip = (ImageView) holder.getView(R.id.iv_tip);
                // The badge is hidden when vipIcon is empty and shown when set; both branches are
                // needed because holders are reused.
                if (TextUtils.isEmpty(model.getVipIcon())) {
                    ivTip.setVisibility(View.GONE);
                } else {
                    ivTip.setVisibility(View.VISIBLE);
                    Glide.with(mvpView.getActivityContext()).load(model.getVipIcon()).into(ivTip);
                }

            });
            Adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                    NavigationbarModel item = examPointsModel.getNavigationbar2().get(position);
                    clickItem(item);
                }
            });
            recyclerView.setAdapter(Adapter);
            recyclerView.setLayoutManager(SimpleUtils.getRecyclerLayoutManager(false, 2));
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * 导航栏跳转规则
     */
    void clickItem(NavigationbarModel item) {
        // Routing for both grids goes through this one method, so a tap in either grid behaves the
        // same for equal items.
        SimpleUtils.route(item, mvpView.getActivityContext());
    }


    /**
     * popuwindow
     */
    @SuppressLint("InflateParams")
    public void showPopupView() {
        // Without a subject list there is nothing to choose, so no popup is created.
        if (SimpleUtils.getPUBMODEL() == null || SimpleUtils.getPUBMODEL().getExamKemu().size() == 0) {
            return;
        }
        // The layout is inflated with no parent and handed to the popup helper as its content
        // view.
        View view = LayoutInflater.from(mvpView.getActivityContext()).inflate(R.layout.day_fragment1_fragment, null);
        ExamChangePopopView.create(mvpView.getActivityContext(), view, false, new ExamChangePopopView.OnItemClickListener() {
            @Override
            public void itemClick(PublicModel.ExamKemuBean item) {
                // A selection replaces the shared subject, updates the title and reloads both
                // requests; the refresh indicator is not started here.
                examKemuBean = item;
                mvpView.tvTitleName().setText(item.getKemuname());
                getData();
            }
        });
    }

}
