/*
 * Builds the home screen for one exam: listeners are wired onto the view, then network callbacks
 * fill the banner, menu grid, countdown strip, free-audition row, news pager and a paged article
 * list. Fields carry state between callbacks: homeB keeps the latest home response for later click
 * and app-bar handlers, page and maxpage track paging of the tab list, and bottomAdv remembers a
 * dismissed bottom ad. Pull-to-refresh resets page to 1 and reissues both requests, while a tab
 * switch reloads only the list. A Handler-posted runnable advances the news pager every ten
 * seconds, wrapping to the first page.
 */
package com.lanrozo.z_home.HomeChild;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyFragmentPagerAdapter;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapterCallback;
import com.lanrozo.z_exam.Model.AuditionModel;
import com.lanrozo.z_exam.Net.ExamRequestServiceFactory;
import com.lanrozo.z_home.Home.AppBarStateChangeListener;
import com.lanrozo.z_home.HomeHotNewsF;
import com.lanrozo.z_home.Model.HomeB;
import com.lanrozo.z_home.Model.HomeMessageModel;
import com.lanrozo.z_home.Model.NavigationbarMoreBean;
import com.lanrozo.z_home.Net.HomeRequestServiceFactory;
import com.lanrozo.z_home.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for HomeChildView; it is also the click listener for the back-to-top and service
 * images, which click() registers on itself.
 */
public class HomeChildPresenter extends BasePresenter<HomeChildView> implements View.OnClickListener {
    /**
     * Adapter of the tab article list. A page-1 response replaces it and later pages append to it;
     * the local of the same name in setGradeRecycler is a separate adapter.
     */
    private SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;
    //底部广告
    boolean bottomAdv = true;
    //中心广告
    boolean centerAdv = true;
    /**
     * page is the page number sent with the next list request and maxpage is the server's
     * totalPage from the last success; the load-more listener stops requesting once page passes
     * maxpage.
     */
    private int page = 1, maxpage = 1;
    /**
     * Shared with the pager adapter. setViewPager clears and refills this same list, so an
     * existing adapter sees the new fragments after notifyDataSetChanged.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Recreated by startLooper2 each time news data arrives; MyRunnable reposts itself onto
     * whichever handler is current.
     */
    Handler handler;
    /**
     * One shared instance, so removeCallbacks in startLooper2 can cancel the pending tick before a
     * new loop starts.
     */
    MyRunnable runnable = new MyRunnable();
    /**
     * MyRunnable moves the pager and reposts itself only while this is true.
     */
    boolean isRun = true;
    //viewpager适配器
    MyFragmentPagerAdapter mExamplePagerAdapter;
    /**
     * Latest home response, stored before its state is checked; read later by the countdown-text
     * click and the app-bar expanded handler, which both skip their work while it is null.
     */
    HomeB homeB;

