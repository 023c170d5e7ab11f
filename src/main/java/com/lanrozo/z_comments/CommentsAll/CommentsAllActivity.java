/*
 * Hosts the all-comments screen reached through the "/Comments/CommentsAllActivity" route. It
 * fills ForumID and domain from the launch intent, exposes its title text, close button and
 * comment list through the CommentsAllView getters, and then lets the presenter build the screen.
 * When the screen is torn down it destroys the shared audio player that the list's voice buttons
 * drive.
 */
package com.lanrozo.z_comments.CommentsAll;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_comments.R;
import com.lanrozo.z_common.Util.AudioPlayerHelper;

@Route(path = "/Comments/CommentsAllActivity")
public class CommentsAllActivity extends MvpActivity<CommentsAllPrestent> implements CommentsAllView {

    private ImageView Include_Title_Close;  //关闭
    private TextView Include_Title_Text;  //标题

    //全部评论
    private RecyclerView CommentsAll_Recycler;  //全部评论列表


    //由 ARouter 注入
    public String ForumID;
    public String domain;


    /**
     * The order of steps matters. The layout must be set before getViews looks up widgets, and
     * injection must run before init because init immediately requests comments using ForumID and
     * domain. attachView must come before init, since setView dereferences the attached view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //清除窗口背景
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commentsall_layout);

        //ARouter 自动注入
        ARouter.getInstance().inject(this);

        //绑定View
        mvpPresenter.attachView(this);

        //初始化控件
        getViews();
        //初始化逻辑
        mvpPresenter.init();

    }

    @Override
    protected CommentsAllPrestent createPresenter() {
        return new CommentsAllPrestent();
    }

    @Override
    public void getViews() {
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        CommentsAll_Recycler = findViewById(R.id.CommentsAll_Recycler);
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
    public RecyclerView CommentsAll_Recycler() {
        return CommentsAll_Recycler;
    }

    @Override
    public String getForumID() {
        return ForumID;
    }

    @Override
    public String getDomain() {
        return domain;
    }


    @Override
    protected void onDestroy() {
        // Destroys the AudioPlayerHelper singleton that the presenter's voice buttons start and
        // stop, before the superclass teardown runs.
        AudioPlayerHelper.getInstance().destroy();
        super.onDestroy();
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }


}
