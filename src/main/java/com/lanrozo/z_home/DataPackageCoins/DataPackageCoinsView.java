/*
 * Getters DataPackageCoinsPresenter uses to reach the coin screen's title close button and text,
 * top summary list, filter tabs, refresh layout and record list.
 */
package com.lanrozo.z_home.DataPackageCoins;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BaseView;
import com.google.android.material.tabs.TabLayout;

public interface DataPackageCoinsView extends BaseView {
    ImageView Include_Title_Close();
    TextView Include_Title_Text();
    RecyclerView getRvCoinsTop();
    TabLayout getTlMenu();
    SwipeRefreshLayout getMenuSwipeRefreshLayout();
    RecyclerView getRvCoins();
}
