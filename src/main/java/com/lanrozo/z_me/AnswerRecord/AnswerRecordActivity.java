/*
 * Hosts the answer-record list screen. It inflates the layout, looks up the title bar, the type
 * tab view, the RecyclerView and its SwipeRefreshLayout, and exposes them through AnswerRecordView
 * to AnswerRecordPresenter. All loading, paging, tab switching and navigation live in the
 * presenter; the activity only supplies widgets, its context and itself.
 */
package com.lanrozo.z_me.AnswerRecord;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Custom.RecordTitleView;
import com.lanrozo.z_me.R;

/**
 * 答题记录

 */
@Route(path = "/Me/AnswerRecordActivity")
public class AnswerRecordActivity extends MvpActivity<AnswerRecordPresenter> implements AnswerRecordView {
    private ImageView Include_Title_Close;
    private TextView Include_Title_Text;
    private RecordTitleView recordTitleView;
    private RecyclerView AnswerRecord_Recycler;
    private SwipeRefreshLayout AnswerRecord_SwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the window background leaves the layout as the only thing drawn behind the
        // list.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answerrecord_layout);
        // The presenter must be attached and the widgets found before init, since init immediately
        // sets listeners on them and starts the first page request.
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }

    @Override
    protected AnswerRecordPresenter createPresenter() {
        return new AnswerRecordPresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        recordTitleView = findViewById(R.id.record_title_view);
        AnswerRecord_Recycler = findViewById(R.id.AnswerRecord_Recycler);
        AnswerRecord_SwipeRefreshLayout = findViewById(R.id.AnswerRecord_SwipeRefreshLayout);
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
    public RecordTitleView getRecordTitleView() {
        return recordTitleView;
    }

    @Override
    public RecyclerView AnswerRecord_Recycler() {
        return AnswerRecord_Recycler;
    }

    @Override
    public SwipeRefreshLayout AnswerRecord_SwipeRefreshLayout() {
        return AnswerRecord_SwipeRefreshLayout;
    }

    @Override
    public Context getActivityContext() {
        // Returns this activity; the presenter passes it to requests and to the adapter it builds.
        return this;
    }

    @Override
    public Activity getThisActivity() {
        // Returns this activity so the presenter can finish it from the close button.
        return this;
    }
}
