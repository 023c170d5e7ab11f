/*
 * Drives the two tabs of the download screen. Tab 0 lists forum data fetched page by page into a
 * BBSDataAdapter; the other tab lists Aria's stored download tasks in a DataDownloadAdapter. init
 * wires the title, close button, tab switch and pull-to-refresh, then loads the first page. Paging
 * state in currentPage and totalPage is shared by the request callbacks, the scroll listener and
 * refresh. Both adapters are created on first data and reused afterwards.
 */
package com.lanrozo.WangKao.DataDownload;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.lanrozo.WangKao.BBS.BBSDataAdapter;
import com.lanrozo.WangKao.Model.BBSListB;
import com.lanrozo.WangKao.Net.MainRequestServiceFactory;
import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataDownloadPresenter extends BasePresenter<DataDownloadView> {

  /**
   * One-based page to request next. totalPage comes from the last successful response and stays 0
   * until then.
   */
  int currentPage = 1;
  int totalPage = 0;
  /**
   * Passed to DataDownloadAdapter as its list, so it is cleared and refilled in place rather than
   * replaced.
   */
  List<DownloadEntity> downloadlist = new ArrayList<>();
  DataDownloadAdapter dataDownloadAdapter;
  BBSDataAdapter bbsDataAdapter;

  @Override
  public void init() {
    setView();
    getBBSList();
  }

  @Override
  public void setView() {
    mvpView.getTvTitle().setText("资料下载");
    mvpView.getIvBack().setOnClickListener(v -> mvpView.getThisActivity().finish());
    mvpView.getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Choosing the download tab rereads Aria's task list each time.
        if (tab.getPosition() == 0) {
          mvpView.getRvData().setVisibility(View.VISIBLE);
          mvpView.getRvDownLoadData().setVisibility(View.GONE);
        } else {
          mvpView.getRvData().setVisibility(View.GONE);
          mvpView.getRvDownLoadData().setVisibility(View.VISIBLE);
          getDownloadData();
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
    mvpView.getSrlDataDownload().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // The spinner is hidden at once; new data arrives later through the callbacks.
        mvpView.getSrlDataDownload().setRefreshing(false);
        if (mvpView.getTabLayout().getSelectedTabPosition() == 0) {
          // Resetting to page 1 makes the response replace the list instead of appending to it.
          currentPage = 1;
          getBBSList();
        } else {
          getDownloadData();
        }
      }
    });

  }

  //资料列表
  private void getBBSList() {
    //论坛ID(资料是3)，当前页（资料用）
    MainRequestServiceFactory.getBBSList(mvpView.getForumID(), currentPage, mvpView.getEid(), mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<BBSListB>() {
      @Override
      public void getDisposable(Disposable d) {

      }

      @Override
      public void Next(BBSListB data) {
        // Only state "0" counts as success; any other state leaves the list and totalPage
        // unchanged.
        if ("0".equals(data.getState())) {
          totalPage = data.getData().getTotalPage();
          setDataListView(data.getData().getGroup(), data.getData().getDataList());
        }
      }

      @Override
      public void onError() {
        // Undoes the scroll listener's increment, so the same page is requested again on the next
        // end scroll; page 1 is never lowered.
        if (currentPage > 1) {
          currentPage--;
        }
      }

    });
  }

  //资料板块列表
  private void setDataListView(List<BBSListB.DataBean.GroupBean> groupList, List<BBSListB.DataBean.DataListBean> dataList) {
    // The data list is shown only while tab 0 is selected, so a late response does not reveal it
    // under the download tab.
    if (mvpView.getTabLayout().getSelectedTabPosition() == 0) {
      mvpView.getRvData().setVisibility(View.VISIBLE);
    }
    if (bbsDataAdapter == null) {
      bbsDataAdapter = new BBSDataAdapter(mvpView.getActivityContext(), 3);
      mvpView.getRvData().setLayoutManager(new LinearLayoutManager(BaseActivity.getInstance()));
      mvpView.getRvData().setAdapter(bbsDataAdapter);
      mvpView.getRvData().addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
          super.onScrollStateChanged(recyclerView, newState);
          //滑动到底部
          if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
            // With totalPage 3, an end scroll on page 3 makes the page 4 and shows the toast once.
            // Later end scrolls raise it to 5, 6 and so on silently.
            currentPage++;
            if (currentPage <= totalPage) {
              getBBSList();
            } else {
              if (currentPage == totalPage + 1) {
                SimpleUtils.setToast("没有更多数据");
              }
            }
          }
        }
      });
    }
    // Page 1 replaces the adapter's data, and any later page is appended.
    if (currentPage == 1) {
      bbsDataAdapter.initData(groupList, dataList);
    } else {
      bbsDataAdapter.appendData(groupList, dataList);
    }
  }

  public void getDownloadData() {
    // The task list may be null or empty, and then the shown list is left as it was.
    List<DownloadEntity> downloadAllList = Aria.download(this).getTaskList();
    List<DownloadEntity> downloadingList = new ArrayList<>();
    if (downloadAllList != null && downloadAllList.size() != 0) {
      Iterator<DownloadEntity> itor = downloadAllList.iterator();
      while (itor.hasNext()) {
        DownloadEntity downloadBean = itor.next();
        // Files whose names contain mp3 or mp4 are dropped from the shown list. The completeness
        // check runs for every task the iterator visits.
        File file = new File(downloadBean.getFilePath());
        if (file.getName().contains("mp3")) {
          itor.remove();
        } else if (file.getName().contains("mp4")) {
          itor.remove();
        }
        if (!downloadBean.isComplete()) {
          downloadingList.add(downloadBean);
        }
      }
      downloadlist.clear();
      downloadlist.addAll(downloadAllList);

    }
    // The adapter is built once. Later calls only notify it, because downloadlist is the same list
    // it holds.
    if (dataDownloadAdapter == null) {
      mvpView.getRvDownLoadData().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
      dataDownloadAdapter = new DataDownloadAdapter(mvpView.getActivityContext(), downloadlist, mvpView.getRvDownLoadData());
      mvpView.getRvDownLoadData().setAdapter(dataDownloadAdapter);
    } else {
      dataDownloadAdapter.notifyDataSetChanged();
    }
    //未完成的若干任务会继续下载
    if (downloadingList.size() > 0) {
      // start also registers the adapter with Aria, so its callbacks begin only once an unfinished
      // task is found.
      dataDownloadAdapter.start(downloadingList);
    }
  }

  public void unRegister() {
    // Null when the download tab was never opened.
    if (dataDownloadAdapter != null) {
      dataDownloadAdapter.unRegister();
    }
  }

}
