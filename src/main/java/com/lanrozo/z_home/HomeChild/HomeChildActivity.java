/*
 * Activity registered under the route /Home/HomeChildActivity that takes Eid, title and flag from
 * its route extras, binds its views and hands the screen's logic to HomeChildPresenter. onCreate
 * keeps a fixed order: set the layout, inject the extras, attach the view, look up the views, then
 * call the presenter's init, so the route values and views are all in place when init runs. The
 * HomeChildView getters expose the views, the fragment manager and the route values, and
 * setMainPageJump lets a MainPageJump be stored here. On destroy the presenter's isRun flag is
 * cleared and its handler's pending work is dropped.
 */
package com.lanrozo.z_home.HomeChild;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.AutoHeightViewPager;
import com.lanrozo.z_common.MainPageJump;
import com.lanrozo.z_common.VerticalSwipeRefreshLayout;
import com.lanrozo.z_home.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

@Route(path = "/Home/HomeChildActivity")
public class HomeChildActivity extends MvpActivity<HomeChildPresenter> implements HomeChildView {

    //----------------------------------跳转数据--------------------------------------------------
    public int Eid;
    /**
     * Filled from the "flag" extra; false when absent, exposed through getFlag.
     */
    public boolean flag;
    /**
     * Filled from the "title" extra; when absent it stays null and the title TextView shows empty
     * text.
     */
    public String title;

    //标题部分
    private RelativeLayout Include_Layout;  //标题整个布局
    private TextView Include_Title_Text;   //标题文字
    private ImageView ivBack;  //返回按钮

    //广告部分
    private BGABanner Main_BGABanner;

    //Home_AppBar布局部分
    private RecyclerView Home_Grade_Recycler;
    private TabLayout Home_TabLayout;
    private RecyclerView Home_Content_Recycler;
    private AppBarLayout Home_AppBar;

    private ImageView Home_Top_Image;
    private ImageView Home_Service_Image;

    //刷新
    private VerticalSwipeRefreshLayout Home_SwipeRefreshLayout;

    //倒计时
    private TextView tvCountdownTime;
    private RecyclerView rvCountdownModel;

    //试听更多
    private TextView tvAuditionMore;
    private TextView tvHotMore, tvExamMore;

    private ImageView ivExit, ivBottomAdv;

    //底部广告
    private RelativeLayout llBottomAdv;

    private CoordinatorLayout Home_CoordinatorLayout;
    private CollapsingToolbarLayout Home_CollapsingToolbar;

    //跳转
    private MainPageJump mainPageJump;

    private RecyclerView rvMenu;
    private AutoHeightViewPager vpContent;

    //hint
    private TextView tvTips;

    private RelativeLayout rlExamMore;
    private RecyclerView examMoreRecyclerView;


    @Override
    protected HomeChildPresenter createPresenter() {
        return new HomeChildPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drops the window's default background drawable, so only the layout's own backgrounds are
        // drawn.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        // The layout must be set before getViews, since findViewById returns null for views not
        // yet in the window.
        super.setContentView(R.layout.activity_home_child);
        //注入跳转参数
        ARouter.getInstance().inject(this);
        // The view is attached before init so the presenter already has this activity when init
        // runs.
        mvpPresenter.attachView(this);
        getViews();
        // Runs after getViews, so every view field is already looked up.
        mvpPresenter.init();


        //标题部分显示
        Include_Layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        Include_Title_Text.setTextColor(Color.parseColor("#000000"));
        //设置back颜色
        ivBack.setImageDrawable(getResources().getDrawable(R.mipmap.back_black));
        // The back icon only finishes this activity.
        ivBack.setOnClickListener(view -> finish());

        Include_Title_Text.setText(title);

    }

