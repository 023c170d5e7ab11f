/*
 * Loads the exam-type tabs for one exam, then pages through that exam's list for the selected
 * type. init runs setView, which wires the close, pull-to-refresh and tab listeners, then calls
 * getData to fetch the types. Either the tab listener or, when there are no types, getData itself
 * starts getRecyclerData. Each page is merged into datalistBeans, which backs the adapter built
 * once in setRecycler. pagenum, pagemax and examType are shared by all these callbacks and are
 * reset or rolled back as requests start and fail.
 */
package com.lanrozo.z_exam.ExamMore;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.NavigationbarModel;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_exam.Model.ExamMoreModel;
import com.lanrozo.z_exam.Model.ExamMoreTypeModel;
import com.lanrozo.z_exam.Net.ExamRequestServiceFactory;
import com.lanrozo.z_exam.R;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

//辅助设置用于解析需要调用的Presenter/View  具体细节在外面定义了BasePresenter  BaseView
public class ExamMorePresenter extends BasePresenter<ExamMoreView> {

    /**
     * pagenum is 1-based. It is raised before a load-more request and lowered again when that
     * request fails, so after a failure it names the last page that loaded.
     */
    private int pagenum = 1;//第几页
    /**
     * pagemax holds totalPage from the latest successful response; reaching it ends load-more.
     */
    private int pagemax = 0;//共几页
    private SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;//适配器
    /**
     * This list is the adapter's backing list, so it is cleared and refilled in place rather than
     * replaced.
     */
    List<ExamMoreModel.DatalistBean> datalistBeans = new ArrayList<>();

    /**
     * topcolumnBeans stays null until the first successful type response and is only assigned
     * under that null check, so tabs are built once.
     */
    List<ExamMoreTypeModel.DataListBean> topcolumnBeans;

    /**
     * examType is 0 until a tab or the routed exam type sets it, and it is sent with every list
     * request.
     */
    private int examType = 0;

    @Override
    public void init() {
        setView();
    }


