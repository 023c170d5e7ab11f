/*
 * Loads a forum's comments page by page and binds them to the screen's list. init wires the close
 * button and title, then requests page 1. The first successful response creates the adapter and a
 * load-more listener. Each load-more event bumps the shared page counter and calls getData again,
 * whose result is appended. Failures on later pages roll the counter back so the next load-more
 * retries the same page.
 */
package com.lanrozo.z_comments.CommentsAll;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_comments.Net.CommentsRequestServiceFactory;
import com.lanrozo.z_comments.R;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.CommentsModel1;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.AudioPlayerHelper;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CommentsAllPrestent extends BasePresenter<CommentsAllView> {

    //页码值
    private int page = 1;
    //适配器
    private SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;

    @Override
    public void init() {
        //进入设置
        setView();
    }

    @Override
    public void setView() {

        //关闭
        mvpView.Include_Title_Close().setOnClickListener(view -> mvpView.getThisActivity().finish());
        //标题
        mvpView.Include_Title_Text().setText("全部评论");

        //获取评论列表
        getData(mvpView.getActivityContext());

    }


    /**
     * Requests the current page. The result is routed by page: page 1 builds the list, while later
     * pages append items, end loading, or fail loading.
     */
    private void getData(Context context) {
        //判断大类
        String domain1 = "shiti";
        // Both null and empty domains fall back to "shiti".
        if (!TextUtils.isEmpty(mvpView.getDomain())) {
            domain1 = mvpView.getDomain();
        }
        CommentsRequestServiceFactory.getGetCommentList(context, mvpView.getForumID(), page, domain1, new RequestObserver.RequestObserverNext<AllDataState<CommentsModel1>>() {
            @Override
            public void Next(AllDataState<CommentsModel1> stringAllDataState) {

                // State 0 is treated as success; any other state shows the server message as a
                // toast.
                if (stringAllDataState.getState() == 0) {
                    if (mvpView != null) {
                        // An empty or null list on a later page means there is nothing more, so
                        // load-more is ended and nothing is appended. An empty page 1 still goes
                        // through setRecycler and builds an empty adapter.
                        if (page != 1) {
                            if (stringAllDataState.getData().getDataList() == null || stringAllDataState.getData().getDataList().size() == 0) {
                                simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreEnd();
                                return;
                            }
                        }
                        setRecycler(stringAllDataState.getData().getDataList());
                    }
                } else {
                    SimpleUtils.setToast(stringAllDataState.getMessage());
                    // A failure on page 1 only shows the toast, because no adapter exists yet to
                    // report to.
                    if (page != 1 && simpleRecyclerViewAdapter != null) {
                        page -= 1;
                        simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }
            }

            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void onError() {
                // A transport error on page 1 changes nothing, so the list stays unbuilt. On later
                // pages it is handled the same way as a non-zero state, but without a toast.
                if (page != 1 && simpleRecyclerViewAdapter != null) {
                    page -= 1;
                    simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    //包含适配器、布局管理器
    private void setRecycler(List<CommentsModel1.DataListBean> dataList) {

        // Page 1 replaces the adapter and registers the load-more listener. Any other page appends
        // to the existing adapter.
        if (page == 1) {
            // Each row shows its text, voice and image parts only when the matching field is
            // non-empty. Every branch sets VISIBLE or GONE explicitly, so a reused holder never
            // keeps the visibility from a previous row.
            simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.comments_recycler_item, mvpView.getActivityContext(), dataList, (simpleBaseViewHolder, o) -> {
                CommentsModel1.DataListBean model = (CommentsModel1.DataListBean) o;

                //初始化控件
                simpleBaseViewHolder.setText(R.id.Comments_Name, model.getUsername());
                simpleBaseViewHolder.setText(R.id.Comments_Time, model.getIntime());

                if (!model.getBcontent().equals("")) {
                    SimpleUtils.LookHtmlText(model.getBcontent(), simpleBaseViewHolder.getView(R.id.Comments_Content), mvpView.getActivityContext());
                    simpleBaseViewHolder.getView(R.id.Comments_Content).setVisibility(View.VISIBLE);
                } else {
                    simpleBaseViewHolder.getView(R.id.Comments_Content).setVisibility(View.GONE);
                }
                if (!model.getVoicepath().equals("")) {
                    simpleBaseViewHolder.getView(R.id.Comments_Voice).setVisibility(View.VISIBLE);
                    simpleBaseViewHolder.getView(R.id.Comments_Voice).setOnClickListener(view -> {

                        AudioPlayerHelper audioPlayerHelper = AudioPlayerHelper.getInstance();
                        // The player is shared across all rows. Tapping row B while row A plays
                        // therefore stops A instead of starting B, and a second tap is needed to
                        // play B.
                        if (audioPlayerHelper.isPlaying()) {
                            audioPlayerHelper.stop();
                            SimpleUtils.setToast("播放停止");
                        } else {
                            SimpleUtils.setToast("正在播放语音");
                            audioPlayerHelper.setSource(model.getVoicepath());
                            audioPlayerHelper.start();
                        }

                    });
                } else {
                    simpleBaseViewHolder.getView(R.id.Comments_Voice).setVisibility(View.GONE);
                }

                if (!model.getImgpath().equals("")) {
                    simpleBaseViewHolder.getView(R.id.Comments_Image).setVisibility(View.VISIBLE);
                    GlideUtil.displayImage(mvpView.getThisActivity(), model.getImgpath(), simpleBaseViewHolder.getView(R.id.Comments_Image));
                    simpleBaseViewHolder.getView(R.id.Comments_Image).setOnClickListener(view -> {
                        // The preview receives a one-item list holding only this row's image,
                        // opened at index 0.
                        List<String> mn = new ArrayList<>();
                        mn.add(model.getImgpath());
                        PictureSelectorManage.externalPreviewPaths(mvpView.getActivityContext(), 0, mn);
                    });
                } else {
                    simpleBaseViewHolder.getView(R.id.Comments_Image).setVisibility(View.GONE);
                }
            });

            mvpView.CommentsAll_Recycler().setAdapter(simpleRecyclerViewAdapter);
            mvpView.CommentsAll_Recycler().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
            simpleRecyclerViewAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                // The counter is advanced before the request so that getData asks for the next
                // page. Its failure paths undo this increment.
                page += 1;
                // Later pages pass a null context to the request factory instead of the activity
                // context.
                getData(null);
            });
        } else {

            // Items are added one at a time to the end of the existing list, after which load-more
            // is marked complete so further pages can be requested.
            for (CommentsModel1.DataListBean model : dataList) {
                simpleRecyclerViewAdapter.addData(model);
            }

            simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreComplete();
        }


    }


}
