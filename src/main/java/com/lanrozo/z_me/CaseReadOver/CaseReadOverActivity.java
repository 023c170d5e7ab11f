/*
 * Shows a pull-to-refresh list on a screen whose setup and data loading are done by
 * CaseReadOverPresenter. The activity inflates the layout, looks up the title text, close icon,
 * RecyclerView and SwipeRefreshLayout, and exposes them to the presenter through the
 * CaseReadOverView getters. It returns itself as both the context and the activity.
 */
package com.lanrozo.z_me.CaseReadOver;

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

@Route(path = "/Me/CaseReadOverActivity")
public class CaseReadOverActivity extends MvpActivity<CaseReadOverPresenter> implements CaseReadOverView {

    TextView tvTitle;
    ImageView ivBack;
    RecyclerView rvCaseRead;
    SwipeRefreshLayout srlCaseRead;

    @Override
    protected CaseReadOverPresenter createPresenter() {
        return new CaseReadOverPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window's background drawable before the activity is set up, so only the
        // inflated layout draws behind the views.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_read_over);
        // The order matters: attach the view, then look up the views, then call init. The
        // presenter's init reads the views through mvpView at once, and the getters return null
        // until getViews has run.
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }

    @Override
    public void getViews() {
        tvTitle = findViewById(R.id.Include_Title_Text);
        ivBack = findViewById(R.id.Include_Title_Close);
        rvCaseRead = findViewById(R.id.rv_case_read);
        srlCaseRead = findViewById(R.id.srl_case_read);
    }

    @Override
    public TextView Include_Title_Text() {
        return tvTitle;
    }

    @Override
    public ImageView Include_Title_Close() {
        return ivBack;
    }

    @Override
    public RecyclerView rvCaseRead() {
        return rvCaseRead;
    }

    @Override
    public SwipeRefreshLayout srlCaseRead() {
        return srlCaseRead;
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