    @Override
    public void setView() {
        mvpView.Include_Title_Close().setOnClickListener(v -> {
            mvpView.getThisActivity().finish();
        });
        mvpView.Include_Title_Text().setText(mvpView.getTitlez());

        mvpView.getExamMore_SwipeRefreshLayout().setColorSchemeColors(-15167762);
        mvpView.getExamMore_SwipeRefreshLayout().setOnRefreshListener(() -> {
            // A refresh always restarts at page 1 and passes a null Context, whereas tab selection
            // passes the activity.
            pagenum = 1;
            getRecyclerData(null);

        });

        // List data is first loaded from here: the first addTab to the empty TabLayout selects it
        // and fires this. With no tabs, getData requests it directly.
        mvpView.getTlTop().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are added in list order, so a tab's position indexes topcolumnBeans. If the
                // list is not stored yet, examType keeps its previous value.
                if (topcolumnBeans!=null){
                    examType = topcolumnBeans.get(tab.getPosition()).getExamType();
                }

                pagenum = 1;
                getRecyclerData(mvpView.getActivityContext());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });



        // getData must run after the tab listener is registered, because the first addTab fires
        // that listener to start the first list load.
        getData();
    }





    private void getData() {
        ExamRequestServiceFactory.ExamList(mvpView.getEid(), mvpView.getTrueType(), new RequestObserver.RequestObserverNext<AllDataState<ExamMoreTypeModel>>() {
            @Override
            public void Next(AllDataState<ExamMoreTypeModel> responseData) {
                // A state of 0 is treated as success; any other state only shows the server
                // message.
                if (responseData.getState()==0){
                    if (mvpView!=null) {
                        mvpView.Include_Title_Text().setText(responseData.getData().getExamname());
                        if (topcolumnBeans==null) {
                            topcolumnBeans = responseData.getData().getDataList();
                            if (topcolumnBeans.size()>0){
                                mvpView.getTlTop().setVisibility(View.VISIBLE);
                                mvpView.getVTabBottom().setVisibility(View.VISIBLE);
                                for (ExamMoreTypeModel.DataListBean topcolumnBean:topcolumnBeans) {
                                    TabLayout.Tab tab = mvpView.getTlTop().newTab();
                                    tab.setText(topcolumnBean.getExamTypeName());
                                    mvpView.getTlTop().addTab(tab);
                                    // The first addTab has already loaded its type. A routed
                                    // examtype that matches a later tab therefore causes a second
                                    // load. Example: types [1, 3] with examtype 3 means adding tab
                                    // 1 loads type 1, then select() on tab 3 loads type 3. If the
                                    // match is the first tab, select() is a reselect and loads
                                    // nothing more.
                                    if (mvpView.getexamtype()!=0) {//根据类型具体选中
                                        if (topcolumnBean.getExamType() == mvpView.getexamtype()) {
                                            examType = topcolumnBean.getExamType();
                                            tab.select();
                                        }
                                    }
                                }
                            }else{
                                mvpView.getTlTop().setVisibility(View.GONE);
                                mvpView.getVTabBottom().setVisibility(View.GONE);
                                // With no types the strip is hidden, and the list loads with the
                                // current examType, which is 0 on first load.
                                getRecyclerData(mvpView.getActivityContext());
                            }
                        }
                    }
                }else{
                    SimpleUtils.setToast(responseData.getMessage());
                }
            }

            @Override
            public void getDisposable(Disposable Disposable) {
            }
            @Override
            public void onError() {
            }
        });
    }

    private void getRecyclerData(Context context) {
        ExamRequestServiceFactory.MoreExamList(mvpView.getEid(),examType,context,pagenum , new RequestObserver.RequestObserverNext<AllDataState<ExamMoreModel>>() {
            @Override
            public void Next(AllDataState<ExamMoreModel> responseData) {
                if (mvpView!=null) {
                    if (responseData.getState() == 0) {
                        pagemax = responseData.getData().getTotalPage();
                        // Page 1 replaces the list, while later pages append to it.
                        if (pagenum == 1) {
                            datalistBeans.clear();

                        }
                        datalistBeans.addAll(responseData.getData().getDatalist());

                        // setRecycler must run before the load-more calls below, because the first
                        // successful page is what creates the adapter.
                        setRecycler();

                        // For example, with totalPage 3, pages 1 and 2 complete normally and page
                        // 3 ends load-more.
                        if (pagenum == pagemax) {
                            simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreComplete();//完成本次加载
                        }
                    } else {//有错误
                        SimpleUtils.setToast(responseData.getMessage());
                        // A failed first page leaves pagenum at 1 and skips loadMoreFail, since no
                        // load-more was in progress and on first load the adapter may not exist
                        // yet.
                        if (pagenum != 1) {
                            pagenum--;
                            simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                    // The refresh spinner is cleared after success and error alike.
                    mvpView.getExamMore_SwipeRefreshLayout().setRefreshing(false);
                }

            }

            @Override
            public void onError() {
                // The refresh spinner is reset; a failed later page rolls back and fails load-more.
                if (mvpView!=null) {
                    mvpView.getExamMore_SwipeRefreshLayout().setRefreshing(false);
                    if (pagenum != 1) {
                        pagenum--;
                        simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }
            }

            @Override
            public void getDisposable(Disposable Disposable) {

            }
        });
    }

    private void setRecycler() {
        // The adapter is built once, on the first successful page, and bound to datalistBeans.
        // Later pages only notify it, because the shared list was already updated.
        if (simpleRecyclerViewAdapter==null) {
            simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.exam_list_recycler_item, mvpView.getActivityContext(), datalistBeans, (helper, item) -> {
                ExamMoreModel.DatalistBean moreChapterBean = (ExamMoreModel.DatalistBean) item;
                String vip = "";
                // A VIP row appends an img tag to the title and renders it as HTML; other rows set
                // plain text.
                if (!TextUtils.isEmpty(moreChapterBean.getVip_icon())) {
                    vip = " <img src=\"" + moreChapterBean.getVip_icon() + "\" style=\"width:25px;height:12px\"> ";
                    SimpleUtils.LookHtmlText_dosee(moreChapterBean.getTtile() + vip, helper.getView(R.id.tv_title));
                } else {
                    helper.setText(R.id.tv_title, moreChapterBean.getTtile());
                }
                helper.setText(R.id.tv_peopleSum, setPeopleCount(moreChapterBean.getHit()));

                TextView tv_startExam = helper.getView(R.id.tv_startExam);
                // Both buttons are hidden first because rows are recycled. One button shows only
                // tv_startExam, two buttons show both, and any other count shows neither.
                tv_startExam.setVisibility(View.GONE);
                TextView tv_questions = helper.getView(R.id.tv_questions);
                tv_questions.setVisibility(View.GONE);
                List<NavigationbarModel> button = moreChapterBean.getButton();
                if (button!=null && button.size()>0){
                    if (button.size()==1){
                        tv_startExam.setVisibility(View.VISIBLE);
                        tv_startExam.setText(button.get(0).getText());
                    }else if (button.size()==2){
                        tv_startExam.setVisibility(View.VISIBLE);
                        tv_startExam.setText(button.get(0).getText());
                        tv_questions.setVisibility(View.VISIBLE);
                        tv_questions.setText(button.get(1).getText());
                    }
                }


            });
            simpleRecyclerViewAdapter.addChildClickViewIds(R.id.tv_startExam);
            simpleRecyclerViewAdapter.addChildClickViewIds(R.id.tv_questions);
            mvpView.getExamMore_Recycler().setAdapter(simpleRecyclerViewAdapter);
            mvpView.getExamMore_Recycler().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
            simpleRecyclerViewAdapter.setOnItemClickListener((adapter, view, position) -> {
                // position indexes datalistBeans directly, which is the same list the adapter
                // displays.
                ExamMoreModel.DatalistBean datalistBean = datalistBeans.get(position);
                RouteActivity.getExamDetailActivity(datalistBean.getRandom(),datalistBean.getSid());
            });
            simpleRecyclerViewAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                List<NavigationbarModel> button = datalistBeans.get(position).getButton();
                if (button!=null && button.size()>0){
                    // tv_startExam routes the first button and tv_questions routes the second,
                    // which is only possible when there is one.
                    if (view.getId()==R.id.tv_startExam){
                        SimpleUtils.route(button.get(0), mvpView.getActivityContext());
                    }else if (view.getId()==R.id.tv_questions){
                        if (button.size()>1){
                            SimpleUtils.route(button.get(1), mvpView.getActivityContext());
                        }
                    }
                }


            });
            simpleRecyclerViewAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {//加载更多
                // pagenum is raised before the request; both failure paths in getRecyclerData
                // lower it again.
                pagenum++;
                getRecyclerData(null);

            });
            // Load-more is not triggered when the first page does not fill the screen.
            simpleRecyclerViewAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        }else{
            simpleRecyclerViewAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Colours only the count red. The prefix is 5 characters, so the span runs from index 5 to
     * 5+sum.length(); for "12" that is 5 to 7.
     */
    private SpannableStringBuilder setPeopleCount(String sum){
        String text="已考人数："+sum+"人";
        SpannableStringBuilder textView=new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(Color.RED);
        textView.setSpan(colorSpan, 5, 5+sum.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return textView;
    }






}
