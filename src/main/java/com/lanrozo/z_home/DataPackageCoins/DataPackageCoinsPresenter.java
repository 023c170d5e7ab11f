/*
 * Drives the coin-record screen. On init it sets the title and the close and pull-to-refresh
 * handlers, builds three filter tabs and starts loading. getData requests a summary shown as a
 * grid in the top list, then calls getDataList, which fetches one page of records for the current
 * page and transaction_type. Records accumulate in dataListBeans behind one paging adapter created
 * on the first response. Refresh and tab changes reset page to 1 and clear that list, load-more
 * increments page, and a failed page request steps page back so the next load-more retries it.
 */
package com.lanrozo.z_home.DataPackageCoins;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_home.Model.DataPackageRecordModel;
import com.lanrozo.z_home.Net.HomeRequestServiceFactory;
import com.lanrozo.z_home.R;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataPackageCoinsPresenter extends BasePresenter<DataPackageCoinsView> {

    /**
     * Record list for the paging adapter. setAdapter appends each page to it, and refresh or tab
     * selection clears it.
     */
    List<DataPackageRecordModel.DataListBean> dataListBeans=new ArrayList<>();
    SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;
    /**
     * 1-based number of the last requested page.
     */
    int page=1;
    /**
     * Filter sent with each list request. It starts at -1 for the first tab and is set from the
     * tab position on selection.
     */
    int transaction_type=-1;
    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.Include_Title_Text().setText("下载币明细");
        mvpView.Include_Title_Close().setOnClickListener(v -> mvpView.getThisActivity().finish());
        mvpView.getMenuSwipeRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 with an empty list, then reloads both the summary
                // and the first page for the current filter. The spinner is turned off as soon as
                // the requests are issued.
                page=1;
                dataListBeans.clear();
                if (simpleRecyclerViewAdapter != null)
                    simpleRecyclerViewAdapter.notifyDataSetChanged();
                getData();
                mvpView.getMenuSwipeRefreshLayout().setRefreshing(false);
            }
        });
        getData();
        List<String> tabList = new ArrayList<>(Arrays.asList("全部", "支出", "收入"));
        for (String title : tabList) {
            TabLayout.Tab tab = mvpView.getTlMenu().newTab().setText(title);
            mvpView.getTlMenu().addTab(tab);
        }
        // The listener is attached only after the tabs are added, so the automatic selection of
        // the first tab does not start a second load.
        mvpView.getTlMenu().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                page=1;
                dataListBeans.clear();
                if (simpleRecyclerViewAdapter != null)
                    simpleRecyclerViewAdapter.notifyDataSetChanged();
                // tab 0 = all (-1), 1 = expense (0), 2 = income (1)
                transaction_type=tab.getPosition()-1;
                // Calls getDataList rather than getData, so a tab change does not reload the top
                // summary. Selecting position 2 sends transaction_type 1.
                getDataList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    void getData(){
        HomeRequestServiceFactory.datumCoinDetail(mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<AllDataState<DataPackageRecordModel>>() {

            @Override
            public void Next(AllDataState<DataPackageRecordModel> model) {
                // The summary grid is built only for a state of 0 and only while the view is still
                // attached. Other states and errors are ignored.
                if (model.getState() == 0) {
                    if (mvpView != null) {
                        setTopRecycler(model.getData().getDataList());
                    }
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void getDisposable(Disposable d) {

            }
        });
        // The summary and list requests are issued together, so either one may answer first.
        getDataList();
    }

    void getDataList(){
        HomeRequestServiceFactory.datumCoinDetailList(mvpView.getActivityContext(), page, true, transaction_type, new RequestObserver.RequestObserverNext<AllDataState<DataPackageRecordModel>>() {
            @Override
            public void Next(AllDataState<DataPackageRecordModel> model) {
                // A state other than 0 shows the response message as a toast and leaves the list
                // unchanged.
                if (model.getState() == 0) {
                    if (mvpView != null) {
                        setAdapter( model.getData().getDataList());
                        if (simpleRecyclerViewAdapter != null) {
                            // Example: with totalPage 3, pages 1 and 2 mark the load as complete
                            // so more can be requested. Page 3 marks the end, which stops further
                            // load-more calls.
                            if (page >=model.getData().getTotalPage())
                                simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreEnd();
                            else
                                simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }
                } else
                    SimpleUtils.setToast(model.getMessage());
            }

            @Override
            public void onError() {
                // A failed load-more steps page back: a failed page 3 returns page to 2, so the
                // next load-more asks for 3 again. Page 1 is never lowered.
                if (page > 1)
                    page--;
                if (simpleRecyclerViewAdapter != null)
                    simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void getDisposable(Disposable d) {

            }
        });
    }

    /**
     * The parameter and the local adapter shadow the fields of the same names, so this grid is
     * separate from the paging list and its adapter. A null list leaves the top list untouched.
     */
    private void setTopRecycler(List<DataPackageRecordModel.DataListBean> dataListBeans) {
        if (dataListBeans == null)
            return;
        SimpleRecyclerViewAdapter simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.data_package_coins_top_rcv, mvpView.getActivityContext(), dataListBeans, (baseViewHolder, o) -> {
            DataPackageRecordModel.DataListBean bean = (DataPackageRecordModel.DataListBean) o;
            baseViewHolder.setText(R.id.tv_total, bean.getCoins());
            baseViewHolder.setText(R.id.tv_total_text, bean.getDesc());
        });
        mvpView.getRvCoinsTop().setAdapter(simpleRecyclerViewAdapter);
        // at most 4 columns, at least 1
        GridLayoutManager gridLayoutManager = new GridLayoutManager(BaseActivity.getInstance(), Math.max(1, dataListBeans.size() <= 4 ? dataListBeans.size() : 4));
        // Column count follows the entry count: 2 entries give 2 columns, 6 give 4, and 0 gives 1.
        mvpView.getRvCoinsTop().setLayoutManager(gridLayoutManager);
    }

    void setAdapter(List<DataPackageRecordModel.DataListBean> dataListBeans){
        // Each page is appended to the field list before the adapter check, so the first response
        // also supplies the initial data.
        this.dataListBeans.addAll(dataListBeans);
        if (simpleRecyclerViewAdapter==null){
            // The adapter is built once, over the field list; later calls only notify it. Rows
            // with transaction_type 0 show a minus sign in red, and every other value shows a plus
            // sign in blue.
            simpleRecyclerViewAdapter=new SimpleRecyclerViewAdapter(R.layout.data_package_invite_recycle_item, mvpView.getActivityContext(), this.dataListBeans, (baseViewHolder, o) -> {
                DataPackageRecordModel.DataListBean bean= (DataPackageRecordModel.DataListBean) o;

                baseViewHolder.setText(R.id.tv_title,bean.getDesc());
                baseViewHolder.setText(R.id.tv_time,bean.getIntime());
                TextView textView=baseViewHolder.getView(R.id.tv_coins);
                if (bean.getTransaction_type()==0){
                    textView.setText("-"+bean.getCoins());
                    textView.setTextColor(Color.parseColor("#FF0000"));
                }else{
                    textView.setText("+"+bean.getCoins());
                    textView.setTextColor(Color.parseColor("#188EEE"));
                }
            });
            mvpView.getRvCoins().setAdapter(simpleRecyclerViewAdapter);
            mvpView.getRvCoins().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true,0));
            // Load-more advances page and fetches with the current filter. onError undoes the
            // increment if the request fails.
            simpleRecyclerViewAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                page++;
                getDataList();
            });
        }else
            simpleRecyclerViewAdapter.notifyDataSetChanged();
    }

}
