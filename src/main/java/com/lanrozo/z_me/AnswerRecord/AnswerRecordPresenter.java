/*
 * Loads the user's answer records one page at a time into a RecyclerView and opens the matching
 * exam or result screen when a record is tapped. Three pieces of state are shared by every
 * callback: pagenum is the page requested, maxint is the total page count from the last reply, and
 * type is the tab chosen in RecordTitleView. Page 1 builds a new adapter through setRecycler and
 * later pages append through AddRecycler. Pull-to-refresh or a tab change resets pagenum to 1
 * before calling getData again.
 */
package com.lanrozo.z_me.AnswerRecord;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.RecordTitleView;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.DoChooseSubmitModel;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.Util.ZwGson;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_me.Model.AnswerRecordModel;
import com.lanrozo.z_me.Net.MeRequestServiceFactory;
import com.lanrozo.z_me.R;
import com.lanrozo.z_seedo.Define;
import com.lanrozo.z_seedo.Net.SeeDoRequestServiceFactory;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 答题记录Presenter

 */
public class AnswerRecordPresenter extends BasePresenter<AnswerRecordView> {
    /**
     * Raised before a load-more request and lowered again if that request fails, so after a
     * failure it names the last page that loaded.
     */
    private int pagenum = 1;//当前页码
    /**
     * Total page count from the latest successful reply; compared with pagenum to decide when
     * load-more ends.
     */
    private int maxint;//总页码
    /**
     * Tab index from RecordTitleView, sent with every request.
     */
    int type = 0;//记录类型

    private SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;

    @Override
    public void init() {
        setView();
    }


    @Override
    public void setView() {
        mvpView.Include_Title_Close().setOnClickListener(view -> mvpView.getThisActivity().finish());
        click();
        // The first load and tab changes pass the activity context to the request, while refresh
        // and load-more pass null.
        getData(mvpView.getActivityContext());
        // Refresh goes back to page 1 but keeps the current type, so the adapter is rebuilt for
        // the same tab.
        mvpView.AnswerRecord_SwipeRefreshLayout().setOnRefreshListener(() -> {
            pagenum = 1;
            getData(null);
        });
    }

    private void click() {
        mvpView.getRecordTitleView().setTitles("易考平台答题记录", null, "软题库答题记录", false);
        mvpView.getRecordTitleView().setOnClickTypeListener(new RecordTitleView.OnClickTypeListener() {
            @Override
            public void onClickType(int position) {
                // Switching tabs restarts at page 1 so the new list replaces the old one instead
                // of being appended.
                pagenum = 1;
                type = position;
                getData(mvpView.getActivityContext());
            }
        });
    }

    private void getData(Context context) {
        MeRequestServiceFactory.Myanswerrecord(new RequestObserver.RequestObserverNext<AllDataState<AnswerRecordModel>>() {

            @Override
            public void getDisposable(Disposable disposable) {
            }

            @Override
            public void Next(AllDataState<AnswerRecordModel> value) {
                if (value.getState() == 0) {
                    if (mvpView != null) {
                        SimpleUtils.setLog(value.getData().toString());
                        maxint = value.getData().getTotalPage();
                        // pagenum decides whether the reply replaces the list or is appended to
                        // it; after a refresh pagenum is 1, so a new adapter is built.
                        if (pagenum == 1) {
                            setRecycler(value.getData().getDataList());
                        } else {
                            AddRecycler(value.getData().getDataList());
                        }
                        // The listener is set again on every reply because page 1 creates a new
                        // adapter, which would otherwise have no load-more handler.
                        simpleRecyclerViewAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                            pagenum = pagenum + 1;
                            getData(null);
                        });
                        simpleRecyclerViewAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
                        // When the first page is also the last, for example maxint 1 or 0,
                        // load-more is ended at once; later pages are ended in AddRecycler.
                        if (pagenum == 1 && pagenum >= maxint)
                            simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                } else {
                    SimpleUtils.setToast(value.getMessage());
                    // Only a failed load-more is rolled back: for pagenum 3 the counter returns to
                    // 2 and the footer is marked as failed.
                    if (pagenum != 1) {
                        pagenum = pagenum - 1;
                        simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }
                // The refresh spinner is stopped whether the state is 0 or not.
                if (mvpView != null)
                    mvpView.AnswerRecord_SwipeRefreshLayout().setRefreshing(false);
            }

            @Override
            public void onError() {
                if (pagenum != 1) {
                    pagenum = pagenum - 1;
                    simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreFail();
                }
                if (mvpView != null)
                    mvpView.AnswerRecord_SwipeRefreshLayout().setRefreshing(false);
            }
        }, context, pagenum, type);
    }


