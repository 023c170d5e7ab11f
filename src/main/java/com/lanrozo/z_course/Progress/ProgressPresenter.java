/*
 * Drives the learning-progress screen. It sets the title and close button, fetches progress data
 * for the current category id, builds one tab per category the first time data arrives, and fills
 * the list with one row per knowledge point. Selecting a tab stores that category's id in type and
 * fetches again, so each reply rebuilds the list with a fresh adapter. Each row offers courseware,
 * video status and exercise status entries. The two status texts are colored by whether they
 * contain 已 or 未.
 */
package com.lanrozo.z_course.Progress;

import android.widget.TextView;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.Dialog.DialogUtil;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_course.Model.ProgressModel;
import com.lanrozo.z_course.Net.CourseRequestServiceFactory;
import com.lanrozo.z_course.R;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ProgressPresenter extends BasePresenter<ProgressView> {
    //获取的数据
    private ProgressModel progressModel;
    //参数 Type int
    private int type = 0;


    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        //设置标题
        mvpView.getInclude_Title_Text().setText("学习进度");
        //关闭本页面
        mvpView.getInclude_Title_Close().setOnClickListener(view -> mvpView.getThisActivity().finish());
        //TabLayout的点击事件
        mvpView.Progress_TabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选择
                type = progressModel.getKetypelist().get(tab.getPosition()).getId();
                getDate();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //取消
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //重新选择
            }
        });
        //获取数据
        getDate();
    }

    //获取学习进度数据
    private void getDate() {
        CourseRequestServiceFactory.jindu(new RequestObserver.RequestObserverNext<AllDataState<ProgressModel>>() {
            @Override
            public void Next(AllDataState<ProgressModel> t) {
                // State 0 means success. Any other state replaces the list with an empty one and
                // shows the server message as a toast.
                if (t.getState() == 0) {
                    progressModel = t.getData();
                    //判断状态，创建TabLayout
                    if (mvpView.Progress_TabLayout().getTabCount() == 0 && progressModel.getKetypelist() != null) {
                        for (ProgressModel.kctypeBean kctypeBean : progressModel.getKetypelist()) {
                            mvpView.Progress_TabLayout().addTab(mvpView.Progress_TabLayout().newTab().setText(kctypeBean.getName()));
                        }
                    }
                    //设置列表
                    setRcycler(t.getData().getZhibolist());
                } else {
                    //设置空列表
                    setRcycler(new ArrayList<>());
                    SimpleUtils.setToast(t.getMessage());
                }
            }

            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void onError() {

            }
        },type,mvpView.getActivityContext());
    }

    /**
     * Creates a new adapter on every call and binds each row. On failure it is given an empty list
     * so the previous rows disappear.
     */
    private void setRcycler(List<ProgressModel.listBean> list) {
        SimpleRecyclerViewAdapter simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.progress_recycler_item, mvpView.getActivityContext(), list, (holder, item) -> {
            ProgressModel.listBean progressBean = (ProgressModel.listBean) item;
            // Odd adapter positions (1, 3, 5 and so on) get a tinted background and even positions
            // white, which gives striped rows.
            if (holder.getAdapterPosition() % 2 == 1) {
                holder.getView(R.id.Progress_RecyclerView_Layout).setBackgroundColor(0xfff5faff);
            } else {
                holder.getView(R.id.Progress_RecyclerView_Layout).setBackgroundColor(0xffffffff);
            }
            holder.setText(R.id.Progress_RecyclerView_Text, progressBean.getZsdname());
            holder.getView(R.id.Progress_RecyclerView_Text).setOnClickListener(v -> {
                // The courseware string either equals the no-courseware text, which is shown as a
                // toast, or is passed to RouteActivity to open the matching page.
                if (progressBean.getKjstr().equals("该课程无课件")) {
                    SimpleUtils.setToast("该课程无课件");
                } else {
                    RouteActivity.getPageActivity(progressBean.getKjstr());
                }
            });
            holder.setText(R.id.Progress_RecyclerView_Text1, progressBean.getSpstr());
            // Text containing 已 gets one color, text containing 未 a second, and anything else a
            // third. 已 is checked first, so text holding both characters takes the first color.
            if (progressBean.getSpstr().contains("已")) {
                ((TextView) holder.getView(R.id.Progress_RecyclerView_Text1)).setTextColor(0xff32b16c);
            } else {
                if (progressBean.getSpstr().contains("未")) {
                    ((TextView) holder.getView(R.id.Progress_RecyclerView_Text1)).setTextColor(0xffff4e50);
                } else {
                    ((TextView) holder.getView(R.id.Progress_RecyclerView_Text1)).setTextColor(0xff999999);
                }
            }
            // Tapping the video status never opens a video; it only shows a one-button dialog
            // pointing the user to the video course page.
            holder.getView(R.id.Progress_RecyclerView_Text1).setOnClickListener(v -> new DialogUtil().
                    showOne(mvpView.getActivityContext(), "请进入视频课程页观看", "知道了", null));
            holder.setText(R.id.Progress_RecyclerView_Text2, progressBean.getXtstr());
            if (progressBean.getXtstr().contains("已")) {
                ((TextView) holder.getView(R.id.Progress_RecyclerView_Text2)).setTextColor(0xff32b16c);
            } else {
                if (progressBean.getXtstr().contains("未")) {
                    ((TextView) holder.getView(R.id.Progress_RecyclerView_Text2)).setTextColor(0xffff4e50);
                } else {
                    ((TextView) holder.getView(R.id.Progress_RecyclerView_Text2)).setTextColor(0xff999999);
                }
            }
            holder.getView(R.id.Progress_RecyclerView_Text2).setOnClickListener(v -> {
                // Exercises open only when the status mentions 已 or 未. answer_middle is then
                // called with the row's menu and exercise id, and every other argument is fixed at
                // zero or an empty string.
                if (progressBean.getXtstr().contains("已") || progressBean.getXtstr().contains("未")) {
                    SimpleUtils.answer_middle(mvpView.getActivityContext(), (progressBean.getMenu()), 0, progressBean.getZsdxtid(), 0, "", 0, 0);
                } else {
                    SimpleUtils.setToast("无习题");
                }
            });
        });
        mvpView.Progress_RecyclerView().setAdapter(simpleRecyclerViewAdapter);
        mvpView.Progress_RecyclerView().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
    }
}
