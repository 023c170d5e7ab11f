/*
 * Hosts the paper-review overview screen, which is opened through the ARouter path below. onCreate
 * sets the layout, attaches the presenter, looks up the header, title, explanation, submit button,
 * list and refresh views, and then calls init. The presenter reads and changes the screen only
 * through these getters. No state is kept here besides the view references.
 */
package com.lanrozo.z_me.PaperReadOver;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_me.R;

/**
 * Registers the screen under a route path so it can be opened by path instead of by class
 * reference.
 */
@Route(path = "/Me/PaperReadOverActivity")
public class PaperReadOverActivity extends MvpActivity<PaperReadOverPresenter> implements PaperReadOverView {
    TextView Include_Title_Text;
    ImageView Include_Title_Close;
    TextView tvTitle;
    TextView tvExplain;
    TextView tvSubmit;
    RecyclerView rvPaper;
    SwipeRefreshLayout srlPaperRead;

    @Override
    protected PaperReadOverPresenter createPresenter() {
        return new PaperReadOverPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_read_over);
        // The presenter must be attached and the views found before init, because setView
        // immediately sets listeners and text on them and starts the first request.
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }
    @Override
    public void getViews() {
        Include_Title_Text=findViewById(R.id.Include_Title_Text);
        Include_Title_Close=findViewById(R.id.Include_Title_Close);
        tvTitle=findViewById(R.id.tv_title);
        tvExplain=findViewById(R.id.tv_explain);
        tvSubmit=findViewById(R.id.tv_submit);
        rvPaper=findViewById(R.id.rv_paper);
        srlPaperRead=findViewById(R.id.srl_paper_read);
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
    public TextView tvTitle() {
        return tvTitle;
    }

    @Override
    public TextView tvExplain() {
        return tvExplain;
    }

    @Override
    public TextView tvSubmit() {
        return tvSubmit;
    }

    @Override
    public RecyclerView rvPaper() {
        return rvPaper;
    }

    @Override
    public SwipeRefreshLayout srlPaperRead() {
        return srlPaperRead;
    }

    /**
     * The presenter uses this as the Context for requests, HTML rendering and the adapter;
     * getThisActivity is used to close the screen.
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
