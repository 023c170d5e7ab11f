/*
 * Hosts the my-comments screen. It inflates the layout, finds the title bar, tab strip,
 * swipe-refresh container and list, and exposes them through the MyCommentView getters, so
 * MyCommentPresenter does all the loading and wiring. onCreate attaches itself to the presenter,
 * looks up the views, and only then calls init.
 */
package com.lanrozo.z_me.MyComment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_me.R;
import com.google.android.material.tabs.TabLayout;

@Route(path = "/Me/MyCommentActivity")
public class MyCommentActivity extends MvpActivity<MyCommentPresenter> implements MyCommentView {

    /**
     * Widget references filled in by getViews; they stay null until it runs.
     */
    RecyclerView rcvMyComment;
    ImageView Include_Title_Close;
    TextView Include_Title_Text;
    SwipeRefreshLayout Exam_SwipeRefreshLayout;
    TabLayout tlTop;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window background before the content is set, so only the layout paints behind
        // the screen.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        // Must come before init, because setView immediately reads the widgets through the getters
        // and would otherwise get nulls.
        getViews();
        mvpPresenter.init();
    }

    @Override
    public SwipeRefreshLayout getExam_SwipeRefreshLayout() {
        return Exam_SwipeRefreshLayout;
    }

    @Override
    protected MyCommentPresenter createPresenter() {
        return new MyCommentPresenter();
    }

    @Override
    public void getViews() {
        rcvMyComment=findViewById(R.id.rcv_my_comment);
        Include_Title_Close=findViewById(R.id.Include_Title_Close);
        Include_Title_Text=findViewById(R.id.Include_Title_Text);
        Exam_SwipeRefreshLayout=findViewById(R.id.Exam_SwipeRefreshLayout);
        tlTop=findViewById(R.id.tl_top);
    }

    @Override
    public TextView Include_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public ImageView Include_Title_Close() {
        return  Include_Title_Close;
    }

    @Override
    public TabLayout getTlTop() {
        return tlTop;
    }

    @Override
    public RecyclerView getRcvMyComment() {
        return rcvMyComment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Context getActivityContext() { return this; }

    @Override
    public Activity getThisActivity() {return this;}
}
