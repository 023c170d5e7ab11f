/*
 * Declares what the knowledge-point detail screen offers its presenter on top of BaseView: a
 * getter for each widget of the detail layout, the support FragmentManager, and the three ids
 * taken from the routing intent. ExamPointsDetailActivity implements each one by returning a field
 * bound in its getViews or filled by ARouter injection.
 */
package com.lanrozo.z_day.ExamPointsDetail;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.Custom.IncludeTitleView;
import com.google.android.material.tabs.TabLayout;

public interface ExamPointsDetailView extends BaseView {
    RelativeLayout getRlBg();

    ImageView getIvTop();

    IncludeTitleView getIncludeTitleView();

    FragmentManager getManager();

    TextView getTvAll();

    TextView getTvLearn();

    TextView getTvNotStudy();

    TabLayout getTlKnowledge();

    RelativeLayout getRlContentBg();

    ImageView getIvTag();

    TextView getTvTitleCount();

    TextView getTvDirectory();

    TextView getTvTime();

    ViewPager getVpKnowledge();

    LinearLayout getLlTop();

    LinearLayout getLlBottom();

    LinearLayout getLlLast();

    LinearLayout getLlNext();

    LinearLayout getLlRemember();

    ImageView getIvLast();

    TextView getTvLast();

    ImageView getIvNext();

    TextView getTvNext();

    ImageView getIvRemember();

    TextView getTvRemember();

    LinearLayout getLlShoucang();

    ImageView getIvShoucang();

    LinearLayout getLlQuestion();

    LinearLayout getLlNoData();

    TextView getTvDownload();

    TextView getTvShare();

    /**
     * In ExamPointsDetailActivity these three default to 0, 0 and 1 when the intent lacks the
     * extra.
     */
    int getKid();

    int getContinueZid();

    int getEid();
}
