/*
 * Contract through which the presenter reaches the data-download screen's widgets, route values
 * and contexts without depending on the activity type.
 */
package com.lanrozo.WangKao.DataDownload;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BaseView;
import com.google.android.material.tabs.TabLayout;

public interface DataDownloadView extends BaseView {

  //下拉刷新
  SwipeRefreshLayout getSrlDataDownload();

  //标题
  TextView getTvTitle();

  //关闭
  ImageView getIvBack();

  //TabLayout
  TabLayout getTabLayout();

  //资料
  RecyclerView getRvData();

  //下载
  RecyclerView getRvDownLoadData();

  /**
   * Route value sent with every list request; 0 unless the launch intent set it.
   */
  int getEid();

  //论坛id
  int getForumID();

}
