/*
 * Drives the error-record screen: init wires the title bar, pull-to-refresh and tab header, then
 * fetches the error summary with Myerror. On state "0" the response fills two lists, a grid of top
 * columns and a vertical list whose first row is a summary row built here; any other state shows
 * the server message as a toast. Taps either open the exam error record through RouteActivity or
 * start practice through SimpleUtils.answer_middle, passing the row's Did and menu values.
 */
package com.lanrozo.z_me.NewErrorRecord;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.RecordTitleView;
import com.lanrozo.z_common.Model.ErrorBean;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_me.Net.MeRequestServiceFactory;
import com.lanrozo.z_me.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class NewErrorRecordPresenter extends BasePresenter<NewErrorRecordView> {
    @Override
    public void init() {
        setView();
        initData();
    }

    /**
     * Sends a new request on each call, both from init and from every pull-to-refresh, and each
     * success builds new adapters instead of updating the old ones.
     */
    private void initData() {
        MeRequestServiceFactory.Myerror(new RequestObserver.RequestObserverNext<ErrorBean>() {
            @Override
            public void getDisposable(Disposable mDisposable) {
            }

            // Failures are ignored, so both lists keep whatever they last showed.
            @Override
            public void onError() {
            }

            @Override
            public void Next(ErrorBean t) {
                if (t.getState().equals("0")) {
                    // The response can arrive after the view is gone, so both lists are built only
                    // while mvpView is still set.
                    if (mvpView != null) {
                        setTopRecycler(t.getData().getTopcolumn());
                        setRecordAdapter(t);
                    }
                } else SimpleUtils.setToast(t.getMessage());
            }
        }, mvpView.getActivityContext(), 0);
    }

    @Override
    public void setView() {
        mvpView.Include_Title_Close().setOnClickListener(view -> mvpView.getThisActivity().finish());

        mvpView.Include_Title_Share().setImageResource(R.mipmap.error_settings_icon);
        mvpView.Include_Title_Share().setVisibility(View.VISIBLE);
        // The share slot is reused as a settings button, with its own icon, and is made visible
        // here.
        mvpView.Include_Title_Share().setOnClickListener(view -> RouteActivity.getErrorSettingsActivity());

        mvpView.getSrlErrRecord().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                // The spinner is stopped straight away rather than when the response lands,
                // because initData only starts the request.
                mvpView.getSrlErrRecord().setRefreshing(false);
            }
        });
        mvpView.getRecordTitleView().setTitles("信管网错题记录", null, "软题库错题记录", false);
        mvpView.getRecordTitleView().setOnClickTypeListener(new RecordTitleView.OnClickTypeListener() {
            @Override
            public void onClickType(int type) {
                // Only tab index 1 reacts. It opens the exam error record with the fixed arguments
                // 0, 15, true and 1, then resets the header; any other index does nothing.
                if (type == 1) {
                    RouteActivity.getExamErrorRecordActivity(0, 15, true, 1);
                    mvpView.getRecordTitleView().resetView();
                }
            }
        });
    }

    private void setTopRecycler(List<ErrorBean.DataBean.DataListBean> dataList) {
        // A null column list leaves the top grid as it was.
        if (dataList == null) {
            return;
        }
        SimpleRecyclerViewAdapter<ErrorBean.DataBean.DataListBean> simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter<ErrorBean.DataBean.DataListBean>(R.layout.item_error_top_rcv, mvpView.getActivityContext(), dataList, (helper, item) -> {
            ErrorBean.DataBean.DataListBean dataListBean = item;
            TextView textView = helper.getView(R.id.tv_total);
            SimpleUtils.LookHtmlText_dosee(dataListBean.getDesc(), textView);
            helper.setText(R.id.tv_total_text, dataListBean.getTitle());
        });
        mvpView.getRvErrTop().setAdapter(simpleRecyclerViewAdapter);
        // Span count is the item count, capped at 4 and at least 1: 3 items give 3 columns, 6 give
        // 4 columns over two rows, and 0 gives 1, since GridLayoutManager rejects a span count
        // below 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(BaseActivity.getInstance(), Math.max(1, dataList.size() <= 4 ? dataList.size() : 4));
        mvpView.getRvErrTop().setLayoutManager(gridLayoutManager);
        simpleRecyclerViewAdapter.setOnItemClickListener((adapter1, view, position) -> {
            ErrorBean.DataBean.DataListBean dataListBean = dataList.get(position);
            // Items whose Did and menu are both 0 do nothing when tapped.
            if (dataListBean.getDid() != 0 || dataListBean.getMenu() != 0) {
                RouteActivity.getExamErrorRecordActivity(dataListBean.getDid(), dataListBean.getMenu(), false, 0);
            }
        });
    }

    /**
     * Puts a summary row in front of the server rows, so the list shows one more row than DataList
     * had. For example, sumerror 12 renders as 共12道错题 with the number in red, and both allcnt and
     * tikucnt take that total.
     */
    void setRecordAdapter(ErrorBean t) {
        ErrorBean.DataBean.DataListBean dataListBean = new ErrorBean.DataBean.DataListBean();
        dataListBean.setMenu(t.getData().getMenu());
        dataListBean.setTitle("我的错题记录");
        dataListBean.setAllcnt(t.getData().getSumerror());
        dataListBean.setTikucnt(t.getData().getSumerror());
        dataListBean.setDesc("共<font color = '#F5222D'>" + t.getData().getSumerror() + "</font>" + "道错题");
        // Inserts into the response's own list, so running this twice on one ErrorBean would add
        // two summary rows.
        t.getData().getDataList().add(0, dataListBean);
        SimpleRecyclerViewAdapter<ErrorBean.DataBean.DataListBean> simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter<ErrorBean.DataBean.DataListBean>(R.layout.item_error_record_rv, mvpView.getActivityContext(), t.getData().getDataList(), (helper, item) -> {
            ErrorBean.DataBean.DataListBean dataListBean1 = item;
            helper.setText(R.id.tv_child_title, dataListBean1.getTitle());
            SimpleUtils.LookHtmlText_dosee(dataListBean1.getDesc(), helper.getView(R.id.tv_child_count));
            // The check button and the whole row open the record with the row's Did but the
            // response-level menu, while the practice button further down uses the row's own menu.
            helper.getView(R.id.tv_check_err).setOnClickListener(view -> RouteActivity.getExamErrorRecordActivity(dataListBean1.getDid(), t.getData().getMenu(), false, 0));
            TextView textView = helper.getView(R.id.tv_ten_question);
            // Position 0 is the summary row added above, so it gets the red redo label; every
            // other row gets the blue practice label.
            if (helper.getLayoutPosition() == 0) {
                textView.setText("错题重做");
                textView.setBackgroundResource(R.drawable.shape_red_button_bg);
            } else {
                textView.setText("刷题");
                textView.setBackgroundResource(R.drawable.shape_blue_button_bg);
            }
            // Practice receives the row's menu, Did and tikucnt; for the summary row, tikucnt
            // holds sumerror.
            helper.getView(R.id.tv_ten_question).setOnClickListener(view -> SimpleUtils.answer_middle(mvpView.getActivityContext(), dataListBean1.getMenu(), 0, 0, dataListBean1.getDid(), "", dataListBean1.getTikucnt(), 0));
            helper.itemView.setOnClickListener(view -> RouteActivity.getExamErrorRecordActivity(dataListBean1.getDid(), t.getData().getMenu(), false, 0));
        });
        mvpView.ErrorRecord_RecyclerView().setAdapter(simpleRecyclerViewAdapter);
        mvpView.ErrorRecord_RecyclerView().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
    }
}
