/*
 * Loads a menu's article list page by page and builds its category tabs from the server's answer.
 * setView wires the close, refresh, tab and next-tab controls, then issues the first request with
 * the intent's menu, etype and xtype. getData fetches one page for the current navigationBean. On
 * success it sets the title, appends rows through setAdapter and, on the first answer that has
 * navigation, builds the tabs. All handlers share page, dataListBeans and navigationBean: refresh
 * and tab selection reset page to 1 and clear the rows before fetching, while load-more raises
 * page and appends.
 */
package com.lanrozo.z_home.MenuPage;

import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_home.Model.HomeMenuPageModel;
import com.lanrozo.z_home.Net.HomeRequestServiceFactory;
import com.lanrozo.z_home.R;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MenuPagePresenter extends BasePresenter<MenuPageView> {
    /**
     * Every row loaded so far for the current tab, across all pages; item clicks index into it by
     * adapter position.
     */
    List<HomeMenuPageModel.DataListBean> dataListBeans = new ArrayList<>();
    /**页数*/
    int page = 1;
    /**
     * Tabs in server order, where index i matches tab position i; empty until an answer with
     * navigation arrives.
     */
    List<HomeMenuPageModel.NavigationBean> navigationBeans = new ArrayList<>();
    /**
     * Filter for getData: built from the intent first, then replaced by the selected tab's entry.
     */
    HomeMenuPageModel.NavigationBean navigationBean;
    /**
     * Created on the first successful page, so code that can run earlier checks it for null.
     */
    SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.Include_Title_Close().setOnClickListener(v -> mvpView.getThisActivity().finish());
        mvpView.getMenuSwipeRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to the first page with no rows, so the reply replaces the list instead of
                // appending to it.
                page = 1;
                dataListBeans.clear();
                if (simpleRecyclerViewAdapter != null){
                    simpleRecyclerViewAdapter.notifyDataSetChanged();
                }
                getData();
                // The spinner is hidden as soon as the request is issued, not when it returns.
                mvpView.getMenuSwipeRefreshLayout().setRefreshing(false);
            }
        });
        navigationBean = new HomeMenuPageModel.NavigationBean();
        navigationBean.setMenu(mvpView.getmenuid());
        navigationBean.setEtype(mvpView.getEtype());
        navigationBean.setXtype(mvpView.getXtype());
        getData();
        mvpView.getTlMenu().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                page = 1;
                dataListBeans.clear();
                if (simpleRecyclerViewAdapter != null){
                    simpleRecyclerViewAdapter.notifyDataSetChanged();
                }
                // Tab position indexes navigationBeans directly, because tabs were added in list
                // order.
                navigationBean = navigationBeans.get(tab.getPosition());
                getData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mvpView.getIvLeft().setOnClickListener(v -> {
            // Selects the next tab. For example, with tab 1 of 3 selected, tab 2 is chosen, and on
            // the last tab nothing happens. With no tab selected the position is -1 + 1 = 0, so
            // the first tab is chosen.
            int position = mvpView.getTlMenu().getSelectedTabPosition() + 1;
            if (position < mvpView.getTlMenu().getTabCount()) {
                mvpView.getTlMenu().getTabAt(position).select();
            }
        });
    }
    void getData(){
        // Requests the current page for the current filter; Next acts only on state 0 while the
        // view is attached.
        HomeRequestServiceFactory.Artlelist(page, navigationBean.getMenu(),
                navigationBean.getEtype(),navigationBean.getXtype(),mvpView.getActivityContext(),new RequestObserver.RequestObserverNext<AllDataState<HomeMenuPageModel>>(){
                    @Override
                    public void Next(AllDataState<HomeMenuPageModel> NextT) {
                        if (NextT.getState() == 0 && mvpView!=null){
                            // The title is etypeName followed directly by classname, with no
                            // separator.
                            mvpView.Include_Title_Text().setText(NextT.getData().getEtypeName()+NextT.getData().getClassname());
                            // Shown before the tabs are built: selecting the first tab clears it
                            // and loads that tab in its place.
                            setAdapter(NextT.getData().getDataList());
                            // Tabs are built once, because the list is non-empty afterwards. If
                            // the server sends no navigation, the list may become null or stay
                            // empty, and the next answer tries again.
                            if (navigationBeans == null || navigationBeans.size() == 0){
                                navigationBeans = NextT.getData().getNavigation();
                                if (navigationBeans != null && navigationBeans.size() > 0){
                                    mvpView.getLlTabLayout().setVisibility(View.VISIBLE);
                                    // Selecting a tab fires onTabSelected, so navigationBeans
                                    // must be assigned before this loop.
                                    int selectedPosition = 0;
                                    for (HomeMenuPageModel.NavigationBean navigation : navigationBeans){
                                        TabLayout.Tab tab = mvpView.getTlMenu().newTab();
                                        tab.setText(navigation.getName());
                                        // Added without selecting, so no load fires while the loop
                                        // runs.
                                        mvpView.getTlMenu().addTab(tab, false);
                                        // An xtype of 0 keeps the first tab.
                                        if (mvpView.getXtype() != 0 && mvpView.getXtype() == navigation.getXtype()){
                                            selectedPosition = tab.getPosition();
                                        }
                                    }
                                    mvpView.getTlMenu().getTabAt(selectedPosition).select();
                                    // The next-tab arrow is shown only when there are three or
                                    // more tabs.
                                    if (navigationBeans.size() >= 3){
                                        mvpView.getIvLeft().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            if (simpleRecyclerViewAdapter != null){
                                // For example, page 2 of totalPage 2 ends loading, while page 1 of
                                // 3 lets the next load-more fire.
                                if (page >= NextT.getData().getTotalPage()){
                                    simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreEnd();
                                }else {
                                    simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        // A failed later page steps page back so the next load-more retries it: if
                        // page 3 fails, page returns to 2 and the retry asks for 3 again. A failed
                        // first page changes nothing.
                        if (page > 1){
                            page--;
                            if (simpleRecyclerViewAdapter != null){
                                simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void getDisposable(Disposable d) {

                    }
                });
    }
    void setAdapter(List<HomeMenuPageModel.DataListBean> DataList){
        // Rows are always appended; callers that want a fresh list clear dataListBeans first.
        dataListBeans.addAll(DataList);
        if (simpleRecyclerViewAdapter == null){
            simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.menupage_recycler_item,
                    mvpView.getActivityContext(),
                    dataListBeans,
                    (helper, o) -> {
                        HomeMenuPageModel.DataListBean dataListBean = (HomeMenuPageModel.DataListBean) o;
                        helper.setText(R.id.MenuPage_Item_Title,dataListBean.getTitle() + "");
                        helper.setText(R.id.MenuPage_Item_Time,dataListBean.getIntime() + "");
                        helper.getView(R.id.MenuPage_Item_But).setOnClickListener(v -> {
                            // An empty url opens the information screen by bid and random;
                            // otherwise the url is opened as a page.
                            if (TextUtils.isEmpty(dataListBean.getUrl())){
                                RouteActivity.getInformationActivity(dataListBean.getBid(),dataListBean.getRandom());
                            }else {
                                RouteActivity.getPageActivity(dataListBean.getUrl());
                            }
                        });
                    });
            mvpView.MenuPage_Recycler().setAdapter(simpleRecyclerViewAdapter);
            mvpView.MenuPage_Recycler().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true,0));
            simpleRecyclerViewAdapter.setOnItemClickListener((adapter, view, position) -> {
                HomeMenuPageModel.DataListBean dataListBean = dataListBeans.get(position);
                if (TextUtils.isEmpty(dataListBean.getUrl())){
                    RouteActivity.getInformationActivity(dataListBean.getBid(),dataListBean.getRandom());
                }else {
                    RouteActivity.getPageActivity(dataListBean.getUrl());
                }
            });
            // Raises page before fetching; onError lowers it again if that page fails.
            simpleRecyclerViewAdapter.getLoadMoreModule().setOnLoadMoreListener(()->{
                page++;
                getData();
            });
        }else {
            simpleRecyclerViewAdapter.notifyDataSetChanged();
        }

    }
}
