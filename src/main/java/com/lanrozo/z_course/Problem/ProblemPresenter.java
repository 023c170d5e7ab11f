/*
 * Fills the exercise screen. init sets the title, makes the close button finish the activity and
 * sends one request for the exercise list. The response sets the list contents. A row click either
 * shows a toast or opens the answer flow for that item's exercise id. The view must already be
 * attached and looked up.
 */
package com.lanrozo.z_course.Problem;

import android.widget.TextView;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_course.Model.ProblemModel;
import com.lanrozo.z_course.Net.CourseRequestServiceFactory;
import com.lanrozo.z_course.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 课后习题
 *
 */

public class ProblemPresenter extends BasePresenter<ProblemView> {
    /**
     * 初始化
     */
    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.getInclude_Title_Text().setText("课后习题");
        mvpView.getInclude_Title_Close().setOnClickListener(view -> { mvpView.getThisActivity().finish(); });
        setData();
    }

    private void setData() {
        // Asynchronous request; results arrive in Next, and the activity context goes along with
        // the observer.
        CourseRequestServiceFactory.kehouxiti(new RequestObserver.RequestObserverNext<AllDataState<List<ProblemModel>>>() {
            @Override
            public void Next(AllDataState<List<ProblemModel>> listAllDataState) {
                // State 0 means success and its data becomes the list; any other state shows an
                // empty list and toasts the server message.
                if (listAllDataState.getState() == 0) {
                    setRecycler(listAllDataState.getData());
                } else {
                    setRecycler(new ArrayList<>());
                    SimpleUtils.setToast(listAllDataState.getMessage());
                }
            }

            @Override
            public void getDisposable(Disposable disposable) {
            }

            // Errors are not handled here, so on a failure no adapter is set and the list shows
            // nothing.
            @Override
            public void onError() {
            }
        }, mvpView.getActivityContext());
    }

    private void setRecycler(List<ProblemModel> list) {
        SimpleRecyclerViewAdapter simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.problem_reycler_item, mvpView.getActivityContext(), list, (holder, bean) -> {
            ProblemModel problemModel = (ProblemModel) bean;
            holder.setText(R.id.Problem_Recycler_Title, problemModel.getZsdname());
            holder.setText(R.id.Problem_Recycler_State, problemModel.getXtstr());
            // Colour follows the status text, checked in order: blue when it contains 已完成, red
            // when it contains 未完成, grey otherwise. Each branch sets a colour, so a recycled row
            // never keeps its old one.
            if (problemModel.getXtstr().contains("已完成")){
                ((TextView)holder.getView(R.id.Problem_Recycler_State)).setTextColor(0xff188EEE);
            }else if (problemModel.getXtstr().contains("未完成")){
                ((TextView)holder.getView(R.id.Problem_Recycler_State)).setTextColor(0xffff0000);
            }else {
                ((TextView)holder.getView(R.id.Problem_Recycler_State)).setTextColor(0xff999999);
            }
        });
        mvpView.getProblem_Recycler().setAdapter(simpleRecyclerViewAdapter);
        mvpView.getProblem_Recycler().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
        // The listener indexes the same list the adapter shows, so a position maps straight to its
        // item.
        simpleRecyclerViewAdapter.setOnItemClickListener((adapter, view, position) -> {
            // An id of 0 marks an item without exercises: it only toasts and opens nothing.
            if (list.get(position).getZsdxtid() == 0) {
                SimpleUtils.setToast("无课后习题");
                return;
            }
            // Opens the answer flow with the item's menu and exercise id; the other arguments are
            // fixed zeros and an empty string.
            SimpleUtils.answer_middle(mvpView.getActivityContext(), list.get(position).getMenu(),0, list.get(position).getZsdxtid(), 0, "",0,0);
        });
    }


}
