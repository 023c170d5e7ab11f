/*
 * Contract between KnowledgeDetailActivity and its presenter. The activity hands over its bound
 * widgets, its support FragmentManager and its three route arguments through these methods.
 */
package com.lanrozo.z_day.KnowledgeDetail;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lanrozo.z_base.BaseView;
import com.google.android.material.tabs.TabLayout;

public interface KnowledgeDetailView extends BaseView {

    RelativeLayout getRlBg();

    TextView Include_Title_Text();

    ImageView Include_Title_Close();

    FragmentManager getManager();

    TextView getTvAll();

    TextView getTvLearn();

    TextView getTvNotStudy();

    TabLayout getTlKnowledge();

    ImageView getIvTag();

    TextView getTvTitleCount();

    TextView getTvDirectory();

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

    LinearLayout getLlNoData();

    TextView getTvDownload();

    TextView getTvShare();

    /**
     * Route arguments; each is 0 when the launching intent carries no extra of that name, matching
     * the field defaults in KnowledgeDetailActivity.
     */
    int getKid();

    int getContinueZid();

    int getViewType();
}
