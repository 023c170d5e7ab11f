/*
 * Declares what a home screen implementation must expose: getters for its widgets (title, search,
 * banner, refresh layout, recycler views, bottom ad, scroll and navigation views), the current
 * eid, a FragmentManager, and a settable MainPageJump. It extends BaseView, so implementers must
 * also provide that interface's members.
 */
package com.lanrozo.z_home.Home;

import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.MainPageJump;
import com.lanrozo.z_common.VerticalSwipeRefreshLayout;

public interface HomeView extends BaseView {
    TextView getTvExamMore();

    RelativeLayout getRlExamMore();

    TextView getTvTitleName();

    ImageView getIvClose();

    ImageView getIvExit();

    ImageView getIvSearchVoice();

    SeekBar getSeekBar();

    LinearLayout getLlExamService();

    LinearLayout getLlExamSearch();

    LinearLayout getLlExamTitle();

    NestedScrollView getHomeNestedScrollView();

    /**
     * Unlike the other getters, this returns an int rather than a widget; the interface sets no
     * range for it.
     */
    int getEid();

    RelativeLayout getLLBottomAdv();

    ImageView getIvBottomAdv();

    HorizontalScrollView getHomeItemScrollview();

    VerticalSwipeRefreshLayout Home_SwipeRefreshLayout();

    RecyclerView getRvHome();

    RecyclerView getRvMenu();

    BGABanner Main_BGABanner();

    TextView getTvSearch();

    ImageView Home_Top_Image();

    ImageView Home_Service_Image();

    LinearLayout getLlMainUser();

    LinearLayout getLlHome();

    ImageView getMain_User();

    RecyclerView getExamMoreRecyclerView();

    LinearLayout getLlNavigationBg();

    FragmentManager getManager();

    RelativeLayout getRlExamHome();

    /**
     * Paired with getMainPageJump, which is meant to return the value set here.
     */
    void setMainPageJump(MainPageJump mainPageJump);

    MainPageJump getMainPageJump();
}
