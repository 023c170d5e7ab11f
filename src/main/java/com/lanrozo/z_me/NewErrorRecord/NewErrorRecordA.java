/*
 * Hosts the error-record screen as an ARouter route. It inflates the layout, looks up the title
 * bar, refresh layout, tab header and two lists, and hands them to NewErrorRecordPresenter through
 * the NewErrorRecordView getters, which the presenter reads as soon as init runs.
 */
package com.lanrozo.z_me.NewErrorRecord;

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
import com.lanrozo.z_common.Custom.RecordTitleView;
import com.lanrozo.z_me.R;

@Route(path = "/Me/NewErrorRecordA")
public class NewErrorRecordA extends MvpActivity<NewErrorRecordPresenter> implements NewErrorRecordView {

    private SwipeRefreshLayout srlErrRecord;
    private RecordTitleView recordTitleView;
    private TextView Include_Title_Text;
    private ImageView Include_Title_Close,Include_Title_Share;
    private RecyclerView ErrorRecord_RecyclerView,rvErrTop;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drops the window background drawable so that only the inflated layout paints the screen.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_error_record);
        ARouter.getInstance().inject(this);
        // The presenter is attached before anything calls it, because init reads every view
        // through mvpView.
        mvpPresenter.attachView(this);
        getViews();
        // Must stay after getViews: init runs setView at once, and setView sets listeners on the
        // title views, so calling it first would meet unset fields.
        mvpPresenter.init();
    }

    /**
     * Supplies a new presenter for each activity instance.
     */
    @Override
    protected NewErrorRecordPresenter createPresenter() {
        return new NewErrorRecordPresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Include_Title_Share = findViewById(R.id.Include_Title_Share);
        srlErrRecord = findViewById(R.id.srl_new_err);
        recordTitleView = findViewById(R.id.record_title_view);
        ErrorRecord_RecyclerView = findViewById(R.id.ErrorRecord_RecyclerView);
        rvErrTop = findViewById(R.id.rv_err_top);
    }

    @Override
    public ImageView Include_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public TextView Include_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public ImageView Include_Title_Share() {
        return Include_Title_Share;
    }

    @Override
    public SwipeRefreshLayout getSrlErrRecord() {
        return srlErrRecord;
    }

    @Override
    public RecordTitleView getRecordTitleView() {
        return recordTitleView;
    }

    @Override
    public RecyclerView ErrorRecord_RecyclerView() {
        return ErrorRecord_RecyclerView;
    }

    @Override
    public RecyclerView getRvErrTop() {
        return rvErrTop;
    }

    /**
     * Both accessors return this activity; the presenter uses it as a Context for the request and
     * the adapters, and as an Activity to finish the screen.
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
