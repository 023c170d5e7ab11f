/*
 * Drives the forum screen: an initial request for forum 0, page 1 fills the tab bar with sections
 * and seeds the shared post list. Selecting a tab, pulling to refresh or reaching the list end
 * then requests further pages for the selected section. The fields currentPage and totalPage are
 * shared by all of these paths. Section 3 is shown in a second RecyclerView through BBSDataAdapter
 * instead of the main list.
 */
package com.lanrozo.WangKao.BBS;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.WangKao.Model.BBSListB;
import com.lanrozo.WangKao.Net.MainRequestServiceFactory;
import com.lanrozo.WangKao.R;
import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapterCallback;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for BBSView; it also receives clicks for the submit and back-to-top images.
 */
public class BBSPresenter extends BasePresenter<BBSView> implements View.OnClickListener {
    /**
     * Filled in the same order the tabs are added, so a selected tab position indexes its section
     * here.
     */
    List<BBSListB.DataBean.TopnavBean> topnavBeanList = new ArrayList<>();
    /**
     * Passed to the main adapter as its data, so clearing or appending here and then calling
     * notifyDataSetChanged updates the list.
     */
    List<BBSListB.DataBean.DataListBean> dataListBeans = new ArrayList<>();
    /**
     * One-based page of the selected section; the load-more paths raise it before requesting, and
     * onError lowers it again.
     */
    int currentPage = 1;
    /**
     * The ForumID field holds the selected section for the submit check; getBBSList has a
     * parameter of the same name that hides it.
     */
    int totalPage, ForumID = 0;

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        //获取板块
        MainRequestServiceFactory.getBBSList(0, 1, 0, mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<BBSListB>() {
            @Override
            public void Next(BBSListB t) {
                // The state is a string and "0" means success; any other response leaves the tabs
                // and list empty.
                if (!t.getState().equals("0")) {
                    return;
                }
                if (mvpView == null) {
                    return;
                }
                for (BBSListB.DataBean.TopnavBean topnavBean : t.getData().getTopnav()) {
                    mvpView.getTabLayout().addTab(mvpView.getTabLayout().newTab().setText(topnavBean.getName()));
                }
                // Shows the total record count from the first response; the count is not updated
                // on later tab changes.
                mvpView.getTvAccount().setText("共有" + t.getData().getTotalcnt() + "条记录");
                if (t.getData().getDataList() != null) {
                    dataListBeans.addAll(t.getData().getDataList());
                }
                topnavBeanList.addAll(t.getData().getTopnav());
                totalPage = t.getData().getTotalPage();
                mvpView.getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(@NonNull TabLayout.Tab tab) {
                        // Stored in the field so onClick can check submit rights for the section
                        // now shown.
                        ForumID = topnavBeanList.get(mvpView.getTabLayout().getSelectedTabPosition()).getId();
                        dataListBeans.clear();
                        // The adapter is only created by setListView at the end of this callback,
                        // so it can still be null here.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        currentPage = 1;
                        getBBSList(topnavBeanList.get(mvpView.getTabLayout().getSelectedTabPosition()).getId());
                    }

                    @Override
                    public void onTabUnselected(@NonNull TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(@NonNull TabLayout.Tab tab) {

                    }
                });
                // Builds the adapter only after the first page is in dataListBeans, so the list
                // opens with those rows.
                setListView();
            }

            @Override
            public void onError() {

            }

            @Override
            public void getDisposable(Disposable disposable) {

            }
        });
        mvpView.getSrlBBS().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新
                currentPage = 1;
                dataListBeans.clear();
                // Position -1 means no tab is selected, so the section list is requested again
                // through setView instead of a page request.
                if (mvpView.getTabLayout().getSelectedTabPosition() == -1) {
                    setView();
                    mvpView.getSrlBBS().setRefreshing(false);
                } else {
                    getBBSList(topnavBeanList.get(mvpView.getTabLayout().getSelectedTabPosition()).getId());
                }
            }
        });
        mvpView.getIvSubmit().setOnClickListener(this);
        mvpView.getIvBackTop().setOnClickListener(this);
    }

    /**
     * 获取列表
     *
     * @param ForumID
     */
    private void getBBSList(int ForumID) {
        // The third argument stays 0 here, as in the initial section request.
        MainRequestServiceFactory.getBBSList(ForumID, currentPage, 0, mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<BBSListB>() {
            @Override
            public void Next(BBSListB result) {
                // Non-success responses are ignored, so the refresh spinner keeps running until a
                // later call stops it.
                if ("0".equals(result.getState())) {
                    mvpView.getSrlBBS().setRefreshing(false);
                    totalPage = result.getData().getTotalPage();
                    if (result.getData().getDataList() != null) {
                        dataListBeans.addAll(result.getData().getDataList());
                        // A null page list ends load-more; a non-null one, even if empty, only
                        // completes the current load.
                        adapter.getLoadMoreModule().loadMoreComplete();
                    } else {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                    adapter.notifyDataSetChanged();
                    // Compares the parameter, not the field: only section 3 switches to the second
                    // list, and the others restore the main list and submit button.
                    if (ForumID == 3) {
                        setDataListView(result.getData().getGroup(), result.getData().getDataList(), ForumID);
                    } else {
                        mvpView.getRvBBSData().setVisibility(View.GONE);
                        mvpView.getRvBBS().setVisibility(View.VISIBLE);
                        mvpView.getIvSubmit().setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onError() {
                mvpView.getSrlBBS().setRefreshing(false);
                // A failed first page keeps currentPage at 1; a failed later page rolls back the
                // increment, so the next load-more asks for the same page again.
                if (currentPage > 1) {
                    currentPage--;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void getDisposable(Disposable disposable) {

            }
        });
    }

    /**
     * 设置列表
     */
    SimpleRecyclerViewAdapter adapter;

    /**
     * Sets up the main post list: row binding, back-to-top visibility, item clicks and paged
     * loading.
     */
    private void setListView() {
        adapter = new SimpleRecyclerViewAdapter(R.layout.item_bbs_rv, mvpView.getActivityContext(), dataListBeans, new SimpleRecyclerViewAdapterCallback() {
            @Override
            public void convert(BaseViewHolder holder, Object o) {
                BBSListB.DataBean.DataListBean dataListBean = (BBSListB.DataBean.DataListBean) o;
                // The title goes through SimpleUtils.LookHtmlText_dosee instead of setText, so it
                // is rendered as HTML markup rather than plain text.
                SimpleUtils.LookHtmlText_dosee(dataListBean.getTitle(), (TextView) holder.getView(R.id.tv_content));
                holder.setText(R.id.tv_user_name, dataListBean.getUsername());
                holder.setText(R.id.tv_time, dataListBean.getTime());
                holder.setText(R.id.tv_look_num, dataListBean.getHit() + "");
                holder.setText(R.id.tv_comment_num, dataListBean.getReplaycnt() + "");
                // A missing or failing avatar URL shows the default icon.
                Glide.with(mvpView.getActivityContext()).load(dataListBean.getUserpic())
                        .error(R.mipmap.default_icon)
                        .into((ImageView) holder.getView(R.id.iv_user_icon));
            }
        });
        mvpView.getRvBBS().setAdapter(adapter);
        LinearLayoutManager manager = (LinearLayoutManager) SimpleUtils.getRecyclerLayoutManager(true, 0);
        mvpView.getRvBBS().setLayoutManager(manager);
        mvpView.getRvBBS().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisiableItemPosition = manager.findFirstVisibleItemPosition();
                // 获取此位置的高度
                View firstVisibleItem = manager.findViewByPosition(firstVisiableItemPosition);
                if (firstVisibleItem == null) {
                    return;
                }
                int itemHeight = firstVisibleItem.getHeight();
                // 滑动的距离
                int offset = (firstVisiableItemPosition) * itemHeight - firstVisibleItem.getTop();
                mvpView.getIvBackTop().setVisibility(offset == 0 ? View.GONE : View.VISIBLE);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // The row position indexes dataListBeans directly, which stays valid because the
                // adapter shows that same list.
                RouteActivity.getBBSDetailActivity(dataListBeans.get(i).getBid()
                        , topnavBeanList.get(mvpView.getTabLayout().getSelectedTabPosition()).getId());
            }
        });
        // currentPage is raised before the check, e.g. totalPage 3 and page 3 becomes 4, which
        // ends loading and leaves currentPage at 4.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            currentPage++;
            if (currentPage <= totalPage) {
                getBBSList(topnavBeanList.get(mvpView.getTabLayout().getSelectedTabPosition()).getId());
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        });
    }

    /**
     * 试题展示
     * @param group
     * @param list
     */
    BBSDataAdapter bbsDataAdapter;

    /**
     * Shows the section 3 view and fills it from one page of groups and posts.
     */
    private void setDataListView(List<BBSListB.DataBean.GroupBean> group, List<BBSListB.DataBean.DataListBean> list, int tnBeanID) {
        mvpView.getRvBBS().setVisibility(View.GONE);
        mvpView.getRvBBSData().setVisibility(View.VISIBLE);
        mvpView.getIvSubmit().setVisibility(View.GONE);
        // The adapter and its scroll listener are created once, so tnBeanID is captured from the
        // first call only.
        if (bbsDataAdapter == null) {
            bbsDataAdapter = new BBSDataAdapter(mvpView.getActivityContext(), tnBeanID);
            mvpView.getRvBBSData().setLayoutManager(new LinearLayoutManager(BaseActivity.getInstance()));
            mvpView.getRvBBSData().setAdapter(bbsDataAdapter);
            mvpView.getRvBBSData().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // True when scrolled to the bottom. Each time scrolling comes to rest there
                    // increments currentPage.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                        currentPage++;
                        if (currentPage <= totalPage) {
                            getBBSList(tnBeanID);
                        } else if (currentPage == totalPage + 1) {
                            SimpleUtils.setToast("没有更多数据");
                        }
                    }
                }
            });
        }
        // Page 1 replaces the adapter's data; later pages are appended to it.
        if (currentPage == 1) {
            bbsDataAdapter.initData(group, list);
        } else {
            bbsDataAdapter.appendData(group, list);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_submit) {
            // Asks the server whether the user may post in the section stored in ForumID, which
            // stays 0 until a tab has been selected.
            MainRequestServiceFactory.checkSubmitBBS(ForumID, mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<AllDataState>() {
                @Override
                public void Next(AllDataState t) {
                    // State 0 opens the submit screen for this section; any other state shows the
                    // server's message instead.
                    if (t.getState() == 0) {
                        RouteActivity.getSubmitBBSActivity(ForumID, 1, "", 0, 0);
                    } else {
                        SimpleUtils.setToast(t.getMessage());
                    }
                }

                @Override
                public void onError() {

                }

                @Override
                public void getDisposable(Disposable disposable) {

                }
            });
        } else if (view.getId() == R.id.iv_top) {
            // Scrolls only the main post list, not the section 3 list.
            mvpView.getRvBBS().smoothScrollToPosition(0);
        }
    }
}
