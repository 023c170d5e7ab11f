/*
 * Loads the member message list in pages. setView() requests page 1, the first successful response
 * builds the adapter, and each load-more request raises pagenum and appends the next page. pagenum
 * and pagemax are shared by the request callbacks, the load-more listener and AddRecycler. Both a
 * failure state and onError step pagenum back, so the same page is requested again. Tapping a row,
 * its title or its time opens that row's H5 link through RouteActivity.
 */
package com.lanrozo.z_me.MeMessage;

import android.content.Context;
import android.widget.TextView;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_me.Model.MeMessageModel;
import com.lanrozo.z_me.Net.MeRequestServiceFactory;
import com.lanrozo.z_me.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class MeMessagePresenter extends BasePresenter<MeMessageView> {
    @Override
    public void init() {
        setView();
    }
    /**
     * pagenum is the page being requested, starting at 1. pagemax holds the total page count from
     * the latest successful response.
     */
    private int pagenum=1;
    private int pagemax=0;

    @Override
    public void setView() {
        mvpView.Include_Title_Close().setOnClickListener(v -> mvpView.getThisActivity().finish());
        mvpView.Include_Title_Text().setText("会员消息");
        getMessageItem(mvpView.getActivityContext());
    }

    private void getMessageItem(Context context) {
        MeRequestServiceFactory.MeMessagew(context, new RequestObserver.RequestObserverNext<AllDataState<MeMessageModel>>() {
            @Override
            public void Next(AllDataState<MeMessageModel> data) {
                // A state of 0 means success. Any other state shows the server message, and a
                // failed later page is rolled back so it can be retried.
                if (data.getState()==0){
                    // Worked case with totalPage 3: page 1 builds the list. Load more fetches page
                    // 2, and since 2 != 3 it calls loadMoreComplete. Page 3 then matches 3 == 3
                    // and calls loadMoreEnd.
                    pagemax = data.getData().getTotalPage();
                    if (pagenum == 1){
                        setRecycler(data.getData());
                    }else {
                        AddRecycler(data.getData().getDataList());
                    }

                    //加载更多时请求下一页
                    simpleRecyclerViewAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                        pagenum++;
                        getMessageItem(null);
                    });
                    simpleRecyclerViewAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
                    // With a single page (pagemax 0 or 1), the first response ends loading at
                    // once, so the listener never requests page 2.
                    if (pagenum == 1 && pagenum >= pagemax){
                        simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreEnd();
                    }

                }else {
                    SimpleUtils.setToast(data.getMessage());
                    // Only later pages roll back. A failing first page keeps pagenum at 1 and
                    // never calls loadMoreFail.
                    if (pagenum > 1){
                        pagenum--;
                        simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }
            }

            @Override
            public void getDisposable(Disposable disposable) {
            }

            @Override
            public void onError() {
                if (pagenum > 1){
                    pagenum--;
                    simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        },pagenum,0);
    }
    private SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;
    /**
     * Creates a new adapter from the page 1 data, replacing any earlier adapter. The binder passes
     * each title and its TextView to SimpleUtils.LookHtmlText_dosee and sets the time text.
     */
    private void setRecycler(MeMessageModel messageModel) {
        List<MeMessageModel.DataListBean> dataList = messageModel.getDataList();
        simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.memessage_recycler_item, mvpView.getActivityContext(), dataList, (baseViewHolder, o) -> {
            MeMessageModel.DataListBean dataListBean = (MeMessageModel.DataListBean) o;
            SimpleUtils.LookHtmlText_dosee(dataListBean.getTitle(),(TextView) baseViewHolder.getView(R.id.MeMessage_Item_Title));
            baseViewHolder.setText(R.id.MeMessage_Item_Time,dataListBean.getIntime());
        });
        // Registering the title and the time as child click views sends taps on them to the child
        // listener, which opens the same link as the row listener.
        simpleRecyclerViewAdapter.addChildClickViewIds(R.id.MeMessage_Item_Time,R.id.MeMessage_Item_Title);
        mvpView.MessageRecycler().setAdapter(simpleRecyclerViewAdapter);
        mvpView.MessageRecycler().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true,0));
        simpleRecyclerViewAdapter.setOnItemClickListener((adapter, view, position) -> {
            RouteActivity.getPageActivity(((MeMessageModel.DataListBean)adapter.getData().get(position)).getH5link());
        });
        simpleRecyclerViewAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            RouteActivity.getPageActivity(((MeMessageModel.DataListBean)adapter.getData().get(position)).getH5link());
        });
    }

    private void AddRecycler(List<MeMessageModel.DataListBean> dataList) {
        for (MeMessageModel.DataListBean dataListBean : dataList){
            simpleRecyclerViewAdapter.addData(dataListBean);
        }
        // Rows are appended one by one. Loading ends only when the page just added equals pagemax;
        // otherwise completion is reported, so the next scroll can request more.
        if (pagenum==pagemax){
            simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreEnd();
        }else {
            simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }
}
