/*
 * Declares what a home screen view exposes on top of BaseView. It hands out its layout widgets:
 * the coordinator and app bar with collapsing toolbar, a tab layout, a banner, several recycler
 * lists, text labels, images and layouts, and an auto-height view pager. It also hands out a title
 * string, a fragment manager, a boolean flag and an int id. A MainPageJump can be both read and
 * replaced.
 */
package com.lanrozo.z_home.HomeChild;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.AutoHeightViewPager;
import com.lanrozo.z_common.MainPageJump;
import com.lanrozo.z_common.VerticalSwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public interface HomeChildView  extends BaseView {

    CoordinatorLayout Home_CoordinatorLayout();

    AppBarLayout Home_AppBar();

    CollapsingToolbarLayout Home_CollapsingToolbar();

    ImageView Home_Top_Image();

    TabLayout Home_TabLayout();

    BGABanner Main_BGABanner();

    ImageView Home_Service_Image();

    RecyclerView Home_Grade_Recycler();

    RecyclerView Home_Content_Recycler();

    VerticalSwipeRefreshLayout Home_SwipeRefreshLayout();

    TextView getTvCountdownTime();

    RecyclerView getRvMenu();

    RecyclerView getExamMoreRecyclerView();

    RecyclerView getRvCountdownModel();

    AutoHeightViewPager getVpContent();

    TextView getHotMore();

    String getTitle1();

    TextView getTvAuditionMore();

    TextView getTvExamMore();

    ImageView getIvExit();

    TextView getTvTips();

    RelativeLayout getRlExamMore();

    RelativeLayout getLLBottomAdv();

    ImageView getIvBottomAdv();

    FragmentManager getManager();

    boolean getFlag();

    int getEid();

    /**
     * This and setMainPageJump are the only read-write pair in the interface; every other member
     * only returns a value.
     */
    MainPageJump getMainPageJump();

    void setMainPageJump(MainPageJump mainPageJump);
}
