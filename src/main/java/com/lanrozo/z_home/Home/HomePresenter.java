/*
 * Drives a home screen that is either the public home (eid 0) or the home of one exam, and fills
 * it from a single home-data request. init reads eid from the view and calls setView, which wires
 * the click and scroll listeners and starts getHomeDate. When the response arrives, getHomeDate
 * passes each section to its own setter: setBanner, setMenu, setHomeList and setNavigationbarMore,
 * and it also shows the bottom and popup ads. setHomeList turns the module list into typed rows
 * for one multi-type adapter. A type-10 module also starts paged loading through getArtleData into
 * arltleList, and reaching the bottom of the scroll view asks for the next page. Fields such as
 * eid, page, isNoMore, moduleBean and the two ad flags are shared by these callbacks across
 * refreshes.
 */
package com.lanrozo.z_home.Home;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.ExamChangePopopView;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.NavigationbarModel;
import com.lanrozo.z_common.Model.PublicModel;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.PolyvPlayer.PolyvPlayerView;
import com.lanrozo.z_common.Util.DialogUtil;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.MultiRecyclerViewAdapter;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_home.HomeChild.NavigationbarMoreAdapter;
import com.lanrozo.z_home.Model.HomeMenuPageModel;
import com.lanrozo.z_home.Model.NavigationbarMoreBean;
import com.lanrozo.z_home.Model.NewHomeB;
import com.lanrozo.z_home.Net.HomeRequestServiceFactory;
import com.lanrozo.z_home.R;
import com.lanrozo.z_home.RecyclerItemDecoration1;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter bound to HomeView through mvpView. It implements View.OnClickListener so that one
 * onClick can route every click wired in setView by comparing view ids.
 */
public class HomePresenter extends BasePresenter<HomeView> implements View.OnClickListener {
    /**
     * Read from the view in init and replaced when an exam is picked in showPopupView. Every
     * getHomeDate request sends the current value, and setView, setMenu and the scroll listener
     * branch on whether it is zero.
     */
    public int eid = 0;//为0公共首页，否则为该考试的首页
    /**
     * Holds the payload of the last response whose state was 0. It is assigned before the mvpView
     * null check, so it updates even when the view is gone.
     */
    NewHomeB homeB;
    /**
     * Cleared only by the iv_exit click, and getHomeDate checks it, so once the user closes the
     * bottom ad, later refreshes keep it hidden.
     */
    boolean bottomAdv = true;//底部广告(默认开启))
    /**
     * getHomeDate clears this as soon as the popup dialog is built, whether or not the user taps
     * it. Refreshes and exam switches on the same presenter therefore never show the popup again.
     */
    boolean centerAdv = true;//弹出广告（只允许弹出一次）

    @Override
    public void init() {
        // eid has to be read before setView, because setView and the getHomeDate call it makes
        // both depend on it.
        eid = mvpView.getEid();
        setView();

        mvpView.Home_SwipeRefreshLayout().setOnRefreshListener(() -> {
            // The refresh spinner is stopped at once, before the request finishes, so it never
            // shows loading. getHomeDate then reloads every section, and that includes resetting
            // the type-10 paging.
            mvpView.Home_SwipeRefreshLayout().setRefreshing(false);
            getHomeDate();
        });
    }