    @Override
    protected void onDestroy() {
        // Marks the presenter as stopped before its handler is cleared and before super.onDestroy
        // runs.
        mvpPresenter.isRun = false;
        // The null check covers a presenter whose handler was never set; passing null to
        // removeCallbacksAndMessages removes every pending callback and message, so none reach
        // this destroyed activity.
        if (mvpPresenter.handler != null) {
            mvpPresenter.handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void getViews() {
        Main_BGABanner = findViewById(R.id.Main_BGABanner);

        Home_Grade_Recycler = findViewById(R.id.Home_Grade_Recycler);
        Home_TabLayout = findViewById(R.id.Home_TabLayout);
        Home_Content_Recycler = findViewById(R.id.Home_Content_Recycler);
        Home_Top_Image = findViewById(R.id.Home_Top_Image);
        Home_Service_Image = findViewById(R.id.Home_Service_Image);
        Home_AppBar = findViewById(R.id.Home_AppBar);

        Home_SwipeRefreshLayout = findViewById(R.id.Home_SwipeRefreshLayout);

        ivExit = findViewById(R.id.iv_exit);
        ivBottomAdv = findViewById(R.id.iv_bottom_adv);
        llBottomAdv = findViewById(R.id.ll_bottom_adv);

        Home_CoordinatorLayout = findViewById(R.id.Home_CoordinatorLayout);
        Home_CollapsingToolbar = findViewById(R.id.Home_CollapsingToolbar);

        // rvMenu is bound to the generic id recyclerView, and ivBack (below) to
        // Include_Title_Close.
        rvMenu = findViewById(R.id.recyclerView);

        vpContent = findViewById(R.id.vp_content);

        tvTips = findViewById(R.id.tv_tips);

        tvCountdownTime = findViewById(R.id.tv_countdown_time);
        rvCountdownModel = findViewById(R.id.rv_countdown_model);

        // The audition "more" text uses the id tv_more.
        tvAuditionMore = findViewById(R.id.tv_more);

        Include_Layout = findViewById(R.id.Include_Layout);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        ivBack = findViewById(R.id.Include_Title_Close);

        tvHotMore= findViewById(R.id.tv_hot_more);
        rlExamMore = findViewById(R.id.rl_exam_more);
        tvExamMore = findViewById(R.id.tv_exam_more);
        examMoreRecyclerView = findViewById(R.id.exam_more_recyclerView);
    }

    //--------------------------------interface----------------------------------------------------------

    @Override
    public BGABanner Main_BGABanner() {
        // The getters return the fields bound by getViews, so they return null if called before
        // onCreate has run getViews.
        return Main_BGABanner;
    }

    @Override
    public TextView getTvAuditionMore() {
        return tvAuditionMore;
    }

    @Override
    public TextView getTvTips() {
        return tvTips;
    }

    @Override
    public TextView getTvCountdownTime() {
        return tvCountdownTime;
    }

    @Override
    public RecyclerView getRvCountdownModel() {
        return rvCountdownModel;
    }

    @Override
    public FragmentManager getManager() {
        // Fetches the support fragment manager on each call instead of keeping it in a field.
        return getSupportFragmentManager();
    }

    @Override
    public AutoHeightViewPager getVpContent() {
        return vpContent;
    }

    @Override
    public RecyclerView getRvMenu() {
        return rvMenu;
    }

    @Override
    public RecyclerView Home_Grade_Recycler() {
        return Home_Grade_Recycler;
    }

    @Override
    public CollapsingToolbarLayout Home_CollapsingToolbar() {
        return Home_CollapsingToolbar;
    }

    @Override
    public CoordinatorLayout Home_CoordinatorLayout() {
        return Home_CoordinatorLayout;
    }

    @Override
    public TabLayout Home_TabLayout() {
        return Home_TabLayout;
    }

    @Override
    public RecyclerView Home_Content_Recycler() {
        return Home_Content_Recycler;
    }

    @Override
    public AppBarLayout Home_AppBar() {
        return Home_AppBar;
    }

    @Override
    public ImageView Home_Service_Image() {
        return Home_Service_Image;
    }

    @Override
    public ImageView Home_Top_Image() {
        return Home_Top_Image;
    }

    @Override
    public ImageView getIvExit() {
        return ivExit;
    }

    @Override
    public ImageView getIvBottomAdv() {
        return ivBottomAdv;
    }

    @Override
    public VerticalSwipeRefreshLayout Home_SwipeRefreshLayout() {
        return Home_SwipeRefreshLayout;
    }

    @Override
    public RelativeLayout getLLBottomAdv() {
        return llBottomAdv;
    }

    @Override
    public MainPageJump getMainPageJump() {
        return mainPageJump;
    }

    @Override
    public int getEid() {
        return Eid;
    }

    @Override
    public boolean getFlag() {
        return flag;
    }

    @Override
    public String getTitle1() {
        // A getTitle() returning String would clash with Activity.getTitle(), which returns
        // CharSequence.
        return title;
    }

    @Override
    public TextView getHotMore() {
        return tvHotMore;
    }

    @Override
    public void setMainPageJump(MainPageJump mainPageJump) {
        this.mainPageJump = mainPageJump;
    }

    @Override
    public RelativeLayout getRlExamMore() {
        return rlExamMore;
    }

    @Override
    public TextView getTvExamMore() {
        return tvExamMore;
    }

    @Override
    public RecyclerView getExamMoreRecyclerView() {
        return examMoreRecyclerView;
    }

    @Override
    public Context getActivityContext() {
        // This method and getThisActivity both return this activity, typed as Context and as
        // Activity.
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }

}
