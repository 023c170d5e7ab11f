/*
 * Drives the daily practice summary: setView fills the title, tab labels and four year/month
 * boxes, then loads a list. Two pieces of state pick what is fetched, type for the tab and month
 * for the box index, and every click updates one of them and calls setRecycler again. setRecycler
 * asks DayRequestServiceFactory.ExamDayList for eid, month and type and on success replaces the
 * RecyclerView's adapter, whose item taps open answering through SimpleUtils.answer_middle.
 * mvpView must be attached before init, since every step reads widgets through it.
 */
package com.lanrozo.z_day.Summary;

import android.graphics.Color;
import android.view.View;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_day.Model.SummaryModel;
import com.lanrozo.z_day.Net.DayRequestServiceFactory;
import com.lanrozo.z_day.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * description：总结(每日一练)处理类
 */
public class SummaryPresenter extends BasePresenter<SummaryView> implements View.OnClickListener {
    // 138：综合知识，139：案例分析
    private int type = 138;
    /**
     * Index of the chosen box, 0 to 3, sent as the month argument; 0 matches the first pair before
     * any tap.
     */
    private int month = 0;
    private String selectedDate;//当前选择的时间内容
    /**
     * Rows of [year, month] strings; the code reads rows 0 to 3, so SimpleUtils.getMonth(4) must
     * give at least four rows of two.
     */
    private String[][] monthPairs;//年、月
    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.Include_Title_Close().setOnClickListener(v -> mvpView.getThisActivity().finish());
        mvpView.Include_Title_Text().setText("每日一练");
        mvpView.Summary_item1().setText("综合知识每日一练");
        mvpView.Summary_item2().setText("案例分析每日一练");
        mvpView.getLlTop().setVisibility(mvpView.getHideTop() ? View.GONE : View.VISIBLE);
        monthPairs = SimpleUtils.getMonth(4);
        // Year and month joined by a hyphen, the same form written when a box is tapped.
        selectedDate = monthPairs[0][0]+"-"+monthPairs[0][1];
        setMonth();
        Click();
        setRecycler();
    }

    //填充年和月
    private void setMonth(){
        // Box i shows row i-1 as year plus 年 and month plus 月, so box order follows row order.
        mvpView.Summary_Year1().setText(monthPairs[0][0]+"年");
        mvpView.Summary_Month1().setText(monthPairs[0][1]+"月");
        mvpView.Summary_Year2().setText(monthPairs[1][0]+"年");
        mvpView.Summary_Month2().setText(monthPairs[1][1]+"月");
        mvpView.Summary_Year3().setText(monthPairs[2][0]+"年");
        mvpView.Summary_Month3().setText(monthPairs[2][1]+"月");
        mvpView.Summary_Year4().setText(monthPairs[3][0]+"年");
        mvpView.Summary_Month4().setText(monthPairs[3][1]+"月");
    }

    /**
     * 设置时间的样式
     * @param num 是第几个选中状态
     */
    private void setMonthClick(int num){
        // Resets all four boxes to grey text and the unselected background first, so only the box
        // chosen below stays highlighted.
        mvpView.Summary_Year1().setTextColor(Color.parseColor("#999999"));
        mvpView.Summary_Month1().setTextColor(Color.parseColor("#999999"));
        mvpView.Summary_Year2().setTextColor(Color.parseColor("#999999"));
        mvpView.Summary_Month2().setTextColor(Color.parseColor("#999999"));
        mvpView.Summary_Year3().setTextColor(Color.parseColor("#999999"));
        mvpView.Summary_Month3().setTextColor(Color.parseColor("#999999"));
        mvpView.Summary_Year4().setTextColor(Color.parseColor("#999999"));
        mvpView.Summary_Month4().setTextColor(Color.parseColor("#999999"));
        mvpView.Summary_Date1().setBackgroundResource(R.drawable.daypractice_date_style1);
        mvpView.Summary_Date2().setBackgroundResource(R.drawable.daypractice_date_style1);
        mvpView.Summary_Date3().setBackgroundResource(R.drawable.daypractice_date_style1);
        mvpView.Summary_Date4().setBackgroundResource(R.drawable.daypractice_date_style1);
        // num is 1-based while month is 0-based; num outside 1 to 4 leaves every box grey and
        // month unchanged.
        switch (num){
            case 1:
                mvpView.Summary_Date1().setBackgroundResource(R.drawable.daypractice_date_style2);
                mvpView.Summary_Year1().setTextColor(Color.parseColor("#188EEE"));
                mvpView.Summary_Month1().setTextColor(Color.parseColor("#188EEE"));
                month = 0;
                break;
            case 2:
                mvpView.Summary_Date2().setBackgroundResource(R.drawable.daypractice_date_style2);
                mvpView.Summary_Year2().setTextColor(Color.parseColor("#188EEE"));
                mvpView.Summary_Month2().setTextColor(Color.parseColor("#188EEE"));
                month = 1;
                break;
            case 3:
                mvpView.Summary_Date3().setBackgroundResource(R.drawable.daypractice_date_style2);
                mvpView.Summary_Year3().setTextColor(Color.parseColor("#188EEE"));
                mvpView.Summary_Month3().setTextColor(Color.parseColor("#188EEE"));
                month = 2;
                break;
            case 4:
                mvpView.Summary_Date4().setBackgroundResource(R.drawable.daypractice_date_style2);
                mvpView.Summary_Year4().setTextColor(Color.parseColor("#188EEE"));
                mvpView.Summary_Month4().setTextColor(Color.parseColor("#188EEE"));
                month = 3;
                break;
        }
    }

    /**
     * 设置监听
     */
    private void Click(){
        mvpView.Summary_item1().setOnClickListener(this);
        mvpView.Summary_item2().setOnClickListener(this);
        mvpView.Summary_Date1().setOnClickListener(this);
        mvpView.Summary_Date2().setOnClickListener(this);
        mvpView.Summary_Date3().setOnClickListener(this);
        mvpView.Summary_Date4().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tab taps recolor both labels and switch type while keeping month; box taps set
        // selectedDate and month and keep type. In each branch the state changes before
        // setRecycler, which reads it.
        if (v.getId() == R.id.Summary_item1){
            mvpView.Summary_item1().setTextColor(Color.parseColor("#188EEE"));
            mvpView.Summary_item2().setTextColor(Color.parseColor("#2b2b2b"));
            type = 138;
            setRecycler();
        }else if (v.getId() == R.id.Summary_item2){
            mvpView.Summary_item1().setTextColor(Color.parseColor("#2b2b2b"));
            mvpView.Summary_item2().setTextColor(Color.parseColor("#188EEE"));
            type = 139;
            setRecycler();
        }else if (v.getId() == R.id.Summary_Date1){
            selectedDate = monthPairs[0][0]+"-"+monthPairs[0][1];
            // setMonthClick sets month, so it must run before setRecycler or the request uses the
            // previous box.
            setMonthClick(1);
            setRecycler();
        }else if (v.getId() == R.id.Summary_Date2){
            selectedDate = monthPairs[1][0]+"-"+monthPairs[1][1];
            setMonthClick(2);
            setRecycler();
        }else if (v.getId() == R.id.Summary_Date3){
            selectedDate = monthPairs[2][0]+"-"+monthPairs[2][1];
            setMonthClick(3);
            setRecycler();
        }else if (v.getId() == R.id.Summary_Date4){
            selectedDate = monthPairs[3][0]+"-"+monthPairs[3][1];
            setMonthClick(4);
            setRecycler();
        }
    }

    //设置RecyclerView列表
    private void setRecycler() {
        // Each call fires a new request; the arguments are read now, so the request carries the
        // type and month current at this call.
        DayRequestServiceFactory.ExamDayList(mvpView.geteid(),month,type, mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<AllDataState<SummaryModel>>() {
            @Override
            public void Next(AllDataState<SummaryModel> data) {
                // State 0 is the success case; any other state shows the server's message as a
                // toast and keeps the current list.
                if (data.getState() == 0) {
                    // Guards against a presenter whose view was cleared before the response
                    // arrived.
                    if (mvpView == null) {
                        return;
                    }
                    List<SummaryModel.DataListBean> list = data.getData().getDataList();
                    // A new adapter per response replaces the old list entirely, and the layout
                    // manager is set again after it; each row shows the item's title and day.
                    SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(R.layout.summary_recycler_item, mvpView.getActivityContext(), list, (helper, item) -> {
                        SummaryModel.DataListBean dataListBean = (SummaryModel.DataListBean) item;
                        SimpleUtils.setLog(dataListBean.toString());
                        helper.setText(R.id.Summary_recycler_Title, dataListBean.getTitle());
                        helper.setText(R.id.Summary_recycler_Time, dataListBean.getDay());
                    });
                    mvpView.Summary_Recycler().setAdapter(adapter);
                    mvpView.Summary_Recycler().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
                    // A tap passes the tapped item's menu and day plus eid to answer_middle, with
                    // the remaining arguments fixed at 0; list is the same list the adapter holds,
                    // so position indexes it directly.
                    adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> SimpleUtils.answer_middle(mvpView.getActivityContext(), list.get(position).getMenu(), mvpView.geteid(), 0, 0, list.get(position).getDay(), 0, 0));
                } else {
                    SimpleUtils.setToast(data.getMessage());
                }
            }

            // The disposable and errors are ignored, so a failed request leaves the previous list
            // showing with no message.
            @Override
            public void getDisposable(Disposable disposable) {
            }

            @Override
            public void onError() {
            }
        });
    }
}
