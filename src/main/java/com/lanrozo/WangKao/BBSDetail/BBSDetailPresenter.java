/*
 * Drives the post detail screen: setView wires the title bar, voice, reply and pull-to-refresh
 * controls, then initData loads the post and its first page of replies in one request. Replies
 * live in replyListBeanList, which the adapter shows and which refresh paths clear before
 * getCommentList appends the page named by currentPage; load-more raises currentPage until it
 * passes totalPage. Most network callbacks check mvpView for null before touching widgets, and
 * detailB, set by the first successful detail response, decides whether replying is offered and
 * supplies share and voice data.
 */
package com.lanrozo.WangKao.BBSDetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.WangKao.Model.BBSDetailB;
import com.lanrozo.WangKao.MyApplication;
import com.lanrozo.WangKao.Net.MainRequestServiceFactory;
import com.lanrozo.WangKao.R;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.AudioPlayerHelper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapterCallback;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BBSDetailPresenter extends BasePresenter<BBSDetailView> implements View.OnClickListener {
    /**
     * Last successful detail response; it stays null until initData succeeds, which is why sharing
     * checks it.
     */
    BBSDetailB detailB;
    /**
     * Page count reported by the detail response; load-more stops once currentPage would exceed
     * it.
     */
    int totalPage;



    /**
     * One-based page of replies to request next; refresh paths reset it to 1, load-more increments
     * it and a failed request steps it back.
     */
    int currentPage = 1;
    /**
     * The list handed to the adapter; it is cleared and appended to in place and never reassigned,
     * so notifyDataSetChanged is enough to redraw.
     */
    List<BBSDetailB.DataBean.ReplyListBean> replyListBeanList = new ArrayList<>();
    SimpleRecyclerViewAdapter adapter;

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.getTvTitle().setText("示例论坛");
        mvpView.getIvBack().setOnClickListener(this);
        mvpView.getIvShare().setVisibility(View.VISIBLE);
        mvpView.getIvShare().setOnClickListener(this);
        mvpView.getIvAudio().setOnClickListener(this);
        mvpView.getLlLlReply().setOnClickListener(this);
        mvpView.getSrlDetail().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Order matters: the list is emptied and the page reset before the fetch because
                // getCommentList appends to whatever is already there.
                replyListBeanList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                currentPage = 1;
                getCommentList();
            }
        });
        mvpView.getBbs_AppBar().addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (mvpView!=null){
                // verticalOffset is 0 only when the app bar is fully expanded and negative while
                // it collapses, so a downward pull first re-expands the bar and only then can
                // start a refresh.
                if(verticalOffset >= 0) {
                    mvpView.getSrlDetail().setEnabled(true);
                }else{
                    mvpView.getSrlDetail().setEnabled(false);
                }
            }
        });
        initData();
    }


    private void initData() {
        // The detail response carries the post, its first page of replies and totalPage, so no
        // separate page-1 reply request is made on open.
        MainRequestServiceFactory.getBBSDetail(mvpView.getBid(), mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<BBSDetailB>() {
            @Override
            public void getDisposable(Disposable disposable) {

            }

            @Override
            public void Next(BBSDetailB BBSDetailB) {
                // State "0" is the only accepted outcome; any other state shows the server message
                // and leaves the screen unfilled.
                if (BBSDetailB.getState().equals("0")) {
                    if (mvpView!=null){
                        detailB = BBSDetailB;
                        // isReplyfou controls the reply bar here and, through detailB, the
                        // per-reply comment link and item clicks.
                        mvpView.getLlLlReply().setVisibility(detailB.getData().isReplyfou() ? View.VISIBLE : View.GONE);
                        //标题
                        mvpView.getTvContentTitle().setText(BBSDetailB.getData().getTitle());
                        //浏览数
                        mvpView.getTvLookNum().setText(BBSDetailB.getData().getHit() + "");
                        //回复数
                        mvpView.getTvCommentNum().setText(BBSDetailB.getData().getReplaycnt() + "");
                        //语音
                        mvpView.getIvAudio().setVisibility(!TextUtils.isEmpty(BBSDetailB.getData().getVoicepath()) ? View.VISIBLE : View.GONE);
                        //用户头像
                        Glide.with(mvpView.getActivityContext()).load(BBSDetailB.getData().getUserpic()).error(R.mipmap.default_icon).into(mvpView.getIvUserIcon());
                        //用户名称
                        mvpView.getTvUserName().setText(BBSDetailB.getData().getUsername());
                        //发表时间
                        mvpView.getTvContentTime().setText(BBSDetailB.getData().getTime());
                        //发表内容
                        SimpleUtils.LookHtmlText(BBSDetailB.getData().getContent(), mvpView.getTvContent(), mvpView.getActivityContext(), false, true);
                        totalPage = BBSDetailB.getData().getTotalPage();
                        replyListBeanList.clear();
                        replyListBeanList.addAll(BBSDetailB.getData().getReplyList());
                        setCommentList();
                    }
                } else {
                    SimpleUtils.setToast(BBSDetailB.getMessage());
                }

            }

            @Override
            public void onError() {

            }
        });
    }


    private void setCommentList() {
        // With no replies the adapter is not built; a later getCommentList success calls back here
        // once there is data.
        if (replyListBeanList == null || replyListBeanList.size() == 0) return;
        if (adapter == null) {
            adapter = new SimpleRecyclerViewAdapter(R.layout.item_bbs_detail_list_rv, mvpView.getActivityContext(), replyListBeanList, new SimpleRecyclerViewAdapterCallback() {
                @Override
                public void convert(BaseViewHolder helper, Object item) {
                    BBSDetailB.DataBean.ReplyListBean bean = (BBSDetailB.DataBean.ReplyListBean) item;
                    helper.setText(R.id.tv_user_name, bean.getUsername());
                    helper.setText(R.id.tv_time, bean.getIntime());
                    SimpleUtils.LookHtmlText(bean.getContent(), helper.getView(R.id.tv_content), mvpView.getActivityContext(), false, true);
                    helper.getView(R.id.iv_voice).setVisibility(TextUtils.isEmpty(bean.getVoicepath()) ? View.GONE : View.VISIBLE);
                    helper.getView(R.id.iv_voice).setOnClickListener(view -> {
                        playAudio(bean.getVoicepath());
                    });
                    // The comment link and the item click both depend on the post-level isReplyfou
                    // flag, not on the reply itself.
                    helper.getView(R.id.tv_comment).setVisibility(detailB.getData().isReplyfou() ? View.VISIBLE : View.GONE);
                    Glide.with(mvpView.getActivityContext()).load(bean.getUserpic()).error(R.mipmap.default_icon).into((ImageView) helper.getView(R.id.iv_user_icon));
                    helper.itemView.setOnClickListener(view -> {
                        // A null token means signed out: the login screen opens and nothing is
                        // submitted.
                        if (SimpleUtils.getUserMessageToken() == null) {
                            RouteActivity.getWeiXinLoginActivity();
                            SimpleUtils.setToast("暂未登录，请先登录！");
                        } else {
                            if (detailB.getData().isReplyfou()) {
                                // Opens the reply screen with type 3, the replier's name, the post
                                // id and this reply's id.
                                RouteActivity.getSubmitBBSActivity(mvpView.getForumID(), 3, bean.getUsername(), mvpView.getBid(), bean.getId());
                            }
                        }
                    });

                }
            });
            mvpView.getAllComment().setAdapter(adapter);
            mvpView.getAllComment().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
            // This vertical LinearLayoutManager is the one the list ends up with, because it is
            // set last.
            LinearLayoutManager llm = new LinearLayoutManager(MyApplication.mContext);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            mvpView.getAllComment().setLayoutManager(llm);
            adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // currentPage is advanced before the check; with totalPage 3 and currentPage 3
                    // it becomes 4, fails 4 <= 3, shows the no-more toast and ends load-more.
                    currentPage++;
                    if (currentPage <= totalPage) {
                        getCommentList();
                    } else {
                        SimpleUtils.setToast("暂无更多数据");
                        if (mvpView!=null){
                            if (mvpView.getAllComment()!=null){
                                adapter.getLoadMoreModule().loadMoreEnd();
                            }

                        }

                    }
                }
            });
            // Keeps the load-more footer from firing when the replies do not fill the screen.
            adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * A tap acts as a toggle on the shared player: if anything is playing it is stopped, even when
     * the tap came from a different recording; otherwise the given path starts.
     */
    private void playAudio(String filepath) {
        AudioPlayerHelper audioPlayerHelper = AudioPlayerHelper.getInstance();
        if (audioPlayerHelper.isPlaying()) {
            audioPlayerHelper.stop();
            SimpleUtils.setToast("播放停止");
        } else {
            SimpleUtils.setToast("正在播放语音");
            audioPlayerHelper.setSource(filepath);
            audioPlayerHelper.start();
        }
    }

    /**
     * Callers set currentPage first, to 1 after clearing or one higher for load-more; this method
     * only requests that page and appends its replies.
     */
    protected void getCommentList() {

        if (mvpView==null)return;
        MainRequestServiceFactory.getBBSDetailList(mvpView.getBid(), currentPage, mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<BBSDetailB>() {
            @Override
            public void getDisposable(Disposable disposable) {
            }

            @Override
            public void Next(BBSDetailB BBSDetailB) {
                if (mvpView!=null){
                    if (adapter!=null){
                        // Both the load-more footer and the refresh spinner are released on
                        // success, whichever of them started the request.
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                    mvpView.getSrlDetail().setRefreshing(false);
                    replyListBeanList.addAll(BBSDetailB.getData().getReplyList());
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        // Reached when earlier pages had no replies, so the adapter is built now
                        // that the list may hold items.
                        setCommentList();
                    }
                }
            }

            @Override
            public void onError() {
                // Undo the page step so the next load-more asks for the same page; for example, a
                // failed page 2 returns currentPage to 1, while a failed refresh stays at 1.
                if (currentPage > 1) {
                    currentPage--;
                }
                if (mvpView!=null){
                    mvpView.getSrlDetail().setRefreshing(false);
                }
                if (mvpView!=null&&adapter!=null){
                    adapter.getLoadMoreModule().loadMoreComplete();
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; the share button does nothing until detailB is loaded.
        if (view.getId() == R.id.Include_Title_Close) {
            mvpView.getThisActivity().finish();
        }else if (view.getId() == R.id.Include_Title_Share) {
            if (detailB != null) {
                SimpleUtils.shareWeb(mvpView.getThisActivity(),detailB.getData().getShareUrl(),detailB.getData().getShareTitle(),0,mvpView.getRl());
            }
        }else if (view.getId() == R.id.iv_voice) {
            playAudio(detailB.getData().getVoicepath());
        } else if (view.getId() == R.id.ll_reply) {
            // Signed-out users are sent to login; otherwise the reply screen opens with type 2,
            // the post title and reply id 0.
            if (SimpleUtils.getUserMessageToken() == null) {
                RouteActivity.getWeiXinLoginActivity();
                SimpleUtils.setToast("暂未登录，请先登录！");
            }else
                RouteActivity.getSubmitBBSActivity(mvpView.getForumID(),2,detailB.getData().getTitle(),mvpView.getBid(),0);
        }
    }
}
