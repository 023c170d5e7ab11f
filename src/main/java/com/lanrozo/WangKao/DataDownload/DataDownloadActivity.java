/*
 * Hosts the data-download screen. It reads its route values, looks up its widgets and hands all
 * behavior to DataDownloadPresenter, which reaches the widgets and values only through the
 * DataDownloadView getters here. The order of steps in onCreate matters. On destroy, download
 * callbacks are unregistered before the base class tears down.
 */
package com.lanrozo.WangKao.DataDownload;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.WangKao.R;
import com.lanrozo.z_base.MvpActivity;
import com.google.android.material.tabs.TabLayout;

//资料下载页
@Route(path = "/DataDownload/DataDownloadActivity")
public class DataDownloadActivity extends MvpActivity<DataDownloadPresenter> implements DataDownloadView {

  //下拉刷新
  private SwipeRefreshLayout srlDataDownload;
  //标题
  private TextView tvTitle;
  //关闭
  private ImageView ivBack;
  //TabLayout
  private TabLayout tabLayout;
  //资料
  private RecyclerView rvData;
  //下载
  private RecyclerView rvDownLoadData;

  /**
   * Both fields are overwritten from intent extras by the ARouter injection in onCreate. Their
   * initial values, 0 and 3, are the fallbacks when an extra is absent.
   */
  @Autowired
  int eid = 0;
  //论坛id
  @Autowired
  int forumID = 3;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_data_download);
    // Injection must come before init, because init at once requests the first list page with
    // getForumID and getEid.
    ARouter.getInstance().inject(this);
    // The view is attached and the widgets looked up before init, since setView and the first
    // request call back through every getter below.
    mvpPresenter.attachView(this);
    getViews();
    mvpPresenter.init();
  }

  @Override
  protected void onDestroy() {
    // Detaches the download adapter from Aria before the base teardown; this does nothing if the
    // download tab was never opened.
    mvpPresenter.unRegister();
    super.onDestroy();
  }

  @Override
  protected DataDownloadPresenter createPresenter() {
    return new DataDownloadPresenter();
  }

  @Override
  public void getViews() {
    srlDataDownload = findViewById(R.id.srl_data_download);
    tvTitle = findViewById(R.id.Include_Title_Text);
    ivBack = findViewById(R.id.Include_Title_Close);
    tabLayout = findViewById(R.id.tb_data_download);
    rvData = findViewById(R.id.rv_data);
    rvDownLoadData = findViewById(R.id.rv_download_data);
  }

  @Override
  public SwipeRefreshLayout getSrlDataDownload() {
    return srlDataDownload;
  }

  @Override
  public ImageView getIvBack() {
    return ivBack;
  }

  @Override
  public TextView getTvTitle() {
    return tvTitle;
  }

  @Override
  public TabLayout getTabLayout() {
    return tabLayout;
  }

  @Override
  public RecyclerView getRvData() {
    return rvData;
  }

  @Override
  public RecyclerView getRvDownLoadData() {
    return rvDownLoadData;
  }

  @Override
  public int getEid() {
    return eid;
  }

  @Override
  public int getForumID() {
    return forumID;
  }

  /**
   * Both context getters return the activity itself. The presenter uses one for requests and
   * adapters, and the other to finish the screen from the close button.
   */
  @Override
  public Context getActivityContext() {
    return this;
  }

  @Override
  public Activity getThisActivity() {
    return this;
  }
}
