/*
 * Hosts the study-record screen. It inflates record_layout, finds the title text, close button and
 * record list, and exposes them to a RecordPresenter through the RecordView getters. The presenter
 * fills and pages the list, while the activity supplies the views and itself as Context and
 * Activity.
 */
package com.lanrozo.z_course.Record;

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

@Route(path = "/Course/RecordActivity")
public class RecordActivity extends MvpActivity<RecordPresenter> implements RecordView {
    private ImageView Include_Title_Close;
    private TextView Include_Title_Text;
    private RecyclerView Record_Recycler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //不设置窗口背景，设置全透明
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_layout);
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        // Views must be found before init, since setView reads the close button and title through
        // the getters right away and would otherwise get null.
        getViews();
        mvpPresenter.init();
    }

    @Override
    protected RecordPresenter createPresenter() {
        return new RecordPresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Record_Recycler = findViewById(R.id.Record_Recycler);
    }


    @Override
    public ImageView getInclude_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public TextView getInclude_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public RecyclerView getRecord_Recycler() {
        return Record_Recycler;
    }

    /**
     * This Context goes into the first-page request and into the list adapter.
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
