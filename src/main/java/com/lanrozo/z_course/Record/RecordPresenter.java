/*
 * Shows the user's study records as a paged list. setView sets the title and close button and
 * requests page 1, whose reply builds the adapter and attaches a load-more listener. Each
 * load-more increments page and requests it while page is within maxpage, and the reply appends
 * rows to the same adapter. The listener and the reply handler share page and maxpage, so a failed
 * later page steps page back to allow a retry.
 */
package com.lanrozo.z_course.Record;

import android.content.Context;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_course.Model.RecordModel;
import com.lanrozo.z_course.Net.CourseRequestServiceFactory;
import com.lanrozo.z_course.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class RecordPresenter extends BasePresenter<RecordView> {

    //分页
    private int page = 1, maxpage = 1;
    private SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        //关闭本页面
        mvpView.getInclude_Title_Close().setOnClickListener(view -> mvpView.getThisActivity().finish());
        //标题
        mvpView.getInclude_Title_Text().setText("学习记录");
        //获取列表数据
        getDate(mvpView.getActivityContext());
    }

    //获取列表数据
    private void getDate(Context context) {
        CourseRequestServiceFactory.MyStudy(new RequestObserver.RequestObserverNext<AllDataState<RecordModel>>() {
            @Override
            public void Next(AllDataState<RecordModel> recordModelAllDataState) {
                if (recordModelAllDataState.getState() == 0) {
                    // maxpage is refreshed from every successful reply, so the load-more check
                    // uses the latest reported total.
                    maxpage = recordModelAllDataState.getData().getTotalPage();
                    // Page 1 builds a new adapter. Later pages append to the existing adapter and
                    // report completion, or report the end when the page has no list.
                    if (page == 1) {
                        setRecycler(recordModelAllDataState.getData().getDataList());
                    } else {
                        if (recordModelAllDataState.getData().getDataList() != null) {
                            for (RecordModel.DataListBean dataListBean : recordModelAllDataState.getData().getDataList()) {
                                simpleRecyclerViewAdapter.addData(dataListBean);
                            }
                            simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                } else {
                    if (page == 1) {
                        //设置空列表
                        setRecycler(new ArrayList<>());
                    } else {
                        // A failed later page is undone so the next load-more asks for the same
                        // page again. For example, failing on page 3 resets page to 2, and the
                        // retry increments it back to 3.
                        page--;
                        simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreFail();
                    }
                    SimpleUtils.setToast(recordModelAllDataState.getMessage());
                }
            }

            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void onError() {
                // A network error on page 1 leaves the screen unchanged. Only later pages roll
                // back and mark the load as failed.
                if (page > 1 && simpleRecyclerViewAdapter != null) {
                    page--;
                    simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        }, context, page + "");
    }

    /**
     * Runs only for a first-page reply, success or failure, replacing any earlier adapter along
     * with its load-more listener.
     */
    private void setRecycler(List<RecordModel.DataListBean> list) {
        //创建列表适配器
        simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.record_recycler_item, mvpView.getActivityContext(),
                list, (holder, item) -> {
            RecordModel.DataListBean dataListBean = (RecordModel.DataListBean) item;
            holder.setText(R.id.Record_Content_Title, dataListBean.getTitle());
            holder.setText(R.id.Record_Content_Exam_Time, dataListBean.getStudytime());
        });
        mvpView.getRecord_Recycler().setAdapter(simpleRecyclerViewAdapter);
        mvpView.getRecord_Recycler().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
        //监听加载
        simpleRecyclerViewAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // page is incremented before the check. With maxpage 3, a load-more at page 3 makes
            // page 4, skips the request and marks the list as ended.
            page++;
            if (page <= maxpage) {
                getDate(null);
            } else {
                simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreEnd();
            }
        });
    }
}
