/*
 * Loads the invite records page by page and shows them in a list with load-more and
 * pull-to-refresh. The refresh listener, the load-more listener and the request callback share the
 * page counter, the accumulated row list and the single adapter. Each fetch appends its rows, and
 * the first page also sets the total count. A failed load-more rolls the page back so it can be
 * retried.
 */
package com.lanrozo.z_home.DataPackageInvite;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_home.Model.DataPackageRecordModel;
import com.lanrozo.z_home.Net.HomeRequestServiceFactory;
import com.lanrozo.z_home.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DataPackageInvitePresenter extends BasePresenter<DataPackageInviteView> {

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.Include_Title_Text().setText("邀请记录");
        mvpView.Include_Title_Close().setOnClickListener(view -> mvpView.getThisActivity().finish());
        // Refresh restarts from page 1 and empties the shared list before fetching, so the
        // response replaces rows instead of adding to old ones. The spinner is turned off right
        // after getData returns, not from the callback.
        mvpView.getMenuSwipeRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                dataListBeans.clear();
                if (simpleRecyclerViewAdapter != null)
                    simpleRecyclerViewAdapter.notifyDataSetChanged();
                getData();
                mvpView.getMenuSwipeRefreshLayout().setRefreshing(false);
            }
        });
        getData();
    }

    /**
     * Next page to request: starts at 1, is raised by load-more and is reset by refresh.
     */
    int page = 1;

    void getData(){
        HomeRequestServiceFactory.datumInvitationlog(mvpView.getActivityContext(), page, new RequestObserver.RequestObserverNext<AllDataState<DataPackageRecordModel>>() {
            @Override
            public void Next(AllDataState<DataPackageRecordModel> data) {
                // State 0 is the success path; any other state only shows the returned message.
                if (data.getState() == 0) {
                    if (mvpView != null) {
                        setAdapter(data.getData().getDataList());
                        if (page == 1) {
                            mvpView.getTvUserCount().setText("" + data.getData().getTotalcnt());
                        }
                        if (simpleRecyclerViewAdapter != null) {
                            // With totalPage 3, page 3 ends load-more, while page 2 marks it
                            // complete so another page can be requested. The adapter exists at
                            // this point because setAdapter ran just above.
                            if (page >= data.getData().getTotalPage()) {
                                simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                    }
                } else {
                    SimpleUtils.setToast(data.getMessage());
                }
            }

            @Override
            public void getDisposable(Disposable disposable) {

            }

            @Override
            public void onError() {
                // A failed first load changes nothing. A failed load-more undoes its increment,
                // e.g. page 3 falls back to 2, so the next load-more asks for 3 again.
                if (page > 1) {
                    page--;
                    if (simpleRecyclerViewAdapter != null) {
                        simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }

            }
        });
    }

    List<DataPackageRecordModel.DataListBean> dataListBeans = new ArrayList<>();
    SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;

    /**
     * The first call builds the adapter over this.dataListBeans and wires load-more. Later calls
     * only append and notify, relying on the adapter rendering that same list.
     */
    void setAdapter(List<DataPackageRecordModel.DataListBean> dataListBeans) {
        this.dataListBeans.addAll(dataListBeans);
        if (simpleRecyclerViewAdapter == null) {
            simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.data_package_invite_recycle_item, mvpView.getActivityContext(), this.dataListBeans, (baseViewHolder, o) -> {
                DataPackageRecordModel.DataListBean model = (DataPackageRecordModel.DataListBean) o;
                baseViewHolder.setText(R.id.tv_title, model.getName());
                baseViewHolder.setText(R.id.tv_time, model.getIntime());
                baseViewHolder.setText(R.id.tv_coins, model.getCoins());
            });
            mvpView.getRvInvite().setAdapter(simpleRecyclerViewAdapter);
            mvpView.getRvInvite().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
            simpleRecyclerViewAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                page++;
                getData();
            });
        } else {
            simpleRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

}
