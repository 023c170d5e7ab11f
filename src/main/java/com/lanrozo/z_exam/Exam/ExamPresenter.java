/*
 * Presenter for the exam screen. It loads every exam's paper lists in one request, then lets a
 * spinner choose which exam's lists fill a sectioned RecyclerView. getData stores the response in
 * examModel, and both the spinner listener and the pull-to-refresh handler rebuild the list
 * through getList and Recycler. The field eid records the selected exam and is read later by the
 * click handlers when they open question screens, so it must be updated whenever the displayed
 * lists change.
 */
package com.lanrozo.z_exam.Exam;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.Dialog.DLDialogUtil;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter1;
import com.lanrozo.z_exam.Model.ExamModel;
import com.lanrozo.z_exam.Net.ExamRequestServiceFactory;
import com.lanrozo.z_exam.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drives ExamView: mvpView supplies the spinner, swipe-refresh layout, RecyclerView and activity
 * context used below.
 */
public class ExamPresenter extends BasePresenter<ExamView> {


    //我的考试真题数据

    private ExamModel examModel;

    /**
     * Entry point; all setup is delegated to setView.
     */
    @Override
    public void init() {
        setView();
    }

    /**
     * The spinner is configured before the first request so its listener is in place when data
     * arrives. A refresh resets the spinner to index 0 and eid to 1 because getData always
     * displays the first exam's lists, keeping eid in step with what is shown.
     */
    @Override
    public void setView() {
        Spinner();
        mvpView.Exam_SwipeRefreshLayout().setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        getData();
        mvpView.Exam_SwipeRefreshLayout().setOnRefreshListener(() -> {
            //下拉刷新操作
            mvpView.Exam_Spinner().setSelectedIndex(0);
            eid = 1;
            getData();
        });
    }

    /**
     * Requests the exam lists; on success caches the whole model and shows the first exam
     * (datalist1), matching eid 1 and spinner index 0.
     */
    private void getData() {
        ExamRequestServiceFactory.ExamList(new RequestObserver.RequestObserverNext<AllDataState<ExamModel>>() {
            @Override
            public void Next(AllDataState<ExamModel> modelAllDataState) {
                // A state of 0 marks success; any other state shows the server message as a toast
                // and leaves the current list untouched.
                if (modelAllDataState.getState() == 0) {
                    examModel = modelAllDataState.getData();
                    getList(examModel.getDatalist1());
                } else {
                    SimpleUtils.setToast(modelAllDataState.getMessage());
                }
                // The refresh indicator is stopped in both the success and error paths so the
                // spinner animation never stays on.
                mvpView.Exam_SwipeRefreshLayout().setRefreshing(false);
            }

            @Override
            public void onError() {
                mvpView.Exam_SwipeRefreshLayout().setRefreshing(false);

            }

            // The disposable is ignored, so the request is not cancelled if the view goes away.
            @Override
            public void getDisposable(Disposable disposable) {

            }
        });
    }

    /**
     * Exam id for the currently displayed lists; spinner positions 0, 1, 2, 3 map to 1, 29, 2, 6.
     * It is passed to every route opened from the list.
     */
    int eid = 1;

