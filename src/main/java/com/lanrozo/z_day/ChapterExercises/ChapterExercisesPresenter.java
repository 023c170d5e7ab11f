/*
 * Loads the special-edition list for the view's eid and the current type, then fills the title, ad
 * image, tab bar, tips and expandable chapter list. init takes the starting type from the view and
 * calls setView. setView installs the refresh, close, tab and consultation listeners, then calls
 * getData for the first load. Later loads run on pull-to-refresh and on tab selection, which
 * changes type first. Clicking a header calls getSpecialData, which fetches that section's
 * chapters once, stores them as the header's children and toggles expansion through the shared
 * chapterAdapter.
 */
package com.lanrozo.z_day.ChapterExercises;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_day.Model.SpecialEditionListModel;
import com.lanrozo.z_day.Model.SpecialListModel;
import com.lanrozo.z_day.Net.DayRequestServiceFactory;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ChapterExercisesPresenter extends BasePresenter<ChapterExercisesView> {
    /**
     * The type value sent with every request; it starts at 1, is replaced by the view's viewType
     * in init, and later by the type of the selected tab.
     */
    private int type = 1;
    /**
     * Stays null until the first successful response; that response builds the tabs exactly once,
     * and onTabSelected uses the list to map a tab position to a type.
     */
    private List<SpecialEditionListModel.DataBean.TopcolumnBean> topcolumnBeans;
    /**
     * Created on the first successful response; later responses only replace its list.
     */
    private ChapterExercisesAdapter chapterAdapter;

    @Override
    public void init() {
        // type is read before setView, because setView ends with the first getData, which sends
        // type.
        type = mvpView.getViewType();
        setView();
    }

    @Override
    public void setView() {
        //去刷新
        mvpView.getExam_SwipeRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads with the current type; the tabs are not rebuilt, because
                // topcolumnBeans is already set.
                getData();
            }
        });
        //关闭
        mvpView.Include_Title_Close().setOnClickListener(view -> {
            // RESULT_OK is set before finish so that the calling screen receives a result.
            mvpView.getThisActivity().setResult(Activity.RESULT_OK);
            mvpView.getThisActivity().finish();
        });

        //设置TabLayout的tab
        mvpView.getTlTop().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Adding the first tab to an empty TabLayout selects it and reaches this listener,
                // so the first response triggers a second load using tab 0's type.
                if (topcolumnBeans != null) {
                    // Tabs are added in the same order as topcolumnBeans, so tab position 2 uses
                    // topcolumnBeans.get(2).getType().
                    type = topcolumnBeans.get(tab.getPosition()).getType();
                }
                getData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        //在线咨询
        mvpView.tvConsultation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteActivity.getPageActivity(SimpleUtils.getPUBMODEL().getKefuPath());
            }
        });

        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Sends the current eid and type, so the list reflects whichever viewType or tab was
        // applied last.
        DayRequestServiceFactory.SpecialEditionList(1, mvpView.getEid(), type, 2, mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<SpecialEditionListModel>() {
            @Override
            public void Next(SpecialEditionListModel requestModel) {
                // State is compared as a string here; any value other than "0" shows the response
                // message as a toast instead of updating the screen.
                if ("0".equals(requestModel.getState())) {
                    // UI updates are skipped when mvpView is null.
                    if (mvpView != null) {
                        //标题
                        mvpView.Include_Title_Text().setText(requestModel.getData().getExamname());
                        //广告图
                        initADView(requestModel.getData().getAd().getSrc(), requestModel.getData().getAd().getUrl());
                        //列表
                        initAdapter(requestModel.getData().getDataList());
                        //设置TabLayout的tab
                        if (topcolumnBeans == null) {
                            //TabLayout的tab数据
                            topcolumnBeans = requestModel.getData().getTopcolumn();
                            // An empty tab list hides both the TabLayout and its divider;
                            // otherwise one tab per entry is added, titled with its name.
                            if (topcolumnBeans.size() > 0) {
                                mvpView.getTlTop().setVisibility(View.VISIBLE);
                                mvpView.getVTabBottom().setVisibility(View.VISIBLE);
                                for (SpecialEditionListModel.DataBean.TopcolumnBean topcolumnBean : topcolumnBeans) {
                                    mvpView.getTlTop().addTab(mvpView.getTlTop().newTab().setText(topcolumnBean.getName()));
                                }
                            } else {
                                mvpView.getTlTop().setVisibility(View.GONE);
                                mvpView.getVTabBottom().setVisibility(View.GONE);
                            }
                        }
                        //顶部提示信息
                        if (!TextUtils.isEmpty(requestModel.getData().getTop_tips())) {
                            mvpView.getTVTips().setVisibility(View.VISIBLE);
                            mvpView.getTVTips().setText(requestModel.getData().getTop_tips());
                        }
                    }
                } else {
                    SimpleUtils.setToast(requestModel.getMessage());
                }
                // The refresh indicator is stopped after every response, whether or not the state
                // was a success.
                if (mvpView != null) {
                    mvpView.getExam_SwipeRefreshLayout().setRefreshing(false);
                }
            }

            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Children are cached on the header bean: the first click fetches the section's chapters,
     * stores them and expands, while later clicks only toggle expansion without a request.
     */
    private void getSpecialData(SpecialEditionListModel.DataBean.SpecialDataBean bean, int position) {
        if (bean.getChildNode() != null && bean.getChildNode().size() > 0) {
            if (chapterAdapter != null) {
                chapterAdapter.expandOrCollapse(position);
            }
        } else {
            Gson gson = new Gson();
            // The whole header bean is serialized with Gson and sent along with its did and dname.
            String json = gson.toJson(bean);
            DayRequestServiceFactory.SpecialList(1, mvpView.getEid(), type, bean.getDid(), bean.getDname(), json, mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<SpecialListModel>() {
                @Override
                public void Next(SpecialListModel requestModel) {
                    // State is compared as an int in this response, unlike the string check in
                    // getData.
                    if (requestModel.getState() == 0) {
                        if (mvpView != null) {
                            // The chapter rows are copied into a List<BaseNode>, because
                            // setChildNode takes BaseNode children.
                            List<BaseNode> childNodes = new ArrayList<>();
                            childNodes.addAll(requestModel.getData().getDataList());
                            bean.setChildNode(childNodes);
                            if (chapterAdapter != null) {
                                // Expansion happens only after setChildNode, so that the newly
                                // fetched rows are the ones inserted under the header.
                                chapterAdapter.expandOrCollapse(position);
                            }
                        }
                    } else {
                        SimpleUtils.setToast(requestModel.getMessage());
                    }
                    if (mvpView != null) {
                        mvpView.getExam_SwipeRefreshLayout().setRefreshing(false);
                    }
                }

                @Override
                public void getDisposable(Disposable d) {

                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * 广告图
     */
    private void initADView(String src, String codeUrl) {
        // An empty or null src hides the ad image; otherwise Glide loads it and a tap opens
        // codeUrl through RouteActivity.
        if (TextUtils.isEmpty(src)) {
            mvpView.getIvAdImage().setVisibility(View.GONE);
        } else {
            mvpView.getIvAdImage().setVisibility(View.VISIBLE);
            Glide.with(mvpView.getActivityContext()).load(src).into(mvpView.getIvAdImage());
            mvpView.getIvAdImage().setOnClickListener(view -> RouteActivity.getPageActivity(codeUrl));
        }
    }

    private void initAdapter(List<SpecialEditionListModel.DataBean.SpecialDataBean> list) {
        // On the first call the adapter is created, given its click listener, and attached to the
        // RecyclerView with a layout manager; on later calls only the list is replaced.
        if (chapterAdapter == null) {
            chapterAdapter = new ChapterExercisesAdapter();
            chapterAdapter.setOnClickAdapterListener(new ChapterExercisesAdapter.onClickAdapterListener() {
                @Override
                public void onClickHead(SpecialEditionListModel.DataBean.SpecialDataBean bean, int position) {
                    getSpecialData(bean, position);
                }

                @Override
                public void onClickItem(SpecialListModel.DataBean dataBean, int position) {
                    // A chapter tap passes the row's menu, did, tikucnt and xid together with the
                    // screen's eid, plus the fixed arguments 0 and "".
                    SimpleUtils.answer_middle(mvpView.getActivityContext(), dataBean.getMenu(), mvpView.getEid(), 0, dataBean.getDid(), "",dataBean.getTikucnt(),dataBean.getXid());
                }
            });
            mvpView.rcvChapterExercises().setAdapter(chapterAdapter);
            mvpView.rcvChapterExercises().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true,0));
            chapterAdapter.setList(list);
        } else {
            chapterAdapter.setList(list);
        }
    }

}
