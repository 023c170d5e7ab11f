/*
 * Declares the widgets the forum presenter reads from its screen: the tab bar, record-count text,
 * refresh layout, the two post lists and the submit and back-to-top images.
 */
package com.lanrozo.WangKao.BBS;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BaseView;
import com.google.android.material.tabs.TabLayout;

/**
 * @方法说明:论坛View interface
 */
public interface BBSView extends BaseView {

    ImageView getIvBackTop();

    ImageView getIvSubmit();

    SwipeRefreshLayout getSrlBBS();

    RecyclerView getRvBBS();

    RecyclerView getRvBBSData();

    TabLayout getTabLayout();

    TextView getTvAccount();
}
