/*
 * Contract the presenter uses to reach the menu page's title, close button, refresh layout and
 * list. It also exposes the tab bar with its container, the next-tab arrow, and the menuid, etype
 * and xtype passed in at launch.
 */
package com.lanrozo.z_home.MenuPage;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BaseView;
import com.google.android.material.tabs.TabLayout;

public interface MenuPageView extends BaseView {
    /**返回*/
    ImageView Include_Title_Close();
    /**标题*/
    TextView Include_Title_Text();
    /**
     * 刷新
     */
    SwipeRefreshLayout getMenuSwipeRefreshLayout();
    RecyclerView MenuPage_Recycler();
    /**获取传递过来的id*/
    int getmenuid();
    int getEtype();
    int getXtype();
    LinearLayout getLlTabLayout();
    TabLayout getTlMenu();
    ImageView getIvLeft();
}
