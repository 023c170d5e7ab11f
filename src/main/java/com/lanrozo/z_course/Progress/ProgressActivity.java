/*
 * Hosts the learning-progress screen. It inflates progress_layout, finds the title text, close
 * button, tab bar and list, and hands them to a ProgressPresenter through the ProgressView
 * getters. The presenter does all the work. The activity only supplies the views and itself as
 * Context and Activity.
 */
package com.lanrozo.z_course.Progress;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_course.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Registered under this ARouter path so other modules can open the screen by its path string.
 */
@Route(path = "/Course/ProgressActivity")
public class ProgressActivity extends MvpActivity<ProgressPresenter> implements ProgressView {
    private TextView Include_Title_Text;
    private ImageView Include_Title_Close;
    private TabLayout Progress_TabLayout;
    private RecyclerView Progress_RecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //不设置窗口背景，设置全透明
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_layout);
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        // Views are looked up before init because the presenter's setView reads them through the
        // getters at once; with the fields still null, setText and the listener calls would throw.
        getViews();
        mvpPresenter.init();
    }


    @Override
    protected ProgressPresenter createPresenter() {
        return new ProgressPresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Progress_TabLayout = findViewById(R.id.Progress_TabLayout);
        Progress_RecyclerView = findViewById(R.id.Progress_RecyclerView);
    }

    @Override
    public TextView getInclude_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public ImageView getInclude_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public TabLayout Progress_TabLayout() {
        return Progress_TabLayout;
    }

    @Override
    public RecyclerView Progress_RecyclerView() {
        return Progress_RecyclerView;
    }

    /**
     * The same object is returned as Context for requests, adapters and dialogs, and as Activity
     * so the close button can call finish().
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
