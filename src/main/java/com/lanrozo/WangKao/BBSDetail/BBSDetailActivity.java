/*
 * Hosts the forum post detail screen as the passive side of an MVP pair: it inflates the layout,
 * takes Bid and ForumID from the intent, finds its widgets and exposes them through getters that
 * BBSDetailPresenter reads and fills. The order in onCreate matters because the presenter's init
 * uses the ids and widgets straight away. A sticky String event on the main thread lets other
 * screens ask for the reply list to be reloaded, and onDestroy drops the subscription and releases
 * the shared audio player.
 */
package com.lanrozo.WangKao.BBSDetail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.WangKao.R;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Util.AudioPlayerHelper;
import com.lanrozo.z_common.VerticalSwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/BBSDetail/BBSDetailActivity")
public class BBSDetailActivity extends MvpActivity<BBSDetailPresenter> implements BBSDetailView {
    TextView tvTitle;

    ImageView ivBack, ivShare;
    TextView tvContentTitle;
    TextView tvLookNum;
    TextView tvCommentNum;
    ImageView ivUserIcon;
    TextView tvUserName;
    TextView tvContentTime;
    TextView tvContent;
    LinearLayout llReply;
    RecyclerView rvAllComment;
    VerticalSwipeRefreshLayout srlDetail;
    RelativeLayout rl;
    ImageView ivAudio;
    private AppBarLayout bbs_AppBar;
    // Filled from the intent extras by the ARouter injector
    int Bid;
    int ForumID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_b_s_detail);
        // Because refresh is a sticky subscriber, a String posted earlier with postSticky can be
        // delivered during this call, before the extras are injected and the view is attached.
        EventBus.getDefault().register(this);
        // Injection must come before init, which sends getBid with the detail request; without it
        // Bid and ForumID stay 0.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        // Views are looked up before init because setView dereferences each getter straight away.
        getViews();
        mvpPresenter.init();
    }


    @Override
    protected BBSDetailPresenter createPresenter() {
        return new BBSDetailPresenter();
    }

    @Override
    public void getViews() {
        tvTitle = findViewById(R.id.Include_Title_Text);
        ivBack = findViewById(R.id.Include_Title_Close);
        ivShare = findViewById(R.id.Include_Title_Share);
        tvContentTitle = findViewById(R.id.tv_detail_title);
        tvLookNum = findViewById(R.id.tv_look_num);
        tvCommentNum = findViewById(R.id.tv_comment_num);
        tvUserName = findViewById(R.id.tv_user_name);
        tvContentTime = findViewById(R.id.tv_content_time);
        tvContent = findViewById(R.id.tv_content);
        ivUserIcon = findViewById(R.id.iv_user_icon);
        llReply = findViewById(R.id.ll_reply);
        rvAllComment = findViewById(R.id.rv_all_comment);
        srlDetail = findViewById(R.id.srl_detail);
        ivAudio = findViewById(R.id.iv_voice);
        rl=findViewById(R.id.rl);
        bbs_AppBar = findViewById(R.id.bbs_AppBar);
    }

    /**
     * Only the string RefreshCommentList is acted on; any other String event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refresh(String FromWhere) {
        switch (FromWhere) {
            case "RefreshCommentList":
                // Mirrors the pull-to-refresh handler: empty the shared reply list, redraw so
                // stale rows disappear, and fetch page 1 again, which then appends to the emptied
                // list.
                mvpPresenter.replyListBeanList.clear();
                if (mvpPresenter.adapter != null) {
                    mvpPresenter.adapter.notifyDataSetChanged();
                }
                mvpPresenter.currentPage=1;
                mvpPresenter.getCommentList();
                break;
        }
    }

    @Override
    public TextView getTvTitle() {
        return tvTitle;
    }

    @Override
    public ImageView getIvBack() {
        return ivBack;
    }


    @Override
    public ImageView getIvShare() {
        return ivShare;
    }

    /**
     * Post id sent with both the detail request and every paged reply request.
     */
    @Override
    public int getBid() {
        return Bid;
    }

    @Override
    public TextView getTvContentTitle() {
        return tvContentTitle;
    }

    @Override
    public TextView getTvLookNum() {
        return tvLookNum;
    }

    @Override
    public TextView getTvCommentNum() {
        return tvCommentNum;
    }

    @Override
    public ImageView getIvUserIcon() {
        return ivUserIcon;
    }

    @Override
    public TextView getTvUserName() {
        return tvUserName;
    }

    @Override
    public TextView getTvContentTime() {
        return tvContentTime;
    }


    @Override
    public TextView getTvContent() {
        return tvContent;
    }

    @Override
    public LinearLayout getLlLlReply() {
        return llReply;
    }

    @Override
    public RecyclerView getAllComment() {
        return rvAllComment;
    }

    @Override
    public VerticalSwipeRefreshLayout getSrlDetail() {
        return srlDetail;
    }

    @Override
    public ImageView getIvAudio() {
        return ivAudio;
    }

    /**
     * Forum id forwarded to the reply screen when the user replies.
     */
    @Override
    public int getForumID() {
        return ForumID;
    }

    @Override
    public RelativeLayout getRl() {
        return rl;
    }

    @Override
    public AppBarLayout getBbs_AppBar() {
        return bbs_AppBar;
    }

    /**
     * The same instance serves as the Context for requests and image loading and, through
     * getThisActivity, as the Activity to finish or share from.
     */
    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops sticky refresh events reaching a dying screen, and destroying
        // the audio helper singleton stops any post or reply recording still playing.
        EventBus.getDefault().unregister(this);
        AudioPlayerHelper.getInstance().destroy();
        super.onDestroy();
    }
}