    @Override
    public void setView() {
        // The home request is sent first and runs on its own. The visibility and listener setup
        // below runs without waiting for it, so the listeners are in place before any data
        // arrives.
        getHomeDate();//加载首页数据
        autoLoginWebView();
        if (eid == 0) {
            mvpView.getLlHome().setVisibility(View.VISIBLE);
            mvpView.getRlExamHome().setVisibility(View.GONE);
        } else {
            mvpView.getLlHome().setVisibility(View.GONE);
            mvpView.getRlExamHome().setVisibility(View.VISIBLE);
            // These four listeners are attached only on an exam home. Their ids are handled in
            // onClick together with the shared ids wired at the end of this method.
            mvpView.getIvClose().setOnClickListener(this);
            mvpView.getLlExamTitle().setOnClickListener(this);
            mvpView.getLlExamSearch().setOnClickListener(this);
            mvpView.getLlExamService().setOnClickListener(this);
            initTitleSpinner();
        }

        // Besides toggling the floating buttons, this listener drives paged loading for the
        // type-10 module list.
        mvpView.getHomeNestedScrollView().setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrollY is the new vertical scroll offset. Past 800 px the back-to-top button
                // appears, and the service button only on the public home. Both are hidden again
                // at or below 800.
                if (scrollY > 800) {
                    mvpView.Home_Top_Image().setVisibility(View.VISIBLE);
                    if (eid == 0) {
                        mvpView.Home_Service_Image().setVisibility(View.VISIBLE);
                    }
                } else {
                    mvpView.Home_Top_Image().setVisibility(View.GONE);
                    mvpView.Home_Service_Image().setVisibility(View.GONE);
                }
                // artleAdapter only becomes non-null after a type-10 row has been bound, so
                // screens without that module never page.
                if (artleAdapter != null) {//实现滑动到底部加载更多功能
                    // This equality means the scroll offset has reached its maximum, which is
                    // content height minus viewport height. For example, with a child of 3000 px
                    // and a viewport of 1800 px it fires only when scrollY is exactly 1200.
                    if (scrollY == nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight()
                    ) {
                        // isNoMore is set by the getArtleData response once page reaches the total
                        // page count.
                        if (!isNoMore) {//如果还可以加载
                            SimpleUtils.setLog("滑动到底部");
                            // The page number goes up before the request is sent. getArtleData's
                            // onError steps it back down when it is above 1, so the next bottom
                            // scroll asks for the same page again.
                            page++;
                            getArtleData();
                        }
                    }
                }

            }
        });

        mvpView.getIvExit().setOnClickListener(this);
        mvpView.getTvSearch().setOnClickListener(this);
        mvpView.getIvSearchVoice().setOnClickListener(this);
        mvpView.Home_Top_Image().setOnClickListener(this);
        mvpView.Home_Service_Image().setOnClickListener(this);
        mvpView.getLlMainUser().setOnClickListener(this);

    }


    /**
     * Builds the login URL from the public model's h5login and appends the user token. A null
     * model or a null h5login falls back to a built-in default URL. An empty h5login turns the
     * whole step off.
     */
    public void autoLoginWebView() {
        String h5login;
        if (SimpleUtils.getPUBMODEL() == null || SimpleUtils.getPUBMODEL().getH5login() == null) {
            h5login = "https://m.portal.example/user/weburllogin.aspx?from=app&token=";
        } else if ("".equals(SimpleUtils.getPUBMODEL().getH5login())) {
            return;
        } else {
            h5login = SimpleUtils.getPUBMODEL().getH5login();
        }
        //自动登录一下,不然收藏项目时会提示未登录
        WebView webView = new WebView(mvpView.getActivityContext());
        // The token stays empty unless the public model exists and the stored token is non-empty.
        // In that case the URL ends right after the prefix.
        String token = "";
        if (SimpleUtils.getPUBMODEL() != null) {
            if (!TextUtils.isEmpty(SimpleUtils.getUserMessageToken())) {
                token = SimpleUtils.getUserMessageToken();
            }
        }
        // The WebView is never added to a layout, so only the side effects of the request matter.
        // Turning off the cache makes every call reach the network instead of being served from a
        // cached response.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(h5login + token);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Ids that no branch matches are ignored.
        int id = view.getId();
        if (id == R.id.iv_close) {
            // Pops the fragment back stack. This is the counterpart of the addToBackStack done in
            // navigationExam.
            mvpView.getManager().popBackStack();
        } else if (id == R.id.ll_exam_title) {
            showPopupView();
        } else if (id == R.id.ll_exam_search) {
            RouteActivity.getSearchActivity("");
        } else if (id == R.id.ll_exam_service || id == R.id.ll_Main_User) {
            RouteActivity.getPageActivity(SimpleUtils.getPUBMODEL().getKefuPath());
        } else if (id == R.id.tv_search) {
            RouteActivity.getSearchActivity("");
        } else if (id == R.id.iv_search_voice) {
            RouteActivity.getIntelligentSearchActivity();
        } else if (id == R.id.iv_exit) {//关闭底部广告
            bottomAdv = false;
            //底部图片广告
            mvpView.getLLBottomAdv().setVisibility(View.GONE);
        } else if (id == R.id.Home_Top_Image) {
            // The home list is a RecyclerView nested in a NestedScrollView, so both the outer
            // scroll and the list position are reset.
            mvpView.getHomeNestedScrollView().fullScroll(View.FOCUS_UP);//回到顶部
            mvpView.getRvHome().scrollToPosition(0);
        } else if (id == R.id.Home_Service_Image) {
            RouteActivity.getPageActivity(SimpleUtils.getPUBMODEL().getKefuPath());
        } else if (id == R.id.Main_User) {
            // Only a null token counts as logged out here. Any non-null token, even an empty one,
            // goes to the page jump.
            if (SimpleUtils.getUserMessageToken() == null) {
                RouteActivity.getWeiXinLoginActivity();
                SimpleUtils.setToast("暂未登录，请先登录！");
            } else {
                mvpView.getMainPageJump().PageJump(4, 0);
            }
        }
    }

    /**
     * The list view inside the type-10 row. It is reassigned each time that row is bound, and
     * setArtleAdapter attaches the adapter to it.
     */
    HomeRecyclerView arltleView;
    /**
     * Created once by setArtleAdapter over arltleList, and only refreshed after that. Being
     * non-null is what enables bottom-of-scroll paging.
     */
    SimpleRecyclerViewAdapter artleAdapter;
    private void initTitleSpinner() {
        // Does nothing when there is no public model or its exam list is empty.
        if (SimpleUtils.getPUBMODEL() == null || SimpleUtils.getPUBMODEL().getExamKemu().size() == 0) {
            return;
        }
        for (int i = 0; i < SimpleUtils.getPUBMODEL().getExamKemu().size(); i++) {
            PublicModel.ExamKemuBean bean = SimpleUtils.getPUBMODEL().getExamKemu().get(i);
            // Shows the name of the exam entry whose kemu equals eid. If no entry matches, the
            // title keeps its layout text. If several match, the last one wins.
            if (eid == bean.getKemu()) {
                eid = bean.getKemu();
                mvpView.getTvTitleName().setText(bean.getKemuname());
            }
        }
    }

    /**
     * 实现点击Title弹出考试选择
     */
    public void showPopupView() {
        // Shows the exam picker only when the public model has at least one exam.
        if (SimpleUtils.getPUBMODEL() == null) {
            return;
        }
        if (SimpleUtils.getPUBMODEL().getExamKemu().size() == 0) {
            return;
        }
        View view = LayoutInflater.from(mvpView.getActivityContext()).inflate(R.layout.home_fragment, null);
        ExamChangePopopView.create(mvpView.getActivityContext(), view, false, new ExamChangePopopView.OnItemClickListener() {
            @Override
            public void itemClick(PublicModel.ExamKemuBean examKemuBean) {
                // Picking an exam reuses this presenter and fragment: eid and the title change and
                // all home data reloads. navigationExam, by contrast, pushes a new fragment.
                eid = examKemuBean.getKemu();

                mvpView.getTvTitleName().setText(examKemuBean.getKemuname());

                getHomeDate();
            }
        });
    }


    /**
     * One-based page index for getArtleData. It is reset to 1 whenever a type-10 module is laid
     * out or one of its items is tapped.
     */
    int page = 1;
    /**
     * Once true, the scroll listener stops asking for pages. It is recomputed on each successful
     * page response.
     */
    boolean isNoMore = false;

    /**
     * This same list instance is handed to the multi-type adapter. It is cleared and refilled in
     * place, and must not be reassigned, or the adapter would keep showing the old list.
     */
    private List<AllDataState> layoutList = new ArrayList<>();

    /**
     * 获取首页参数
     */
    List<NewHomeB.DataListBean> homeList = new ArrayList<>();//模块相关配置

    /**
     * On state 0 the payload is stored, and the method stops if the view is gone. Otherwise each
     * section is applied only when its field is present. homeList is replaced whenever dataList is
     * non-null. A non-zero state shows the server message as a toast, and a failed request leaves
     * the screen as it was.
     */
    public void getHomeDate() {
        HomeRequestServiceFactory.Home2(mvpView.getActivityContext(), eid, new RequestObserver.RequestObserverNext<AllDataState<NewHomeB>>() {
            @Override
            public void Next(AllDataState<NewHomeB> data) {
                if (data.getState() == 0) {
                    homeB = data.getData();
                    if (mvpView == null) {
                        return;
                    }
                    if (data.getData().getRotationimg().size() > 0) {//设置Banner
                        setBanner(homeB.getRotationimg());
                    }
                    if (data.getData().getNavigationbar() != null) {//设置drawlayou菜
                        setMenu(homeB.getNavigationbar());
                    }
                    if (data.getData().getDataList() != null) {
                        homeList = data.getData().getDataList();
                        setHomeList();
                    }
                    if (data.getData().getNavigationbar_more() != null) {//设置更多功能
                        setNavigationbarMore(data.getData().getNavigationbar_more());
                    }
                    // Only the first entry of the bottom ad list is shown. Its click listener is
                    // set only when that entry has a non-empty url.
                    if (bottomAdv && data.getData().getBottom_ejectad() != null) {
                        //底部图片广告
                        mvpView.getLLBottomAdv().setVisibility(View.VISIBLE);
                        Glide.with(mvpView.getActivityContext())
                                .load(data.getData().getBottom_ejectad().get(0).getSrc())
                                .into(mvpView.getIvBottomAdv());
                        if (!TextUtils.isEmpty(data.getData().getBottom_ejectad().get(0).getUrl())) {
                            mvpView.getIvBottomAdv().setOnClickListener(view -> {
                                RouteActivity.getPageActivity(data.getData().getBottom_ejectad().get(0).getUrl());
                            });
                        }
                    } else {
                        mvpView.getLLBottomAdv().setVisibility(View.GONE);
                    }
                    // The popup uses the first entry of the popup ad list. Tapping the image opens
                    // its url and closes the dialog. The exit button only closes it.
                    if (data.getData().getEjectad() != null) {
                        //弹出图片广告
                        if (centerAdv) {
                            View view = DialogUtil.dialog1(mvpView.getActivityContext(), R.layout.dialog_adv);
                            Glide.with(mvpView.getActivityContext())
                                    .load(data.getData().getEjectad().get(0).getSrc())
                                    .into((ImageView) view.findViewById(R.id.iv_center_adv));
                            view.findViewById(R.id.iv_center_adv).setOnClickListener(t -> {
                                RouteActivity.getPageActivity(data.getData().getEjectad().get(0).getUrl());
                                centerAdv = false;
                                DialogUtil.dismiss();
                            });
                            view.findViewById(R.id.iv_center_adv_exit).setOnClickListener(t -> {
                                centerAdv = false;
                                DialogUtil.dismiss();
                            });
                            centerAdv = false;
                        }
                    }
                } else {
                    SimpleUtils.setToast(data.getMessage());
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void getDisposable(Disposable disposable) {
            }
        });
    }

    /**
     * 设置首页的Banner图
     */
    private void setBanner(List<NewHomeB.RotationimgBean> homeBannerBeans) {
        // Each banner image is stretched with FIT_XY.
        mvpView.Main_BGABanner().setAdapter((BGABanner.Adapter<ImageView, NewHomeB.RotationimgBean>) (banner, view, model, position) -> {
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideUtil.displayImage(mvpView.getThisActivity(),
                    model.getSrc(), view);
        });
        mvpView.Main_BGABanner().setData(homeBannerBeans, null);
        // The click index i1 is looked up in the same list that was given to setData, so clicks
        // follow the current response's items.
        mvpView.Main_BGABanner().setDelegate((banner, view, o1, i1) -> {
            RouteActivity.getPageActivity(homeBannerBeans.get(i1).getUrl());
        });
    }

    /**
     * 设置首页的Menu
     */
    private void setMenu(List<NavigationbarModel> navigationbarBeans) {
        // Builds the displayed menu list navigationbarlist from the full list. The public home
        // shows every entry. The exam home shows every entry on a tablet or when the more panel is
        // open, and otherwise at most the first five on a phone.
        mvpView.getSeekBar().setPadding(0, 0, 0, 0);
        mvpView.getSeekBar().setThumbOffset(0);//设置SeekBar左右无偏移

        mvpView.getRvMenu().setNestedScrollingEnabled(false);
        boolean ipad = SimpleUtils.isPad(mvpView.getActivityContext());
        List<NavigationbarModel> navigationbarlist = new ArrayList<>();
        if (eid == 0) {//首页
            navigationbarlist.addAll(navigationbarBeans);
            mvpView.getRlExamMore().setVisibility(View.GONE);
            mvpView.getLlNavigationBg().setBackground(null);
        } else {//考试首页
            mvpView.getRlExamMore().setVisibility(View.VISIBLE);
            if (mvpView.getExamMoreRecyclerView().getVisibility() == View.GONE) {
                if (!ipad) {//手机
                    if (navigationbarBeans.size() > 5) {
                        navigationbarlist.addAll(navigationbarBeans.subList(0, 5));//截取五个
                    } else {
                        navigationbarlist.addAll(navigationbarBeans);//全部设置
                    }
                } else {//平板
                    navigationbarlist.addAll(navigationbarBeans);//全部设置
                }
            } else {
                navigationbarlist.addAll(navigationbarBeans);
            }
            mvpView.getLlNavigationBg().setBackground(mvpView.getActivityContext().getDrawable(R.drawable.view_white_radius5_bg));
        }

        int itemLayout = R.layout.home_menu_item;
        if (eid != 0) {
            itemLayout = R.layout.home_child_menu_item;
        }

        SimpleRecyclerViewAdapter menuAdapter =
                new SimpleRecyclerViewAdapter(itemLayout, mvpView.getActivityContext(), navigationbarlist, (ViewHolder, o) -> {
                    NavigationbarModel users2 = (NavigationbarModel) o;
                    ViewHolder.setText(R.id.Home_Menu_Recycler_ConText, users2.getText());
                    Glide.with(mvpView.getActivityContext()).load(users2.getIcon()).placeholder(R.mipmap.moren)
                            .into((ImageView) ViewHolder.getView(R.id.Home_Menu_Recycler_Image));
                });
        menuAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Positions are looked up in the full list, not the displayed one. This works because
            // the displayed list is always a prefix of the full list or equal to it.
            navigation(navigationbarBeans.get(position));
        });
        mvpView.getRvMenu().setAdapter(menuAdapter);
        // Divides the item count by two and rounds up. For example, 11 items give 5 with a
        // remainder of 1, so bannerCount becomes 6. A tablet uses the full count instead.
        int bannerCount = navigationbarBeans.size() / 2;
        int bannerCount_yu = navigationbarBeans.size() % 2;
        if (bannerCount_yu > 0) {
            bannerCount++;
        }
        if (ipad) {//平板显示一行
            bannerCount = navigationbarBeans.size();
        }

        // bannerCount is passed as the layout argument with a floor of 5. For example, 7 items on
        // a phone give 4, which is raised to 5.
        final LinearLayoutManager Home_Menu_layout = (LinearLayoutManager) SimpleUtils.getRecyclerLayoutManager(false, (bannerCount > 5 ? bannerCount : 5));
        Home_Menu_layout.setOrientation(LinearLayoutManager.VERTICAL);//两列显示
        mvpView.getRvMenu().setLayoutManager(Home_Menu_layout);
        if (ipad) {
            mvpView.getSeekBar().setVisibility(bannerCount <= 10 ? View.GONE : View.VISIBLE);
        } else {
            // On a phone the seek bar appears only when bannerCount is above 5, which means more
            // than 10 items. On a tablet it appears when there are more than 10 items.
            mvpView.getSeekBar().setVisibility(bannerCount <= 5 ? View.GONE : View.VISIBLE);
        }
        mvpView.getHomeItemScrollview().setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The seek bar mirrors the horizontal scroll of the menu's container. For example,
                // a menu 1500 px wide in a 1080 px container gives a max of 420, and scrolling by
                // 210 puts the thumb halfway.
                mvpView.getSeekBar().setMax(mvpView.getRvMenu().getWidth() - view.getMeasuredWidth());
                mvpView.getSeekBar().setProgress(scrollX);
            }
        });
        //加载更多按钮
        mvpView.getRlExamMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The displayed list is the adapter's own data, so it is cleared and refilled in
                // place before notifyDataSetChanged. Opening the panel shows every entry. Closing
                // it goes back to the five-item phone limit. Each setMenu call replaces this
                // listener with one that captures the new lists.
                navigationbarlist.clear();
                if (mvpView.getExamMoreRecyclerView().getVisibility() == View.GONE) {
                    mvpView.getExamMoreRecyclerView().setVisibility(View.VISIBLE);
                    GlideUtil.drawableRightImage(36, 21, R.mipmap.home_exam_more_up, mvpView.getTvExamMore());
                    navigationbarlist.addAll(navigationbarBeans);
                } else {
                    GlideUtil.drawableRightImage(36, 21, R.mipmap.home_exam_more_down, mvpView.getTvExamMore());
                    if (ipad) {
                        navigationbarlist.addAll(navigationbarBeans);
                    } else {
                        if (navigationbarBeans.size() > 5) {
                            navigationbarlist.addAll(navigationbarBeans.subList(0, 5));
                        } else {
                            navigationbarlist.addAll(navigationbarBeans);
                        }
                    }
                    mvpView.getExamMoreRecyclerView().setVisibility(View.GONE);
                }
                menuAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * @param eid 考试
     */
    public void navigationExam(int eid) {
        // Replaces the content of rl_home_bg with a new HomeFragment for the given exam and adds
        // it to the back stack, so going back returns to the current screen.
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setEid(eid);
        mvpView.getManager().beginTransaction()
                .replace(R.id.rl_home_bg, homeFragment, null)
                .addToBackStack(null)
                .commit();
    }

    /**
     * 添加点击事件
     */
    private void navigation(NavigationbarModel navigationbarBean) {
        // All menu and "more" navigation goes through SimpleUtils.route with the clicked model.
        SimpleUtils.route(navigationbarBean, mvpView.getActivityContext());
    }

    /**
     * 设置数据
     */
    private void setNavigationbarMore(List<NavigationbarMoreBean> navigationbarMoreBeans) {
        // A null or empty list returns early, which leaves any adapter from an earlier response in
        // place.
        if (navigationbarMoreBeans == null) {
            return;
        }
        if (navigationbarMoreBeans.size() == 0) {
            return;
        }
        NavigationbarMoreAdapter navigationbarMoreAdapter = new NavigationbarMoreAdapter(mvpView.getActivityContext(), navigationbarMoreBeans);

        // The grid has six columns on a tablet and four otherwise.
        mvpView.getExamMoreRecyclerView()
                .setLayoutManager(new GridLayoutManager(mvpView.getActivityContext(),//设置四个一行
                        SimpleUtils.isPad(mvpView.getActivityContext()) ? 6 : 4));

        mvpView.getExamMoreRecyclerView().setAdapter(navigationbarMoreAdapter);
    }

    /**
     * 切换模块
     */
    private void setHomeList() {
        // Maps each module type to a row layout. Types 1, 6 and 9 use the guide layout, 2 hot
        // news, 3 hot push, 4, 7, 8 and 10 the exam layout, and 5 video. Any other type keeps
        // resourceId -1 and is dropped.
        this.layoutList.clear();
        for (int i = 0; i < homeList.size(); i++) {
            NewHomeB.DataListBean dataListBean = homeList.get(i);
            int resourceId = -1;
            switch (dataListBean.getType()) {
                case 1:
                case 6:
                case 9:
                    resourceId = R.layout.home_guide_ad_rv;
                    break;
                case 2:
                    resourceId = R.layout.home_hot_news_view;
                    break;
                case 3:
                    resourceId = R.layout.home_hot_push_view;
                    break;
                case 4:
                case 7:
                case 8:
                case 10:
                    resourceId = R.layout.home_exam_view;
                    if (dataListBean.getType() == 10) {
                        // A type-10 module makes its first sub-module the selected one and starts
                        // loading from page 1. If there are several type-10 modules, the last one
                        // processed decides the selection.
                        moduleBean=dataListBean.getModule().get(0);
                        page = 1;
                        getArtleData();
                    }
                    break;
                case 5:
                    resourceId = R.layout.home_video_view;
                    break;
            }
            if (resourceId != -1) {
                // Each kept module is wrapped together with its type and chosen layout, and this
                // is the item the multi-type adapter receives.
                AllDataState<NewHomeB.DataListBean> dataListBeanAllDataState = new AllDataState<>(dataListBean, dataListBean.getType(), resourceId);
                this.layoutList.add(dataListBeanAllDataState);
            }
        }
        initMultiAdapter();
    }

    private MultiRecyclerViewAdapter multiRecyclerViewAdapter;

    /**
     * The first call creates the adapter over layoutList and attaches it. Later calls only notify,
     * because setHomeList has already refilled the same list in place.
     */
    private void initMultiAdapter() {
        if (multiRecyclerViewAdapter == null) {
            multiRecyclerViewAdapter = new MultiRecyclerViewAdapter(layoutList, new MultiRecyclerViewAdapter.MultiAdapterCallback() {
                @Override
                public void convert(BaseViewHolder holder, AllDataState item) {
                    // Binds a row by its module type. Types 1, 6 and 9 share the home_rv view but
                    // call different initializers.
                    NewHomeB.DataListBean dataListBean = (NewHomeB.DataListBean) item.getData();
                    switch (dataListBean.getType()) {
                        case 1:
                            HomeRecyclerView recyclerView = holder.getView(R.id.home_rv);
                            recyclerView.initGuideDadaModel(dataListBean.getModule());
                            break;
                        case 3:
                            holder.setText(R.id.tv_title, dataListBean.getTitle());
                            MarqueeView marqueeView = holder.getView(R.id.marquee_view);
                            // The right-side marquee is fed from title_rightText, while the paged
                            // banner below is fed from news.
                            setRightMarquee(dataListBean.getTitle_rightText(), marqueeView);
                            if (dataListBean.getNews() != null && dataListBean.getNews().size() > 0) {
                                Banner hotNewsPageBanner = holder.getView(R.id.banner);
                                // The news items are grouped by averageAssign with 6, and
                                // HomePushAdapter shows one group per banner page.
                                List<List<NewHomeB.DataListBean.ModuleBean>> lists = SimpleUtils.averageAssign(dataListBean.getNews(), 6);
                                hotNewsPageBanner.setAdapter(new HomePushAdapter(lists))
                                        .setIndicator(new CircleIndicator(mvpView.getActivityContext()));
                            }
                            break;
                        case 5:
                            holder.setText(R.id.tv_title, dataListBean.getTitle());
                            TextView textMore = holder.getView(R.id.tv_more);
                            if (dataListBean.getMoreText() != null) {
                                if (!TextUtils.isEmpty(dataListBean.getMoreText().getText())) {
                                    // Two spaces are appended to the more text. When moreText
                                    // exists but its text is empty, the label is still shown with
                                    // its layout text and still routes on click.
                                    textMore.setText(dataListBean.getMoreText().getText() + "  ");
                                }
                                textMore.setVisibility(View.VISIBLE);
                                textMore.setOnClickListener(v -> {
                                    navigation(dataListBean.getMoreText());
                                });
                            } else {
                                textMore.setVisibility(View.GONE);
                            }
                            if (dataListBean.getVideos() != null && dataListBean.getVideos().size() > 0) {
                                // The player view of the last bound type-5 row is kept in
                                // polyvPlayerView and passed to the video list's initializer.
                                polyvPlayerView = holder.getView(R.id.polyv_player_view);
                                HomeRecyclerView newsRvVideo = holder.getView(R.id.home_video_rv);
                                newsRvVideo.initVideo(dataListBean.getVideos(), polyvPlayerView);
                            }
                            break;
                        case 6:
                            HomeRecyclerView recyclerView2 = holder.getView(R.id.home_rv);
                            recyclerView2.initCourse(dataListBean.getCourses());
                            break;
                        case 9:
                            HomeRecyclerView recyclerView3 = holder.getView(R.id.home_rv);
                            recyclerView3.initAd(dataListBean.getModule());
                            break;
                        case 2:
                            holder.setText(R.id.tv_title, dataListBean.getTitle());
                            TextView textView = holder.getView(R.id.tv_countdown_time);
                            if (dataListBean.getTitle_rightText() != null && dataListBean.getTitle_rightText().size() > 0) {
                                if (!TextUtils.isEmpty(dataListBean.getTitle_rightText().get(0).getText())) {
                                    // Rendered through LookHtmlText_dosee. The click routes only
                                    // when the first right-text entry has a url.
                                    SimpleUtils.LookHtmlText_dosee(dataListBean.getTitle_rightText().get(0).getText(), textView);
                                    textView.setOnClickListener(v -> {
                                        if (!TextUtils.isEmpty(dataListBean.getTitle_rightText().get(0).getUrl())) {
                                            RouteActivity.getPageActivity(dataListBean.getTitle_rightText().get(0).getUrl());
                                        }
                                    });
                                }
                            }
                            ViewFlipper marqueeViewFlipper = holder.getView(R.id.marquee_viewFlipper);
                            setMarqueeViewFlipper(dataListBean.getNews(), marqueeViewFlipper);
                            HomeRecyclerView countdownRV = holder.getView(R.id.rv_countdown_model);
                            countdownRV.initCountdownModel(dataListBean.getModule());
                            break;
                        case 7:
                        case 8:
                        case 10:
                        case 4:
                            // Types 4, 7, 8 and 10 share one layout. The second list shows exam
                            // videos for 4 and 7, is hidden for 8, and shows selectable
                            // sub-modules for 10. The first list shows news, downloads, bank items
                            // or the paged arltleList.
                            holder.setText(R.id.tv_title, dataListBean.getTitle());
                            TextView textMore2 = holder.getView(R.id.tv_more);
                            if (dataListBean.getMoreText() != null) {
                                if (!TextUtils.isEmpty(dataListBean.getMoreText().getText())) {
                                    textMore2.setText(dataListBean.getMoreText().getText() + "  ");
                                }
                                textMore2.setVisibility(View.VISIBLE);
                                textMore2.setOnClickListener(v -> {
                                    navigation(dataListBean.getMoreText());
                                });
                            } else {
                                textMore2.setVisibility(View.GONE);
                            }
                            HomeRecyclerView newsRvVideo = holder.getView(R.id.home_video_rv);
                            if (dataListBean.getType() == 4 || dataListBean.getType() == 7) {
                                newsRvVideo.setVisibility(View.VISIBLE);
                                newsRvVideo.initExamVideo(dataListBean.getVideos(), dataListBean.getType());
                            }
                            HomeRecyclerView newsRv = holder.getView(R.id.home_news_rv);
                            if (dataListBean.getType() == 4) {
                                newsRv.initExamNews(dataListBean.getNews());
                            } else if (dataListBean.getType() == 7) {
                                newsRv.initDownload(dataListBean.getDownloads());
                            } else if (dataListBean.getType() == 8) {
                                newsRvVideo.setVisibility(View.GONE);
                                newsRv.initBank(dataListBean.getModule());
                            } else if (dataListBean.getType() == 10) {
                                newsRvVideo.setVisibility(View.VISIBLE);
                                // moduleBean is passed as the current selection. Tapping an item
                                // selects that sub-module, redraws the chips and reloads its list
                                // from page 1.
                                newsRvVideo.initExamItem(dataListBean.getModule(),moduleBean, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        moduleBean = dataListBean.getModule().get(position);
                                        adapter.notifyDataSetChanged();
                                        page = 1;
                                        getArtleData();
                                    }
                                });
                                // The list view bound here becomes the target of setArtleAdapter.
                                // The adapter is attached only on its first call, and later calls
                                // just refresh it.
                                arltleView = newsRv;
                                setArtleAdapter();
                            }
                            break;
                    }
                }
            });
            // The layout manager is built with BaseActivity.getInstance() as its context, not the
            // view's activity context.
            mvpView.getRvHome().setLayoutManager(new LinearLayoutManager(BaseActivity.getInstance()));
            mvpView.getRvHome().setAdapter(multiRecyclerViewAdapter);
        } else {
            multiRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set while binding type-5 rows. It is public so code outside this presenter can reach the
     * player.
     */
    public PolyvPlayerView polyvPlayerView;

    /**
     * 热点资讯
     */
    private void setMarqueeViewFlipper(List<NewHomeB.DataListBean.ModuleBean> newsData, ViewFlipper marqueeViewFlipper) {
        // Rebuilds the flipper on every bind. The news is grouped by averageAssign with 3, and
        // each group becomes one white RecyclerView child. Flipping stops when there is only one
        // group.
        marqueeViewFlipper.removeAllViews();
        List<List<NewHomeB.DataListBean.ModuleBean>> lists = SimpleUtils.averageAssign(newsData, 3);
        List<RecyclerView> recyclerViews = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            List<NewHomeB.DataListBean.ModuleBean> moduleBeans = lists.get(i);
            RecyclerView recyclerView = new RecyclerView(mvpView.getActivityContext());
            recyclerView.setBackgroundColor(Color.WHITE);
            SimpleRecyclerViewAdapter simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.item_home_hot_news_bottom_rv, mvpView.getActivityContext(),
                    moduleBeans, (viewHolder, s) -> {
                TextView textView = viewHolder.getView(R.id.text1);
                textView.setPadding(20, 20, 20, 20);
                // The text is read by adapter position from the group list. A string containing
                // "<" is rendered as HTML, and anything else is set as plain text.
                String string = moduleBeans.get(viewHolder.getAdapterPosition()).getText();
                if (string.contains("<")) {
                    SimpleUtils.LookHtmlText(string, textView, mvpView.getActivityContext());
                } else {
                    textView.setText(string);
                }
            });
            simpleRecyclerViewAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Items whose url is empty do nothing on click.
                if (!TextUtils.isEmpty(moduleBeans.get(position).getUrl())) {
                    RouteActivity.getPageActivity(moduleBeans.get(position).getUrl());
                }
            });

            GridLayoutManager mGridLayoutManager = new GridLayoutManager(mvpView.getActivityContext(), 1);
            recyclerView.setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
            recyclerView.setAdapter(simpleRecyclerViewAdapter);
            recyclerViews.add(recyclerView);
            marqueeViewFlipper.addView(recyclerView);
        }
        if (lists.size() == 1) {
            marqueeViewFlipper.stopFlipping();
        }
    }

    /**
     * 设置标题右侧滚动文本
     */
    private void setRightMarquee(List<NewHomeB.DataListBean.ModuleBean> marqueeData, MarqueeView rightMarqueeView) {
        // Only entries with non-empty text are kept, and noticeList and noticeBeans are filled
        // side by side so a marquee position maps back to its bean. For example, texts A, empty, B
        // give noticeList A, B, and tapping position 1 opens the third bean's url.
        List<String> noticeList = new ArrayList<>();
        List<NewHomeB.DataListBean.ModuleBean> noticeBeans = new ArrayList<>();
        for (NewHomeB.DataListBean.ModuleBean bean : marqueeData) {
            if (!TextUtils.isEmpty(bean.getText())) {
                noticeList.add(bean.getText());
                noticeBeans.add(bean);
            }
        }
        TextViewMF<String> factory = new TextViewMF(mvpView.getThisActivity());
        //设置要滚动的数据集
        factory.setData(noticeList);
        //设置View到MarqueeView中
        rightMarqueeView.setMarqueeFactory(factory);
        //开始滚动
        rightMarqueeView.startFlipping();
        rightMarqueeView.setOnItemClickListener(new com.gongwen.marqueen.util.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, Object data, int position) {
                // Click positions come from the marquee and are looked up in noticeBeans, so they
                // are checked against that list's bounds before use.
                if (position < 0 || position >= noticeBeans.size()) {  // 数组越界
                    return;
                }
                NewHomeB.DataListBean.ModuleBean bean = noticeBeans.get(position);
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    RouteActivity.getPageActivity(bean.getUrl());
                }
            }
        });
    }

    /**
     * Marquee item factory. Each item is a TextView with 20 px padding, 12 sp grey text and a
     * white background. It is an inner class, so it holds a reference to the presenter.
     */
    public class TextViewMF<T extends CharSequence> extends MarqueeFactory<TextView, T> {

        public TextViewMF(Context mContext) {
            super(mContext);
        }

        @Override
        public TextView generateMarqueeItemView(T data) {
            TextView textView = new TextView(mContext);
            textView.setPadding(20, 20, 20, 20);
            textView.setTextSize(12);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            textView.setText(data);
            return textView;
        }
    }


    /**
     * 热门推送分页适配器
     */
    public class HomePushAdapter extends BannerAdapter<List<NewHomeB.DataListBean.ModuleBean>, HomePushAdapter.BannerViewHolder> {

        /**
         * Banner adapter where each page is a vertical list of one group of news items. Each item
         * opens its url when one is set.
         */
        public HomePushAdapter(List<List<NewHomeB.DataListBean.ModuleBean>> datas) {
            super(datas);
        }

        //更新数据
        @Override
        public void onBindView(BannerViewHolder holder, List<NewHomeB.DataListBean.ModuleBean> data, int position, int size) {
            List<NewHomeB.DataListBean.ModuleBean> moduleBeans = data;
            holder.recyclerView.setBackgroundColor(Color.WHITE);
            // A new item adapter is built on every bind, so a reused page holder always shows the
            // group for its current position.
            SimpleRecyclerViewAdapter simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.item_home_hot_news_bottom_rv, mvpView.getActivityContext(),
                    moduleBeans, (viewHolder, s) -> {
                TextView textView = viewHolder.getView(R.id.text1);
                textView.setPadding(20, 20, 20, 20);
                String string = moduleBeans.get(viewHolder.getAdapterPosition()).getText();
                if (string.contains("<")) {
                    SimpleUtils.LookHtmlText(string, textView, mvpView.getActivityContext());
                } else {
                    textView.setText(string);
                }
            });
            simpleRecyclerViewAdapter.setOnItemClickListener((adapter, view, pos) -> {
                if (!TextUtils.isEmpty(moduleBeans.get(pos).getUrl())) {
                    RouteActivity.getPageActivity(moduleBeans.get(pos).getUrl());
                }
            });

            GridLayoutManager mGridLayoutManager = new GridLayoutManager(mvpView.getActivityContext(), 1);
            mGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.recyclerView.setLayoutManager(mGridLayoutManager);
            // Page holders are reused, so the spacing decoration is added only the first time.
            // Otherwise every rebind would add another decoration.
            if (holder.recyclerView.getItemDecorationCount() == 0) {
                holder.recyclerView.addItemDecoration(new RecyclerItemDecoration1(20, 20));
            }
            holder.recyclerView.setAdapter(simpleRecyclerViewAdapter);
        }

        /**
         * The page's root view is the RecyclerView itself, with no wrapper layout.
         */
        class BannerViewHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;

            public BannerViewHolder(RecyclerView recyclerView) {
                super(recyclerView);
                this.recyclerView = recyclerView;
            }
        }

        //创建ViewHolder
        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            RecyclerView recyclerView = new RecyclerView(parent.getContext());
            // MATCH_PARENT makes the page list fill the whole banner page.
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BannerViewHolder(recyclerView);
        }
    }
    /**
     * 获取模块文章列表
     */
    NewHomeB.DataListBean.ModuleBean moduleBean;
    /**
     * Needs a selected sub-module with a jump event. The menu, eid and xtype for the request come
     * from that jump event, not from the presenter's eid. Page 1 replaces the contents of
     * arltleList, and later pages are appended.
     */
    void getArtleData(){
        if(moduleBean==null){
            return;
        }
        NavigationbarModel jumpEvent = moduleBean.getJumpEvent();
        if(jumpEvent==null){
            return;
        }
        HomeRequestServiceFactory.Artlelist(page, jumpEvent.getMenu(), jumpEvent.getEid(), jumpEvent.getXtype(),
                mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<AllDataState<HomeMenuPageModel>>() {
                    @Override
                    public void Next(AllDataState<HomeMenuPageModel> data) {
                        if (data.getState() == 0) {
                            if (mvpView == null) {
                                return;
                            }
                            if (page == 1) {
                                arltleList.clear();
                            }
                            arltleList.addAll(data.getData().getDataList());
                            if (multiRecyclerViewAdapter != null) {
                                multiRecyclerViewAdapter.notifyDataSetChanged();
                                // For example, with a totalPage of 4, loading page 4 sets
                                // isNoMore, and further bottom scrolls stop incrementing the page.
                                // This is updated only when the multi-type adapter exists.
                                if (page >= data.getData().getTotalPage()) {
                                    isNoMore = true;
                                } else {
                                    isNoMore = false;
                                }
                            }
                        }
                    }
                    @Override
                    public void onError() {
                        // Rolls back the increment made by the scroll listener, so page 3 failing
                        // returns to 2 and the next bottom scroll asks for 3 again. A response
                        // with a non-zero state has no rollback.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void getDisposable(Disposable disposable) {
                    }
                });
    }
    /**
     * Backing list of artleAdapter. It is always changed in place so the adapter keeps seeing it.
     */
    List<HomeMenuPageModel.DataListBean> arltleList = new ArrayList<>();
    /**
     * The first call builds the adapter and attaches it to arltleView with a layout manager. A
     * click opens the item's url, or, when the url is empty, the information page for its bid and
     * random values. Later calls only notify.
     */
    void setArtleAdapter(){
        if (artleAdapter == null) {
            artleAdapter = new SimpleRecyclerViewAdapter(R.layout.home_content_item, mvpView.getActivityContext(),
                    arltleList, (ViewHolder, o) -> {
                HomeMenuPageModel.DataListBean users2 = (HomeMenuPageModel.DataListBean) o;
                ViewHolder.setText(R.id.Home_Content_Title, users2.getTitle());
                ViewHolder.setText(R.id.Home_Content_Exam_Time, users2.getIntime());
                ViewHolder.setText(R.id.Home_Content_Exam_Text, users2.getExamName());
            });
            arltleView.setAdapter(artleAdapter);
            arltleView.setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
            artleAdapter.setOnItemClickListener((adapter, view1, position) -> {
                HomeMenuPageModel.DataListBean users = arltleList.get(position);
                if (TextUtils.isEmpty(users.getUrl())) {
                    RouteActivity.getInformationActivity(users.getBid(), users.getRandom());
                } else {
                    RouteActivity.getPageActivity(users.getUrl());
                }
            });
        } else {
            artleAdapter.notifyDataSetChanged();
        }
    }
}
