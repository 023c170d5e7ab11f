/*
 * Runs the teacher's paper-review list: one tab per review state, a paged list of papers,
 * pull-to-refresh and load-more. Each reload goes through initData, which sends page and
 * selectedStateId and merges the reply into dataList. The refresh, tab and load-more listeners
 * only change those two fields before calling it. The tabs are built from the first successful
 * reply, and tapping a row opens the detail route for that paper's lid.
 */
package com.lanrozo.z_me.PaerReadTeacher;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapterCallback;
import com.lanrozo.z_me.Model.PaperTeacherB;
import com.lanrozo.z_me.Net.MeRequestServiceFactory;
import com.lanrozo.z_me.R;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PaperReadTeacherPresenter extends BasePresenter<PaperReadTeacherView> {

    SimpleRecyclerViewAdapter adapter;
    /**
     * Page to request next. Refresh and tab changes reset it to 1, load-more raises it, and a
     * failed load-more request lowers it again.
     */
    int page=1;
    /**
     * Review-state id sent with each request; it stays 0 until a tab is selected.
     */
    int selectedStateId =0;
    //批阅状态
    List<PaperTeacherB.DataBean.LwstateBean> lwstateBeanList=new ArrayList<>();
    //list数据
    List<PaperTeacherB.DataBean.DataListBean> dataList = new ArrayList<>();

    @Override
    public void init() {
        setView();

    }

    @Override
    public void setView() {
        mvpView.Include_Title_Close().setOnClickListener(v -> mvpView.getThisActivity().finish());
        mvpView.Include_Title_Text().setText("论文批阅");
        initAdapter();
        initData();


        mvpView.srlPaperRead().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                initData();
            }
        });

        mvpView.tlPaper().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //根据tab内容显示
                selectedStateId=lwstateBeanList.get(tab.getPosition()).getId();
                // tab.getPosition() above indexes lwstateBeanList. Going back to page 1 makes the
                // reply replace the list instead of appending to it.
                page=1;
                initData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void initData(){
        MeRequestServiceFactory.paperReadTeacherList(new RequestObserver.RequestObserverNext<PaperTeacherB>() {
            @Override
            public void Next(PaperTeacherB paperTeacherB) {
                // Only state "0" counts as success; any other state shows the server message and
                // changes nothing else.
                if(paperTeacherB.getState().equals("0")){
                    mvpView.srlPaperRead().setRefreshing(false);
                    lwstateBeanList=paperTeacherB.getData().getLwstate();
                    // Tabs are added only while the strip is empty and the state list is present,
                    // so later replies never duplicate them. Adding the first tab to an empty
                    // TabLayout selects it, which runs the tab listener and so requests page 1
                    // again with that state's id.
                    if(mvpView.tlPaper().getTabCount()==0&&lwstateBeanList!=null) {
                        mvpView.tlPaper().setVisibility(View.VISIBLE);
                        //上面Tab数据
                        for (PaperTeacherB.DataBean.LwstateBean lwstateBean:lwstateBeanList){
                            mvpView.tlPaper().addTab(mvpView.tlPaper().newTab().setText(lwstateBean.getText()));
                        }
                    }

                    // Page 1 replaces dataList in place, and later pages append to it. With
                    // totalPage 3, pages 1 and 2 end with loadMoreComplete and page 3 with
                    // loadMoreEnd; with totalPage 1 or 0, page 1 ends load-more at once.
                    if (page == 1) {
                        dataList.clear();
                        dataList.addAll(paperTeacherB.getData().getDataList());
                        if(paperTeacherB.getData().getTotalPage()<=1){
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        dataList.addAll(paperTeacherB.getData().getDataList());
                        if (page == paperTeacherB.getData().getTotalPage()) {
                            //数据全部加载完毕
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            //成功获取更多数据
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }
                    adapter.notifyDataSetChanged();


                }else {
                    SimpleUtils.setToast(paperTeacherB.getMessage());
                }
            }

            @Override
            public void onError() {
                // A failed load-more steps page back, so the next load-more asks for the same page
                // again. For example, if page 3 fails, page becomes 2 and the retry requests 3. A
                // failed page-1 load only stops the spinner.
                if (page > 1) {
                    page--;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
                mvpView.srlPaperRead().setRefreshing(false);
            }

            @Override
            public void getDisposable(Disposable disposable) {

            }
        },mvpView.getActivityContext(),page, selectedStateId);

    }
    void initAdapter(){
        // Rows bind the title as HTML and the time only when it is non-empty, otherwise the row
        // keeps its earlier text. They also set the state label and pick colours by hgfou for 0, 1
        // and 2; other values leave the colours unchanged.
        adapter = new SimpleRecyclerViewAdapter(R.layout.item_case_read_child_rv, mvpView.getActivityContext(),dataList, new SimpleRecyclerViewAdapterCallback() {
            @Override
            public void convert(BaseViewHolder holder, Object o) {
                PaperTeacherB.DataBean.DataListBean dataBean=(PaperTeacherB.DataBean.DataListBean) o;
                SimpleUtils.LookHtmlText_dosee(dataBean.getTitle(), holder.getView(R.id.tv_content));
                if(!TextUtils.isEmpty(dataBean.getIntime())) {
                    holder.setText(R.id.tv_time, dataBean.getIntime());
                }
                holder.setText(R.id.tv_state, dataBean.getHgfoustr());

                switch (dataBean.getHgfou()) {
                    case 0:
                        //未批阅
                        holder.getView(R.id.tv_state).setBackgroundColor(Color.parseColor("#F2F2F2"));
                        ((TextView) holder.getView(R.id.tv_state))
                                .setTextColor(Color.parseColor("#666666"));
                        break;
                    case 1:
                        //不合格
                        holder.getView(R.id.tv_state).setBackgroundColor(Color.parseColor("#FFE5E5"));
                        ((TextView) holder.getView(R.id.tv_state))
                                .setTextColor(Color.parseColor("#FF4C4C"));
                        break;
                    case 2:
                        //合格
                        holder.getView(R.id.tv_state).setBackgroundColor(Color.parseColor("#E5FFF0"));
                        ((TextView) holder.getView(R.id.tv_state))
                                .setTextColor(Color.parseColor("#32B16C"));
                        break;
                }
            }
        });
        mvpView.rvPaper().setAdapter(adapter);
        mvpView.rvPaper().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true,0));
        // position indexes dataList, which is only changed in place. The row's lid goes to the
        // detail route with both flags true.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            RouteActivity.getPaperReadOverDetailActivity(dataList.get(position).getLid(),true,true);
        });

        //上拉加载
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            initData();
        });
        // Load-more does not fire on its own when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }
}
