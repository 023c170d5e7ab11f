/*
 * Screen that shows one reviewed paper, reached through its route path with lid, isQualified and
 * isReview passed as extras. onCreate sets the layout, injects the extras, attaches the presenter,
 * registers with EventBus and looks up the views, and only then calls the presenter's init, which
 * reads both the views and the extras. After that the activity is a passive view: the presenter
 * loads the data and drives the widgets through the accessor methods below. A sticky
 * "SUBMIT_AGAIN" string event closes the screen.
 */
package com.lanrozo.z_me.PaperReadOverDetail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_comments.Comments.CommentsRelativeLayout;
import com.lanrozo.z_common.Custom.ReplyQuestionView;
import com.lanrozo.z_me.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Me/PaperReadOverDetailActivity")
public class PaperReadOverDetailActivity extends MvpActivity<PaperReadOverDetailPresenter> implements PaperReadOverDetailView {


    TextView tvContent, Include_Title_Text, tvTitle;
    LinearLayout llBottom;
    ImageView Include_Title_Close, ivPaperVoice;
    NestedScrollView scrollView;//滚动视图，用来滚动到评论部分
    TextView tvComment;//隐藏的评论按钮
    ImageView ivCommentButton;//显示的（FAB）评论按钮
    CommentsRelativeLayout rvComments;//评论内容区域

    TextView tvAgainUpload;
    private ReplyQuestionView replyQuestionView;

    /**
     * Paper id. It keys the detail request, the reply submission and the comment list, so it must
     * be injected before the presenter's init runs.
     */
    @Autowired
    public int lid;
    @Autowired
    public boolean isQualified;
    /**
     * Only when this is true can the presenter show the reply box for a paper that is not yet
     * qualified.
     */
    @Autowired
    public boolean isReview = false;

    @Override
    protected PaperReadOverDetailPresenter createPresenter() {
        return new PaperReadOverDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_read_over_detail);
        // Injection must come before mvpPresenter.init(), because setView reads isQualified and
        // initData reads lid.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        EventBus.getDefault().register(this);//事件绑定
        // The views are looked up before init, because setView immediately sets visibility and
        // listeners on them.
        getViews();
        mvpPresenter.init();

        // In review mode the reply box may appear, so the window resizes around the keyboard to
        // keep it visible. Otherwise the window only pans.
        if (isReview) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    /**
     * Because the subscription is sticky, a "SUBMIT_AGAIN" string still held by EventBus is
     * delivered during register() in onCreate, which closes the screen at once. Any other string
     * is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void finishActivity(String message) {
        switch (message) {
            case "SUBMIT_AGAIN":
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register in onCreate, so the bus does not keep posting
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);//解绑
    }

    @Override
    public void getViews() {
        tvContent = findViewById(R.id.tv_content);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        tvTitle = findViewById(R.id.tv_title);
        llBottom = findViewById(R.id.ll_bottom);
        tvAgainUpload = findViewById(R.id.tv_submit);
        replyQuestionView = findViewById(R.id.reply_question_view);
        ivPaperVoice = findViewById(R.id.iv_paper_voice);
        scrollView = findViewById(R.id.scrollView);
        tvComment = findViewById(R.id.tv_comment);
        ivCommentButton = findViewById(R.id.iv_comment_button);
        rvComments = findViewById(R.id.rv_comments);
    }

    @Override
    public TextView Include_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public ImageView Include_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public TextView tvContent() {
        return tvContent;
    }

    @Override
    public TextView tvTitle() {
        return tvTitle;
    }

    @Override
    public int getLid() {
        return lid;
    }

    @Override
    public LinearLayout llBottom() {
        return llBottom;
    }

    @Override
    public TextView tvAgainUpload() {
        return tvAgainUpload;
    }

    @Override
    public ReplyQuestionView getReplyQuestionView() {
        return replyQuestionView;
    }

    @Override
    public ImageView getIvPaperVoice() {
        return ivPaperVoice;
    }

    @Override
    public NestedScrollView getScrollView() {
        return scrollView;
    }

    @Override
    public TextView getTvComment() {
        return tvComment;
    }

    @Override
    public ImageView getIvCommentButton() {
        return ivCommentButton;
    }

    @Override
    public CommentsRelativeLayout getRvComments() {
        return rvComments;
    }

    /**
     * Set from the intent; when true, the presenter hides the bottom bar.
     */
    @Override
    public boolean getIsQualified() {
        return isQualified;
    }

    @Override
    public boolean isReview() {
        return isReview;
    }

    /**
     * Both context getters return the activity itself. The presenter uses one for requests and
     * HTML rendering, and the other to finish the screen.
     */
    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }
}
