/*
 * Drives the learning report screen. init wires the title bar and the consultation button, then
 * requests the report once. On a successful reply it writes the summary figures into the text
 * views and binds the per-ability rows to the recycler view. All view access goes through mvpView,
 * so attachView must have run and the views must be looked up before init. Request errors are
 * ignored, and a reply with a non-zero state only shows its message as a toast.
 */
package com.lanrozo.z_day.LearningReport;

import android.view.View;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_day.Model.ReportModel;
import com.lanrozo.z_day.Net.DayRequestServiceFactory;
import com.lanrozo.z_day.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class LearningReportPresenter extends BasePresenter<LearningReportView> {
    List<ReportModel.DataBean.AbilityMapBean> chapterList = new ArrayList<>();

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        // The close icon ends the screen by finishing the hosting activity.
        mvpView.Include_Title_Close().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpView.getThisActivity().finish();
            }
        });
        mvpView.Include_Title_Text().setText("示例网学习评估");
        mvpView.tvConsultation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page whose route path comes from getKefuPath on the shared model
                // returned by SimpleUtils.getPUBMODEL.
                RouteActivity.getPageActivity(SimpleUtils.getPUBMODEL().getKefuPath());
            }
        });
        // The request is sent last, after both listeners are in place.
        getData();
    }

    /*获取学习报告*/
    private void getData() {
        DayRequestServiceFactory.ReportList(mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<ReportModel>() {
            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void Next(ReportModel next) {
                // State 0 marks success; any other value shows the server message, and the views
                // keep their layout text.
                if (next.getState()==0){
                    // Nothing is drawn when the reply has no data or the presenter holds no view
                    // at that moment.
                    if (next.getData()!=null&&mvpView!=null){
                        initView(next.getData());
                        initAdapter(next.getData().getAbilityMap());
                    }
                }else {
                    SimpleUtils.setToast(next.getMessage());
                }
            }
        });
    }
    /**
     * 概览
     */
    private void initView(ReportModel.DataBean reportModel) {
        // Null strings become empty text. A unit is appended only when the value is present: a
        // yuce of "80" shows "80分", and a null yuce shows nothing.
        mvpView.tvTargetExam().setText(reportModel.getKemu()==null?"":reportModel.getKemu());
        mvpView.tvAssessmentTime().setText(reportModel.getReporttime()==null?"":reportModel.getReporttime());
        mvpView.tvForecastScore().setText(reportModel.getYuce()==null?"":reportModel.getYuce()+"分");
        // The two counts are ints, so they always show, e.g. 0 becomes "0次".
        mvpView.tvPracticeCount().setText(reportModel.getLxcnt()+"次");
        mvpView.tvAnswerCount().setText(reportModel.getDtcnt()+"个");
        mvpView.tvStudyTime().setText(reportModel.getXxtime()==null?"":reportModel.getXxtime()+"分钟");
    }

    /**
     * 结构
     */
    private void initAdapter(List<ReportModel.DataBean.AbilityMapBean> abilityMapBeanList) {
        // The binder casts each item back to AbilityMapBean. With truecnt 7 and allcnt 10 the
        // count column reads "7/10", and the accuracy column shows the server string unchanged.
        SimpleRecyclerViewAdapter simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.item_learning_report_rcv, mvpView.getActivityContext(), abilityMapBeanList, (holder, data) -> {
            ReportModel.DataBean.AbilityMapBean abilityMapBean=(ReportModel.DataBean.AbilityMapBean)data;
            holder.setText(R.id.tv_name, abilityMapBean.getName());
            holder.setText(R.id.tv_count, abilityMapBean.getTruecnt()+"/"+abilityMapBean.getAllcnt());
            holder.setText(R.id.tv_accuracy, abilityMapBean.getAccuracy());
        });
        mvpView.rcvLearningReport().setAdapter(simpleRecyclerViewAdapter);
        // The layout manager is set after the adapter and comes from SimpleUtils with the
        // arguments true and 0.
        mvpView.rcvLearningReport().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true,0));
    }
}
