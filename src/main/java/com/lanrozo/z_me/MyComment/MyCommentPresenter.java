/*
 * Loads the user's comments page by page and drives the screen through MyCommentView. setView
 * wires pull-to-refresh, the close button and the column tabs, then starts the first request and
 * builds the adapter. Each request sends the current domain and page. Its success callback builds
 * the tabs once, replaces or appends items in the shared comments list and tells the load-more
 * module whether more pages remain. Refresh and tab changes reset page to 1, load-more increments
 * it, and a failed load steps it back.
 */
package com.lanrozo.z_me.MyComment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.AudioPlayerHelper;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_me.Model.MyCommentModel;
import com.lanrozo.z_me.Net.MeRequestServiceFactory;
import com.lanrozo.z_me.R;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MyCommentPresenter extends BasePresenter<MyCommentView> {

    /**
     * Null until the first successful response; that null doubles as the signal that tabs have not
     * been built yet, so they are created only once.
     */
    private List<MyCommentModel.TopcolumnBean> topcolumnBeans;
    /**
     * Column sent with every request; empty until the first response sets it to the first column's
     * domain, then changed by tab selection.
     */
    private String domain="";
    /**
     * One-based page to request next; page 1 means the list is replaced rather than appended to.
     */
    private int page=1;
    /**
     * Mutated in place (cleared and appended) and handed to the adapter at construction, so the
     * adapter is never rebuilt for new data.
     */
    private List<MyCommentModel.DataListBean> comments=new ArrayList<>();
    SimpleRecyclerViewAdapter commentAdapter;
    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.Include_Title_Text().setText("我的评论");
        // Pull-to-refresh reloads from the first page of the current column.
        mvpView.getExam_SwipeRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }
        });
        mvpView.Include_Title_Close().setOnClickListener(view -> {
            // The result is set before finishing so the calling screen receives RESULT_OK.
            mvpView.getThisActivity().setResult(Activity.RESULT_OK);
            mvpView.getThisActivity().finish();
        });
        mvpView.getTlTop().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selections made before the columns are known are ignored, since there is nothing
                // to map the tab position to.
                if(topcolumnBeans!=null){
                    page=1;
                    domain=topcolumnBeans.get(tab.getPosition()).getDomain();
                    getData();
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
        // The success callback uses commentAdapter, so it depends on initAdapter below having
        // created the adapter before the response is handled.
        getData();
        initAdapter();
    }

    private void getData(){
        MeRequestServiceFactory.GetMyComment(new RequestObserver.RequestObserverNext<AllDataState<MyCommentModel>>() {
            @Override
            public void Next(AllDataState<MyCommentModel> obj) {
                // State 0 is success; any other state shows the server message, ends the loading
                // indicators and steps a failed load-more page back, leaving the list untouched.
                if(obj.getState()==0){
                    mvpView.getExam_SwipeRefreshLayout().setRefreshing(false);
                    // Tabs are built only from the first successful response. When it has no
                    // columns, the strip is hidden and domain stays empty.
                    if(topcolumnBeans==null){
                        topcolumnBeans=obj.getData().getTopcolumn();
                        if(topcolumnBeans.size()>0){
                            mvpView.getTlTop().setVisibility(View.VISIBLE);
                            domain=topcolumnBeans.get(0).getDomain();
                            for (MyCommentModel.TopcolumnBean bean: topcolumnBeans) {
                                mvpView.getTlTop().addTab(mvpView.getTlTop().newTab().setText(bean.getTitle()));
                            }
                        }else {
                            mvpView.getTlTop().setVisibility(View.GONE);
                        }
                    }
                    // A first page replaces the list, and further pages append to it. For example,
                    // with totalPage 3, page 2 completes normally, while page 3 or higher calls
                    // loadMoreEnd to stop further loading.
                    if(page==1){
                        comments.clear();
                        comments.addAll(obj.getData().getDataList());
                        //设置是否已经加载到哦最后一页
                        if(obj.getData().getTotalPage()<=1){
                            commentAdapter.getLoadMoreModule().loadMoreEnd();
                        }else {
                            commentAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }else {
                        comments.addAll(obj.getData().getDataList());
                        if(page>=obj.getData().getTotalPage()){
                            commentAdapter.getLoadMoreModule().loadMoreEnd();
                        }else {
                            commentAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }
                    // Here the adapter already exists, so this only calls notifyDataSetChanged.
                    initAdapter();
                }else {
                    SimpleUtils.setToast(obj.getMessage());
                    onLoadFailed();
                }
            }
            @Override
            public void onError() { onLoadFailed(); }
            @Override
            public void getDisposable(Disposable mDisposable) { }
        },mvpView.getActivityContext(),domain,page);
    }

    /**
     * Ends the refresh spinner and, for a failed load-more, decrements page so the next load-more
     * asks for the same page again. For example, if page 3 fails, page returns to 2 and the retry
     * increments it back to 3. A failed first page leaves page at 1.
     */
    private void onLoadFailed(){
        if(mvpView!=null) mvpView.getExam_SwipeRefreshLayout().setRefreshing(false);
        if(page>1){
            page--;
            commentAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * The first call creates the adapter, list wiring and listeners; every later call only
     * refreshes the existing adapter.
     */
    private void initAdapter() {
        if(commentAdapter==null){
            commentAdapter=new SimpleRecyclerViewAdapter(R.layout.item_my_comment_recycler, mvpView.getActivityContext(), comments, (holder,ob)->{
                MyCommentModel.DataListBean bean = (MyCommentModel.DataListBean) ob;
                // An empty state label is hidden, so the bind never shows a blank label.
                if(TextUtils.isEmpty(bean.getState())){
                    holder.getView(R.id.tv_comment_name).setVisibility(View.GONE);
                }else {
                    holder.getView(R.id.tv_comment_name).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_comment_name,bean.getState());
                }
                holder.setText(R.id.tv_comment_time,bean.getIntime());
                TextView view=holder.getView(R.id.tv_comment_content);
                TextView tv_comment_open=holder.getView(R.id.tv_comment_open);
                if(!TextUtils.isEmpty(bean.getBcontent())){
                    //全文显示
                    view.setVisibility(View.VISIBLE);
                    // Content containing "<" is treated as HTML and rendered by LookHtmlText;
                    // anything else is set as plain text.
                    if(bean.getBcontent().contains("<")){
                        SimpleUtils.LookHtmlText(bean.getBcontent(),view,mvpView.getActivityContext());
                    }else {
                        view.setText(bean.getBcontent());
                    }
                }else {
                    view.setVisibility(View.GONE);
                }
                // A ContentLines value of -1 means the text has not been measured yet. It is drawn
                // with effectively unlimited lines so the real line count is known in onPreDraw.
                // The count is cached on the bean, and the text is then clamped to 3 lines unless
                // expanded. The toggle appears only when the text runs past 3 lines.
                if(bean.getContentLines()==-1){
                    view.setMaxLines(10000);
                    tv_comment_open.setText(bean.getContentOpen() ? "收起>" : "展开>");
                    view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself, so the measurement runs once per bind
                            // rather than on every frame.
                            view.getViewTreeObserver().removeOnPreDrawListener(this);
                            int lines = view.getLineCount();
                            bean.setContentLines(lines);
                            view.setMaxLines(bean.getContentOpen() ? 10000 : 3);
                            if(lines>3){
                                tv_comment_open.setVisibility(View.VISIBLE);
                            }else {
                                tv_comment_open.setVisibility(View.GONE);
                            }
                            return true;
                        }
                    });
                }else {
                    // Already measured: the cached count decides whether the toggle is shown,
                    // without waiting for a layout pass.
                    if(bean.getContentLines()> 3){
                        tv_comment_open.setVisibility(View.VISIBLE);
                    }else {
                        tv_comment_open.setVisibility(View.GONE);
                    }

                    view.setMaxLines(bean.getContentOpen() ? 10000 : 3);
                    tv_comment_open.setText(bean.getContentOpen() ? "收起>" : "展开>");
                }
                tv_comment_open.setOnClickListener(v -> {
                    // The expanded flag lives on the bean, so a recycled row rebinding the same
                    // item keeps its expanded or collapsed state.
                    bean.setContentOpen(!bean.getContentOpen());
                    if(bean.getContentOpen()){
                        view.setMaxLines(10000);
                        tv_comment_open.setText("收起>");
                    }else {
                        view.setMaxLines(3);
                        tv_comment_open.setText("展开>");
                    }
                });

                if(!TextUtils.isEmpty(bean.getVoicepath())){
                    holder.getView(R.id.iv_comment_voice).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_comment_voice).setOnClickListener(v -> {
                        // The player is one shared instance. Tapping any voice icon while
                        // something is playing stops playback instead of switching to this item's
                        // audio.
                        AudioPlayerHelper helper = AudioPlayerHelper.getInstance();
                        if (helper.isPlaying()) {
                            helper.stop();
                            SimpleUtils.setToast("播放停止");
                        } else {
                            SimpleUtils.setToast("正在播放语音");
                            helper.setSource(bean.getVoicepath());
                            helper.start();
                        }
                    });
                }else {
                    holder.getView(R.id.iv_comment_voice).setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(bean.getImgpath())){
                    holder.getView(R.id.iv_comment_image).setVisibility(View.VISIBLE);
                    GlideUtil.displayImage(mvpView.getThisActivity(), bean.getImgpath(),
                            holder.getView(R.id.iv_comment_image));
                    holder.getView(R.id.iv_comment_image).setOnClickListener(v -> {
                        // The preview receives a one-item list starting at index 0, so only this
                        // comment's image is shown.
                        List<String>list=new ArrayList<>();list.add(bean.getImgpath());
                        PictureSelectorManage.externalPreviewPaths(mvpView.getActivityContext(),0,list);
                    });
                }else {
                    holder.getView(R.id.iv_comment_image).setVisibility(View.GONE);
                }
            });
            mvpView.getRcvMyComment().setAdapter(commentAdapter);
            mvpView.getRcvMyComment().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true,0));
            //子项点击事件
            commentAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // The position indexes straight into comments, the same list the adapter
                    // displays. A bid other than 0 opens the post detail, otherwise a non-empty
                    // url opens a page, and otherwise the click does nothing.
                    MyCommentModel.DataListBean bean=comments.get(i);
                    if(bean.getBid()!=0){
                        RouteActivity.getBBSDetailActivity(bean.getBid(),0);
                    }else if(!TextUtils.isEmpty(bean.getUrl())){
                        RouteActivity.getPageActivity(bean.getUrl());
                    }
                }
            });
            //加载更多
            commentAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                // Advances page before requesting. If the request fails, onLoadFailed undoes this
                // increment.
                page++;
                getData();
            });
            //不足一页不开启加载更多
            commentAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        }else {
            commentAdapter.notifyDataSetChanged();
        }
    }

}