    /**
     * Runs setView, which does the first load, then adds refresh, app-bar offset and
     * countdown-text listeners.
     */
    @Override
    public void init() {
        setView();
        //设置下拉刷新
        mvpView.Home_SwipeRefreshLayout().setOnRefreshListener(() -> {
            // Refresh restarts paging from page 1 and reloads both the home sections and the
            // current tab's list, passing a null context rather than the activity context used on
            // first load.
            page = 1;
            setHomeDate();
            setTab_Recycler(null);
        });
        // AppBarLayout reports an offset of 0 when fully expanded and negative values while
        // collapsing, so pull-to-refresh is enabled only when the bar is at the top; otherwise a
        // downward drag would start a refresh instead of expanding the bar.
        mvpView.Home_AppBar().addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (mvpView != null) {
                if (verticalOffset >= 0) {
                    mvpView.Home_SwipeRefreshLayout().setEnabled(true);
                } else {
                    mvpView.Home_SwipeRefreshLayout().setEnabled(false);
                }
            }
        });
        // Opens the link from the latest home response; a tap before the first response, or when
        // the response has no right-side text, does nothing.
        mvpView.getTvCountdownTime().setOnClickListener(view -> {
            if (homeB != null && homeB.getData().getHot_news_righttext() != null) {
                RouteActivity.getPageActivity(homeB.getData().getHot_news_righttext().getUrl());
            }
        });
    }

    /**
     * Registers the image click handlers, starts the home and audition requests and the first list
     * page, then attaches the remaining listeners and sizes the news pager to its first page.
     */
    @Override
    public void setView() {
        click();
        setHomeDate();
        setTab_Recycler(mvpView.getActivityContext());
        // Same two steps as menu type 1: the activity finishes and the string event "BackCourse"
        // is posted on the default EventBus.
        mvpView.getTvAuditionMore().setOnClickListener(v -> {
            mvpView.getThisActivity().finish();
            EventBus.getDefault().post("BackCourse");
        });
        // Expanded hides the back-to-top image and shows the bottom ad only if it has not been
        // dismissed and the home data includes bottom_ejectad; collapsed shows the back-to-top
        // image and always hides the ad. The service image is visible in both states.
        mvpView.Home_AppBar().addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    mvpView.Home_Top_Image().setVisibility(View.GONE);
                    if (bottomAdv) {
                        if (homeB != null) {
                            mvpView.getLLBottomAdv().setVisibility(homeB.getData().getBottom_ejectad() != null ? View.VISIBLE : View.GONE);
                        }
                    }
                    mvpView.Home_Service_Image().setVisibility(View.VISIBLE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    mvpView.Home_Top_Image().setVisibility(View.VISIBLE);
                    mvpView.getLLBottomAdv().setVisibility(View.GONE);
                    mvpView.Home_Service_Image().setVisibility(View.VISIBLE);
                }
            }
        });
        //tab切换
        mvpView.Home_TabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A new tab restarts at page 1 so the response replaces the list instead of
                // appending to the previous tab's items.
                page = 1;
                setTab_Recycler(mvpView.getActivityContext());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //底部广告关闭按钮
        mvpView.getIvExit().setOnClickListener(view -> {
            // Cleared for the rest of this presenter's life, so later expansions of the app bar no
            // longer bring the ad back.
            bottomAdv = false;
            mvpView.getLLBottomAdv().setVisibility(View.GONE);
        });
        //设置最新资讯的viewpager高度
        mvpView.getVpContent().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The content pager is resized to the selected page, so each news page gets its
                // own height instead of the first page's.
                mvpView.getVpContent().resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mvpView.getVpContent().resetHeight(0);
        //更多最新资讯
        mvpView.getHotMore().setOnClickListener(v -> RouteActivity.getMenuPageActivity(4, mvpView.getEid(), 0));
    }

    /***
     * 获取首页信息
     */
    public void setHomeDate() {
        // Free-audition request for this exam. State 0 fills the row only while the view is
        // attached; any other state shows the server message, and errors are ignored.
        ExamRequestServiceFactory.AuditionList(mvpView.getEid(), 0, mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<AuditionModel>() {
            @Override
            public void Next(AuditionModel auditionModel) {
                if (auditionModel.getState() == 0) {
                    if (mvpView != null) {
                        setGradeRecycler(auditionModel.getData());
                    }
                } else {
                    SimpleUtils.setToast(auditionModel.getMessage());
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void getDisposable(Disposable d) {

            }
        });
        // Home request. Each section is rendered only when its data is present, but the news pager
        // is always rebuilt, which also restarts the rotation timer; a non-zero state only shows
        // the server message.
        HomeRequestServiceFactory.Home(new RequestObserver.RequestObserverNext<HomeB>() {
            @Override
            public void Next(HomeB homeB) {
                HomeChildPresenter.this.homeB = homeB;
                if (homeB.getState() == 0) {
                    if (mvpView != null) {
                        //处理轮播图
                        if (homeB.getData().getRotationimg().size() > 0) {
                            setBanner(homeB.getData().getRotationimg());
                        }
                        //处理课程倒计时模块
                        if (homeB.getData().getModule() != null) {
                            initCountdownModel(homeB.getData().getModule());
                        }
                        if (homeB.getData().getNavigationbar() != null) {
                            setMenu(homeB.getData().getNavigationbar());
                        }
                        if (homeB.getData().getNavigationbar_more() != null) {
                            setNavigationbarMore(homeB.getData().getNavigationbar_more());
                        }
                        //处理最新资讯右侧文字
                        if (homeB.getData().getHot_news_righttext() != null) {
                            SimpleUtils.LookHtmlText(homeB.getData().getHot_news_righttext().getText(), mvpView.getTvCountdownTime(), mvpView.getActivityContext());
                        }
                        //处理最新资讯轮播
                        setViewPager(homeB.getData().getHot_news());
                    }
                } else {
                    SimpleUtils.setToast(homeB.getMessage());
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void getDisposable(Disposable d) {

            }
        },mvpView.getActivityContext(),mvpView.getEid(), SimpleUtils.getSerialNumber(mvpView.getActivityContext()));
    }

    /**
     * Shows at most five menu entries while the "more" grid is hidden and all entries while it is
     * shown; that grid's visibility is the only expanded/collapsed flag. Example: 8 entries, grid
     * hidden, so items 0-4 are shown; a tap on the more row shows all 8.
     */
    private void setMenu(List<HomeB.DataBean.NavigationbarBean> navigationbarBean) {
        List<HomeB.DataBean.NavigationbarBean> navigationbarlist = new ArrayList<>();
        if (mvpView.getExamMoreRecyclerView().getVisibility() == View.GONE) {
            if (navigationbarBean.size() > 5) {
                navigationbarlist.addAll(navigationbarBean.subList(0, 5));
            } else {
                navigationbarlist.addAll(navigationbarBean);
            }
        } else {
            navigationbarlist.addAll(navigationbarBean);
        }
        mvpView.getRvMenu().setNestedScrollingEnabled(false);//禁止滑动
        // convert indexes the full navigationbarBean list by adapter position; navigationbarlist
        // always holds a prefix of that list, so each position maps to the same entry in both.
        SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(R.layout.home_child_menu_item, mvpView.getActivityContext(), navigationbarlist, new SimpleRecyclerViewAdapterCallback() {
            @Override
            public void convert(BaseViewHolder holder, Object item) {
                holder.setText(R.id.Home_Menu_Recycler_ConText, navigationbarBean.get(holder.getAdapterPosition()).getName());
                Glide.with(mvpView.getActivityContext()).load(navigationbarBean.get(holder.getAdapterPosition()).getIcon()).placeholder(R.mipmap.moren).into((ImageView) holder.getView(R.id.Home_Menu_Recycler_Image));
            }
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Routes by the entry's type, with types 1-11 handled; any other type does nothing.
            // Type 2 opens another home screen for the entry's own exam id and name.
            switch (navigationbarBean.get(position).getType()) {
                case 1://视频课程
                    mvpView.getThisActivity().finish();
                    EventBus.getDefault().post("BackCourse");
                    break;
                case 2:
                    RouteActivity.getHomeChildActivity(navigationbarBean.get(position).getEid(), navigationbarBean.get(position).getExamname(), true);
                    break;
                case 3://自定义模块
                    RouteActivity.getMenuPageActivity(navigationbarBean.get(position).getMenu(), navigationbarBean.get(position).getEid(), 0);
                    break;
                case 4://每日一练
                    RouteActivity.getDayOneActivity(navigationbarBean.get(position).getEid());
                    break;
                case 5://章节习题
                    RouteActivity.getChapterExercises(navigationbarBean.get(position).getEid(), 1);
                    break;
                case 6://历年真题
                    RouteActivity.getTrueQuesitionAndDryRun(0, navigationbarBean.get(position).getEid());
                    break;
                case 7://外部跳转
                    RouteActivity.getPageActivity(navigationbarBean.get(position).getUrl());
                    break;
                case 8://模拟试题
                    RouteActivity.getTrueQuesitionAndDryRun(1, navigationbarBean.get(position).getEid());
                    break;
                case 9://免费试听
                    RouteActivity.getAuditionCourse(navigationbarBean.get(position).getEid());
                    break;
                case 10://直播课
                    RouteActivity.getLiveCourseActivity(navigationbarBean.get(position).getEid());
                    break;
                case 11://资料包
                    RouteActivity.getDataPackageActivity(navigationbarBean.get(position).getEid());
                    break;
            }
        });
        mvpView.getRvMenu().setAdapter(adapter);
        // The cast requires SimpleUtils to return a LinearLayoutManager or a subclass of it; the
        // orientation is then forced to vertical.
        LinearLayoutManager layoutManager = (LinearLayoutManager) SimpleUtils.getRecyclerLayoutManager(false, 5);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mvpView.getRvMenu().setLayoutManager(layoutManager);
        mvpView.getRlExamMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter holds navigationbarlist itself, so the list is emptied and refilled
                // in place and notifyDataSetChanged redraws it; making a new list here would leave
                // the adapter showing the old one.
                navigationbarlist.clear();
                if (mvpView.getExamMoreRecyclerView().getVisibility() == View.GONE) {//未展开
                    mvpView.getExamMoreRecyclerView().setVisibility(View.VISIBLE);
                    // Expanding shows the grid, swaps the arrow icon to the up image and shows
                    // every entry.
                    GlideUtil.drawableRightImage(36, 21, R.mipmap.home_exam_more_up, mvpView.getTvExamMore());
                    navigationbarlist.addAll(navigationbarBean);
                } else {
                    GlideUtil.drawableRightImage(36, 21, R.mipmap.home_exam_more_down, mvpView.getTvExamMore());
                    // Collapsing trims back to the first five entries before hiding the grid.
                    if (navigationbarBean.size() > 5) {
                        navigationbarlist.addAll(navigationbarBean.subList(0, 5));
                    } else {
                        navigationbarlist.addAll(navigationbarBean);
                    }
                    mvpView.getExamMoreRecyclerView().setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fills the 4-column grid that the menu's more row shows and hides; it stays hidden until that
     * row is tapped.
     */
    private void setNavigationbarMore(List<NavigationbarMoreBean> navigationbarBean) {
        NavigationbarMoreAdapter emoticonsAdapter = new NavigationbarMoreAdapter(mvpView.getActivityContext(), navigationbarBean);
        mvpView.getExamMoreRecyclerView().setLayoutManager(new GridLayoutManager(mvpView.getActivityContext(), 4));
        mvpView.getExamMoreRecyclerView().setAdapter(emoticonsAdapter);
    }

    /**
     * Horizontal strip of text items from the home module list, with each label read from the list
     * by the holder's position.
     */
    private void initCountdownModel(List<HomeB.DataBean.ModuleBean> module) {
        SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(R.layout.home_newstable_item, mvpView.getActivityContext(), module, (holder, item) -> holder.setText(R.id.Home_NewsTable_Recycler_Text, module.get(holder.getPosition()).getText()));
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Entries with an empty URL do nothing. URLs containing "lanrozo.com/searchst" open the
            // in-app question search screen, and any other URL opens as a page.
            if (!TextUtils.isEmpty(module.get(position).getUrl())) {
                if (module.get(position).getUrl().contains("lanrozo.com/searchst")) {
                    RouteActivity.getExamineQuestionsActivity();
                } else {
                    RouteActivity.getPageActivity(module.get(position).getUrl());
                }
            }
        });
        mvpView.getRvCountdownModel().setAdapter(adapter);
        LinearLayoutManager layoutManager = (LinearLayoutManager) SimpleUtils.getRecyclerLayoutManager(true, 0);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mvpView.getRvCountdownModel().setLayoutManager(layoutManager);
    }

    //设置viewpager
    private void setViewPager(List<HomeB.DataBean.hot_newsBean> hot_news) {
        // Every call rebuilds fragmentList with one fragment per news item.
        fragmentList.clear();
        // One fragment per news item, each given the pager and its index so that the page can take
        // part in the pager's height changes.
        for (int i = 0; i < hot_news.size(); i++) {
            fragmentList.add(HomeHotNewsF.newInstance(mvpView.getVpContent(), i, hot_news.get(i)));
        }
        // The first call creates the adapter and sets the offscreen page limit to the item count,
        // keeping every page alive; later calls reuse the adapter and do not change that limit.
        if (mExamplePagerAdapter == null) {
            mExamplePagerAdapter = new MyFragmentPagerAdapter(mvpView.getManager(), fragmentList);
            mvpView.getVpContent().setOffscreenPageLimit(fragmentList.size());
            mvpView.getVpContent().setAdapter(mExamplePagerAdapter);
        } else {
            mExamplePagerAdapter.notifyDataSetChanged();
        }
        // Restarts the ten-second rotation each time the news list is rebuilt.
        startLooper2();
    }

    private void startLooper2() {
        // Cancels the pending tick on the old handler, so repeated refreshes do not run several
        // rotation loops at once.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        handler = new Handler();
        // The first page change happens 10000 ms after the news data arrives.
        handler.postDelayed(runnable, 10000);
    }

    /**
     * Binds each banner image with FIT_XY scaling and opens the tapped item's URL; nothing is set
     * up for a null or empty list.
     */
    private void setBanner(List<HomeB.DataBean.RotationimgBean> rotationimg) {
        if (rotationimg != null && rotationimg.size() > 0) {
            mvpView.Main_BGABanner().setAdapter((BGABanner.Adapter<ImageView, HomeB.DataBean.RotationimgBean>) (banner, itemView, model, position) -> {
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideUtil.displayImage(mvpView.getThisActivity(), model.getSrc(), itemView);
            });
            mvpView.Main_BGABanner().setData(rotationimg, null);
            mvpView.Main_BGABanner().setDelegate((banner, itemView, model, position) -> {
                RouteActivity.getPageActivity(rotationimg.get(position).getUrl());
            });
        }
    }

    /**
     * 初始化免费试听数据
     *
     * @param list
     */
    private void setGradeRecycler(List<AuditionModel.DataBean> list) {
        // img_type 0 shows a composed card, with the image in iv_bg2 and title and teacher text
        // over it; any other value hides that card and shows only the image in iv_bg.
        SimpleRecyclerViewAdapter simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.item_audition_course_rcv, mvpView.getActivityContext(), list, (holder, item) -> {
            AuditionModel.DataBean bean = (AuditionModel.DataBean) item;
            holder.setText(R.id.tv_title, bean.getTitle());
            holder.setText(R.id.tv_time, bean.getHit());
            if (bean.getImg_type() == 0) {
                holder.getView(R.id.rl_bg).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_bg).setVisibility(View.GONE);
                Glide.with(mvpView.getActivityContext()).load(bean.getImg()).into((ImageView) holder.getView(R.id.iv_bg2));
                holder.setText(R.id.tv_img_title, bean.getTitle());
                holder.setText(R.id.tv_teacher, bean.getTeacher());
            } else {
                holder.getView(R.id.rl_bg).setVisibility(View.GONE);
                holder.getView(R.id.iv_bg).setVisibility(View.VISIBLE);
                Glide.with(mvpView.getActivityContext()).load(bean.getImg()).into((ImageView) holder.getView(R.id.iv_bg));
            }
        });
        mvpView.Home_Grade_Recycler().setAdapter(simpleRecyclerViewAdapter);
        //处理样式
        LinearLayoutManager layoutManager = (LinearLayoutManager) SimpleUtils.getRecyclerLayoutManager(true, 0);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mvpView.Home_Grade_Recycler().setLayoutManager(layoutManager);
        simpleRecyclerViewAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A null token counts as logged out, so the login screen opens with a toast instead of
            // the course detail.
            if (SimpleUtils.getUserMessageToken() == null) {
                RouteActivity.getWeiXinLoginActivity();
                SimpleUtils.setToast("暂未登录，请先登录！");
            } else {
                RouteActivity.getAuditionCourseDetailA(list.get(position).getId(), list.get(position).isPlay_mode());
            }
        });
    }

    /***
     * tab数据
     */
    private void setTab_Recycler(Context context) {
        // The selected tab index plus one is sent as the list category with the current page.
        // Example: third tab (index 2) on first load sends 3 and page 1.
        HomeRequestServiceFactory.GetExamList(mvpView.getEid(), mvpView.Home_TabLayout().getSelectedTabPosition() + 1, page, context, new RequestObserver.RequestObserverNext<AllDataState<HomeMessageModel>>() {
            @Override
            public void Next(AllDataState<HomeMessageModel> endAnswer) {
                if (endAnswer.getState() == 0) {
                    // Stored on every successful response, so the load-more limit follows the
                    // server's latest page count.
                    maxpage = endAnswer.getData().getTotalPage();
                    // Page 1 replaces the adapter and layout manager, dropping any items loaded
                    // for a previous tab or before a refresh.
                    if (page == 1) {//第一页加载
                        simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.home_content_item, mvpView.getActivityContext(), endAnswer.getData().getDataList(), (holder, item) -> {
                            HomeMessageModel.DataListBean dataListBean = (HomeMessageModel.DataListBean) item;
                            holder.setText(R.id.Home_Content_Title, dataListBean.getTitle());
                            holder.setText(R.id.Home_Content_Exam_Text, dataListBean.getExamName());
                            holder.setText(R.id.Home_Content_Exam_Time, dataListBean.getIntime());
                        });
                        mvpView.Home_Content_Recycler().setAdapter(simpleRecyclerViewAdapter);
                        //处理样式
                        mvpView.Home_Content_Recycler().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
                    } else {
                        // A later page with items is appended and load-more is reset for the next
                        // page; a null list marks the end.
                        if (endAnswer.getData().getDataList() != null) {
                            //加载下一页
                            for (HomeMessageModel.DataListBean dataListBean : endAnswer.getData().getDataList()) {
                                simpleRecyclerViewAdapter.addData(dataListBean);
                            }
                            simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                    // Reset after every successful response because page 1 creates a new adapter.
                    // Example: maxpage 3 and pages 1-3 loaded, so the next trigger makes page 4,
                    // which is above 3, and the list ends without a request; page stays 4 until a
                    // refresh or tab switch resets it.
                    simpleRecyclerViewAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {//加载更多时执行的代码
                        page++;
                        if (page <= maxpage) {
                            setTab_Recycler(null);
                        } else {
                            simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    });
                    // Load-more is not triggered on its own when the first page does not fill the
                    // screen.
                    simpleRecyclerViewAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
                    //判断条目点击事件
                    simpleRecyclerViewAdapter.setOnItemClickListener((adapter1, view, position) -> {
                        // The item is read from the adapter's data rather than the first
                        // response's list, so items from appended pages resolve too.
                        HomeMessageModel.DataListBean bean = (HomeMessageModel.DataListBean) adapter1.getData().get(position);
                        // The fourth tab (index 3) holds questions and opens the question list.
                        // Other tabs open the in-app information screen when the URL is empty, and
                        // open the URL as a page otherwise.
                        if (mvpView.Home_TabLayout().getSelectedTabPosition() == 3) {
                            RouteActivity.getQuestionsListActivity(bean.getTitle(), bean.getBid(), mvpView.getEid());
                        } else {//普通新闻
                            if (TextUtils.isEmpty(bean.getUrl())) {
                                RouteActivity.getInformationActivity(bean.getBid(), bean.getRandom());
                            } else {
                                RouteActivity.getPageActivity(bean.getUrl());
                            }
                        }
                    });
                } else {
                    SimpleUtils.setToast(endAnswer.getMessage());
                }
                //关闭加载状态
                mvpView.Home_SwipeRefreshLayout().setRefreshing(false);
            }

            @Override
            public void onError() {
                // Undoes the page++ from the load-more listener, so the retry asks for the same
                // page; a failed page 1 only stops the refresh spinner.
                if (page > 1) {
                    page--;
                    simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreFail();
                }
                //关闭加载状态
                mvpView.Home_SwipeRefreshLayout().setRefreshing(false);
            }

            @Override
            public void getDisposable(Disposable d) {

            }
        });
    }

    /**
     * Both images use this presenter's onClick, which tells them apart by view id.
     */
    private void click() {
        mvpView.Home_Top_Image().setOnClickListener(this);
        mvpView.Home_Service_Image().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back-to-top image expands the app bar and scrolls the list to its first item; the
        // service image opens the customer-service path from the global model.
        int id = v.getId();
        if (id == R.id.Home_Top_Image) {//回到顶层
            mvpView.Home_AppBar().setExpanded(true);
            mvpView.Home_Content_Recycler().scrollToPosition(0);
        } else if (id == R.id.Home_Service_Image) {
            RouteActivity.getPageActivity(SimpleUtils.getPUBMODEL().getKefuPath());
        }
    }


    /**
     * Advances the news pager by one page, wrapping from the last page to the first. Example: 3
     * pages, so current 2 goes to 0 and current 0 goes to 1.
     */
    class MyRunnable implements Runnable {
        @Override
        public void run() {
            if (isRun && mvpView != null) {
                if (mvpView.getVpContent().getCurrentItem() == mExamplePagerAdapter.getCount() - 1) {
                    mvpView.getVpContent().setCurrentItem(0);
                } else {
                    mvpView.getVpContent().setCurrentItem(mvpView.getVpContent().getCurrentItem() + 1);
                }
                // Reposting is what keeps rotation going. Once isRun is false or the view is
                // detached, the current run is the last.
                handler.postDelayed(runnable, 10000);
            }
        }
    }
}
