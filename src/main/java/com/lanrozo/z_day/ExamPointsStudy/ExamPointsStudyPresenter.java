/*
 * Loads the user's study records from the server in pages of eight and shows them in a load-more
 * list. init sets up the title bar and an empty adapter, then fetches page 1. Each scroll to the
 * end bumps page and fetches again, appending to the one list the adapter shows. Tapping a row
 * opens its exam-point detail, or the login screen when no user token exists.
 */
package com.lanrozo.z_day.ExamPointsStudy;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapterCallback;
import com.lanrozo.z_day.Model.KnowledgeModel;
import com.lanrozo.z_day.Net.DayRequestServiceFactory;
import com.lanrozo.z_day.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ExamPointsStudyPresenter extends BasePresenter<ExamPointsStudyView> {
    SimpleRecyclerViewAdapter adapter;

    /**
     * The same list instance is handed to the adapter, so it is changed in place and then redrawn
     * with notifyDataSetChanged.
     */
    List<KnowledgeModel.DataBean.DataListBean> list = new ArrayList<>();
    /**
     * One-based page number. Load-more raises it before a request, and it is lowered again if that
     * request fails.
     */
    int page = 1;

    @Override
    public void init() {
        setView();
        getData();
    }

    @Override
    public void setView() {
        mvpView.Include_Title_Close().setOnClickListener(v -> mvpView.getThisActivity().finish());
        mvpView.Include_Title_Text().setText("学习记录");

        initAdapter();
    }

    public void getData() {
        DayRequestServiceFactory.ExamSiteStudy(mvpView.getActivityContext(), page, 8, new RequestObserver.RequestObserverNext<KnowledgeModel>() {
            @Override
            public void Next(KnowledgeModel o) {
                if (o.getState().equals("0")) {//正确返回

                    if (o.getData() != null) {

                        // Page 1 replaces the rows and later pages append them. With eight per
                        // page, a successful page 2 takes the list from 8 to 16 rows.
                        if (page == 1) {
                            list.clear();
                            list.addAll(o.getData().getDataList());
                        } else {
                            list.addAll(o.getData().getDataList());
                        }

                        initAdapter();
                        //加载更多
                        if (page >= o.getData().getTotalPage()) {
                            // Example: with totalPage 3, page 3 ends load-more. Page 2 only
                            // completes it, so the next scroll asks for page 3.
                            if (adapter != null) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            }
                        } else {
                            if (adapter != null) {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                    }
                } else {
                    SimpleUtils.setToast(o.getMessage());
                }
            }

            @Override
            public void onError() {
                // Rolling back a failed later page means the next load-more retries that same
                // page. A failed first page is left as it is.
                if (page > 1) {
                    page--;
                    if (adapter != null) {
                        adapter.getLoadMoreModule().loadMoreFail();
                    }
                }
            }

            @Override
            public void getDisposable(Disposable d) {

            }
        });
    }

    /**
     * The first call, from setView, creates the adapter over the still-empty list and installs it.
     * Every later call only redraws.
     */
    void initAdapter() {
        if (adapter == null) {
            adapter = new SimpleRecyclerViewAdapter(R.layout.knowledge_item_xrv, mvpView.getActivityContext(), list, new SimpleRecyclerViewAdapterCallback() {
                @Override
                public void convert(BaseViewHolder helper, Object o) {
                    KnowledgeModel.DataBean.DataListBean item = (KnowledgeModel.DataBean.DataListBean) o;
                    helper.setText(R.id.tv_text, item.getName());

                    // 按钮名字
                    if (item.getContinueX() == 0) {
                        helper.setText(R.id.tv_click, "点击进入");
                        helper.getView(R.id.tv_click).setBackgroundResource(R.drawable.knowledge_click_bg);
                    } else {
                        helper.setText(R.id.tv_click, "继续上次");
                        // 跳转类型：0为开始，1为继续
                        helper.getView(R.id.tv_click).setBackgroundResource(R.drawable.knowledge_click_y);
                    }
                }
            });
            mvpView.getRvKnowledge().setAdapter(adapter);
            //列表设置布局
            mvpView.getRvKnowledge().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A null token means no logged-in user, so the row opens the login route and
                    // shows a toast instead of the detail.
                    if (SimpleUtils.getUserMessageToken() == null) {
                        RouteActivity.getWeiXinLoginActivity();
                        SimpleUtils.setToast("暂未登录，请先登录！");
                    } else {
                        // The row position indexes straight into list, which matches the adapter's
                        // rows because both share it.
                        RouteActivity.getExamPointsDetailActivity(list.get(position).getKid(), list.get(position).getContinue_zid(), 0);
                    }
                }
            });

            adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    page++;
                    getData();
                }
            });
            // With this off, load-more does not fire while the rows do not fill the screen, so a
            // short first page does not request page 2 by itself.
            adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