    private void setRecycler(List<AnswerRecordModel.DataListBean> dataList) {
        simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.answerrecord_recycler_item, mvpView.getActivityContext(), dataList, (holder, o) -> {
            AnswerRecordModel.DataListBean dataListBean = (AnswerRecordModel.DataListBean) o;
            holder.setText(R.id.AnswerRecord_Recycler_Item_Title, dataListBean.getTitle());
            // isover 0 shows the unfinished layout and hides the score block; any other value does
            // the reverse.
            if (dataListBean.getIsover() == 0) {
                holder.getView(R.id.ll_total).setVisibility(View.GONE);
                holder.getView(R.id.ll_no_total).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.ll_total).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_no_total).setVisibility(View.GONE);
            }
            TextView textView = holder.getView(R.id.AnswerRecord_Recycler_Item_Text1);
            String labeled = "";
            // All three parts depend on uscore being non-empty. With uscore "80", zscore "100" and
            // hegelv "60%", the result is three colored HTML segments separated by non-breaking
            // spaces. An empty uscore leaves the label empty.
            labeled = !TextUtils.isEmpty(dataListBean.getUscore()) ? "得分:<font color='#ff0000'>" + dataListBean.getUscore() + "</font>" : labeled;
            labeled = !TextUtils.isEmpty(dataListBean.getUscore()) ? labeled + "&nbsp;&nbsp;&nbsp;总分:<font color='#22AC38'>" + dataListBean.getZscore() + "</font>" : labeled;
            labeled = !TextUtils.isEmpty(dataListBean.getUscore()) ? labeled + "&nbsp;&nbsp;&nbsp;合格率:<font color='#ff0000'>" + dataListBean.getHegelv() + "</font>" : labeled;
            // An empty label is set as plain text so a recycled row does not keep the previous
            // record's scores.
            if (labeled.equals("")) {
                textView.setText(labeled);
            } else {
                SimpleUtils.LookHtmlText(labeled, textView, mvpView.getActivityContext());
            }
            holder.setText(R.id.AnswerRecord_Recycler_Item_Text4, dataListBean.getIntime());
        });
        simpleRecyclerViewAdapter.addChildClickViewIds(R.id.AnswerRecord_Recycler_Item_Text1);
        mvpView.AnswerRecord_Recycler().setAdapter(simpleRecyclerViewAdapter);
        mvpView.AnswerRecord_Recycler().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
        // Tapping the row or its score text both route through routeActivity with the record at
        // that position.
        simpleRecyclerViewAdapter.setOnItemClickListener((adapter, view, position) -> routeActivity(dataList.get(position)));
        simpleRecyclerViewAdapter.setOnItemChildClickListener((adapter, view, position) -> routeActivity(dataList.get(position)));
    }

    /**
     * Unfinished records (isover 0) reopen the exam. For sttype 5 that screen takes a numeric id,
     * so sid must parse as an int or parseInt throws; other types open the general answering
     * screen. Finished records show results: sttype 1 or 3 first fetch the result and pass the
     * string from ZwGson.GsonString, 2 or 4 open the analysis screen with sid and aid, and 5 opens
     * its result screen. Any other sttype does nothing.
     */
    private void routeActivity(AnswerRecordModel.DataListBean dataListBean) {
        if (dataListBean.getIsover() == 0) {
            if (dataListBean.getSttype() == 5) {
                RouteActivity.getPmpExamActivity(dataListBean.getTitle(), 0, 0, 0, 0, "", false, Integer.parseInt(dataListBean.getSid()), 0, 0, 0);
            } else {
                RouteActivity.getDoActivity2(dataListBean.getTitle(), dataListBean.getSid(), "", Define.MENU5, "0");
            }
        } else {
            if (dataListBean.getSttype() == 1 || dataListBean.getSttype() == 3) {
                SeeDoRequestServiceFactory.ExamMAMResult(new RequestObserver.RequestObserverNext<AllDataState<DoChooseSubmitModel>>() {
                    @Override
                    public void getDisposable(Disposable disposable) {

                    }

                    @Override
                    public void Next(AllDataState<DoChooseSubmitModel> allDataState) {
                        // A non-zero state shows the server message and stays on the list.
                        if (allDataState.getState() == 0) {
                            RouteActivity.getChooseResultActivity(dataListBean.getTitle(), ZwGson.GsonString(allDataState.getData()));
                        } else
                            SimpleUtils.setToast(allDataState.getMessage());
                    }

                    @Override
                    public void onError() {

                    }
                }, mvpView.getActivityContext(), dataListBean.getSid(), dataListBean.getAnswerlist(), "");
            } else if (dataListBean.getSttype() == 2 || dataListBean.getSttype() == 4) {
                RouteActivity.getNewExamAnalysisActivity(dataListBean.getSid(), dataListBean.getAid());
            } else if (dataListBean.getSttype() == 5) {
                RouteActivity.getPmpExamResultActivity(Integer.parseInt(dataListBean.getSid()));
            }
        }
    }

    private void AddRecycler(List<AnswerRecordModel.DataListBean> dataList) {
        for (AnswerRecordModel.DataListBean datalist : dataList) {
            simpleRecyclerViewAdapter.addData(datalist);
        }
        // Reaching maxint ends load-more; otherwise the footer is reset for the next page, so
        // pagenum 2 of maxint 3 completes and allows page 3.
        if (pagenum == maxint)
            simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreEnd();
        else
            simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreComplete();
    }


}