    /**
     * Fills the spinner and maps each position to an exam id and its matching datalist in
     * examModel.
     */
    private void Spinner() {
        // Position order here must match the switch cases below, e.g. position 1 selects eid 29
        // and getDatalist29.
        ArrayList<String> list = new ArrayList<>(Arrays.asList("信息系统项目管理师", "系统规划与管理师", "系统集成项目管理工程师", "信息安全工程师"));
        mvpView.Exam_Spinner().setItems(list);
        mvpView.Exam_Spinner().setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<String>) (view, position, id1, item) -> {
            // Before the first successful load there is nothing to switch to, so the selection
            // snaps back to index 0 and the list is left empty.
            if (examModel == null) {
                mvpView.Exam_Spinner().setSelectedIndex(0);
                return;
            }
            switch (position) {
                case 0:
                    eid = 1;
                    getList(examModel.getDatalist1());
                    break;
                case 1:
                    eid = 29;
                    getList(examModel.getDatalist29());
                    break;
                case 2:
                    eid = 2;
                    getList(examModel.getDatalist2());
                    break;
                case 3:
                    eid = 6;
                    getList(examModel.getDatalist6());
                    break;
            }
        });
    }

    /**
     * Flattens one exam's four lists into a single sectioned list: a type-0 header string, then
     * that section's beans tagged 1, 2, 3 or 4. For example, two zhztlist entries and one alztlist
     * entry yield header, 1, 1, header, 2, then the two remaining headers and their rows.
     */
    private void getList(ExamModel.ExamBean examBean) {
        List<AllDataState> list = new ArrayList<>();

        // Header rows carry their title string as data; the leading spaces are part of the
        // displayed text, and the child-click handler later matches these titles by substring.
        list.add(new AllDataState("   综合知识真题", 0));
        for (ExamModel.ExamBean.ZhztlistBean zhztlistBean : examBean.zhztlist) {
            list.add(new AllDataState(zhztlistBean, 1));
        }

        list.add(new AllDataState("   案例分析真题", 0));
        for (ExamModel.ExamBean.AlztlistBean alztlistBean : examBean.alztlist) {
            list.add(new AllDataState(alztlistBean, 2));
        }
        list.add(new AllDataState("   综合知识模拟题", 0));
        for (ExamModel.ExamBean.ZhmntlistBean zhmntlistBean : examBean.zhmntlist) {
            list.add(new AllDataState(zhmntlistBean, 3));
        }

        list.add(new AllDataState("   案例分析模拟题", 0));
        for (ExamModel.ExamBean.AlmntlistBean almntlistBean : examBean.almntlist) {
            list.add(new AllDataState(almntlistBean, 4));
        }

        Recycler(list);
    }

    /**
     * 设置RecyclerView
     */
    private void Recycler(List<AllDataState> data) {

        // Five layouts, one per item type 0 to 4: headers use the first layout and all four bean
        // types share the second.
        int[] layoutsId = {R.layout.exam_recycler_itme1, R.layout.exam_recycler_itme2, R.layout.exam_recycler_itme2, R.layout.exam_recycler_itme2, R.layout.exam_recycler_itme2,};
        SimpleRecyclerViewAdapter1 adapter1 = new SimpleRecyclerViewAdapter1(layoutsId, data,
                (helper, item) -> {
                    AllDataState allDataState = (AllDataState) item;
                    // Header rows only show the title and expose their "more" button for the
                    // child-click handler.
                    if (allDataState.getItemType() == 0) {

                        helper.setText(R.id.Exam_Recycler_Item1_title, (String) allDataState.getData());
                        helper.addOnClickListener(R.id.Exam_Recycler_Item1_More);

                    } else {

                        // Hides the row's divider when the next row is a section header, so each
                        // section's last row has no trailing line; the bounds check skips the
                        // final row, whose next index would be out of range.
                        if (((helper.getAdapterPosition() + 1) <= (data.size() - 1))) {
                            if (data.get((helper.getAdapterPosition() + 1)).getItemType() == 0) {
                                helper.getView(R.id.Exam_Recycler_Item2_view).setVisibility(View.GONE);
                            } else {
                                helper.getView(R.id.Exam_Recycler_Item2_view).setVisibility(View.VISIBLE);
                            }
                        }

                        // Rows of types 1 to 4 are all read as ZABean, which supplies the title,
                        // hit count and sid used below.
                        ExamModel.ExamBean.ZABean data2 = (ExamModel.ExamBean.ZABean) allDataState.getData();
                        helper.setText(R.id.Exam_Recycler_Item2_Title, data2.getTtile());
                        helper.setText(R.id.Exam_Recycler_Item2_PeopleSum, peopleSumText(data2.getHit()));

                        helper.addOnClickListener(R.id.Exam_Questions).addOnClickListener(R.id.Exam_StartExam);
                    }
                }, 0
        );

        mvpView.Exam_Recycler().setAdapter(adapter1);
        // A new adapter and layout manager are set on every refresh or spinner change, replacing
        // the previous list entirely.
        mvpView.Exam_Recycler().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
        // Row taps: types 1 and 3 open a dialog offering "do" or "look" screens; types 2 and 4 go
        // straight to the analysis screen. Header taps do nothing.
        adapter1.setOnItemClickListener((adapter, view, position) -> {
            //点击数据跳转
            if (data.get(position).getItemType() == 1) {
                new DLDialogUtil().show(new DLDialogUtil.DialogButtonListener() {
                    @Override
                    public void do_text() {
                        // sid and eid are turned into strings by concatenating with an empty
                        // string, as the route methods take string arguments.
                        RouteActivity.getDoActivity1("示例站综合真题", "" + ((ExamModel.ExamBean.ZABean) data.get(position).getData()).getSid(), "" + eid);
                    }

                    @Override
                    public void look_text() {
                        RouteActivity.getSeeActivity1("示例站综合真题", "" + ((ExamModel.ExamBean.ZABean) data.get(position).getData()).getSid(), "" + eid);
                    }
                }, mvpView.getActivityContext());

            } else if (data.get(position).getItemType() == 2) {
                //案例分析真题
                RouteActivity.getAnalyzeActivity1("示例站案例真题", "" + ((ExamModel.ExamBean.ZABean) data.get(position).getData()).getSid());
            } else if (data.get(position).getItemType() == 3) {
                new DLDialogUtil().show(new DLDialogUtil.DialogButtonListener() {
                    @Override
                    public void do_text() {
                        RouteActivity.getDoActivity1("示例站综合模拟题", "" + ((ExamModel.ExamBean.ZABean) data.get(position).getData()).getSid(), "" + eid);
                    }

                    @Override
                    public void look_text() {
                        RouteActivity.getSeeActivity1("示例站综合模拟题", "" + ((ExamModel.ExamBean.ZABean) data.get(position).getData()).getSid(), "" + eid);
                    }
                }, mvpView.getActivityContext());

            } else if (data.get(position).getItemType() == 4) {
                //案例分析模拟题
                RouteActivity.getAnalyzeActivity1("示例站案例模拟题", "" + ((ExamModel.ExamBean.ZABean) data.get(position).getData()).getSid());
            }

        });
        // Child-view clicks: header "more" buttons, the questions button and the start-exam
        // button, the last routing exactly like a row tap but with different screen titles.
        adapter1.setOnItemChildClickListener((adapter, view, position) -> {
            //条目内按钮点击
            if (view.getId() == R.id.Exam_Recycler_Item1_More) {
                AllDataState listBean = (AllDataState) adapter.getData().get(position);
                // The section is identified by the header text. None of the four titles contains
                // another, so each header matches exactly one branch; the boolean is true only for
                // the two 综合知识 sections, and each section passes its own number to
                // getExamMoreActivity.
                if (((String) listBean.getData()).contains("案例分析真题")) {
                    RouteActivity.getExamMoreActivity((String) listBean.getData(), false, eid, 2);
                } else if (((String) listBean.getData()).contains("案例分析模拟题")) {
                    RouteActivity.getExamMoreActivity((String) listBean.getData(), false, eid, 21);
                } else if (((String) listBean.getData()).contains("综合知识真题")) {
                    RouteActivity.getExamMoreActivity((String) listBean.getData(), true, eid, 5);
                } else if (((String) listBean.getData()).contains("综合知识模拟题")) {
                    RouteActivity.getExamMoreActivity((String) listBean.getData(), true, eid, 51);
                }
            } else if (view.getId() == R.id.Exam_Questions) {
                AllDataState listBean = (AllDataState) adapter.getData().get(position);
                // Opens the question list for this paper with its title, sid and the current exam
                // id.
                RouteActivity.getQuestionsListActivity(((ExamModel.ExamBean.ZABean) listBean.getData()).getTtile(), ((ExamModel.ExamBean.ZABean) listBean.getData()).getSid(), eid);

            } else if (view.getId() == R.id.Exam_StartExam) {
                if (data.get(position).getItemType() == 1) {
                    new DLDialogUtil().show(new DLDialogUtil.DialogButtonListener() {
                        @Override
                        public void do_text() {
                            RouteActivity.getDoActivity1("综合知识真题", "" + ((ExamModel.ExamBean.ZABean) data.get(position).getData()).getSid(), "" + eid);
                        }

                        @Override
                        public void look_text() {
                            RouteActivity.getSeeActivity1("综合知识真题", "" + ((ExamModel.ExamBean.ZABean) data.get(position).getData()).getSid(), "" + eid);
                        }
                    }, mvpView.getActivityContext());

                } else if (data.get(position).getItemType() == 2) {
                    //案例分析真题
                    RouteActivity.getAnalyzeActivity1("案例分析真题", "" + ((ExamModel.ExamBean.ZABean) data.get(position).getData()).getSid());
                } else if (data.get(position).getItemType() == 3) {
                    new DLDialogUtil().show(new DLDialogUtil.DialogButtonListener() {
                        @Override
                        public void do_text() {
                            RouteActivity.getDoActivity1("综合知识模拟题", "" + ((ExamModel.ExamBean.ZABean) data.get(position).getData()).getSid(), "" + eid);
                        }

                        @Override
                        public void look_text() {
                            RouteActivity.getSeeActivity1("综合知识模拟题", "" + ((ExamModel.ExamBean.ZABean) data.get(position).getData()).getSid(), "" + eid);
                        }
                    }, mvpView.getActivityContext());

                } else if (data.get(position).getItemType() == 4) {
                    //案例分析模拟题
                    RouteActivity.getAnalyzeActivity1("案例分析模拟题", "" + ((ExamModel.ExamBean.ZABean) data.get(position).getData()).getSid());
                }

            }
        });
    }

    /**
     * 设置已考人数字样式
     */
    private SpannableStringBuilder peopleSumText(String hit) {
        // The prefix "已考人数：" is five characters, so the red span starts at index 5 and covers
        // exactly the hit text. For example, hit "123" colours indices 5 to 8, leaving the
        // trailing "人" uncoloured.
        SpannableStringBuilder spannable = new SpannableStringBuilder("已考人数：" + hit + "人");
        spannable.setSpan(new ForegroundColorSpan(Color.RED), 5, (hit.length() + 5), Spanned.SPAN_INCLUSIVE_INCLUSIVE);//字体颜色

        return spannable;

    }


}
