/*
 * Hosts the day-one exam list screen, reached through the ARouter path /Day/DayOneActivity.
 * onCreate inflates the layout, fills eid from the intent, attaches the presenter and binds the
 * list and close-button views, in that order. It then starts the presenter, which reads those
 * views back through the DayOneView getters.
 */
package com.lanrozo.z_day.DayOne;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_day.R;

@Route(path = "/Day/DayOneActivity")
public class DayOneActivity extends MvpActivity<DayOnePresenter> implements DayOneView {

    private RecyclerView Day_Recycler_Exam1;
    ImageView Include_Title_Close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window background before the content is set, so only the layout's own
        // background is drawn.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_one);
        // Must run before init, because the presenter's request reads getEid.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        getViews();
        // Runs last because the presenter uses the views bound just above.
        mvpPresenter.init();
    }

    @Override
    public void getViews() {
        Day_Recycler_Exam1 = (RecyclerView) findViewById(R.id.Day_Recycler_Exam1);
        Include_Title_Close = (ImageView) findViewById(R.id.Include_Title_Close);
    }

    @Override
    protected DayOnePresenter createPresenter() {
        return new DayOnePresenter();
    }

    @Override
    public RecyclerView Day_Recycler_Exam1() {
        return Day_Recycler_Exam1;
    }

    @Override
    public ImageView Include_Title_Close() {
        return Include_Title_Close;
    }

    // Filled from the "eid" intent extra by the ARouter injector
    int eid = 0;

    @Override
    public int getEid() {
        return eid;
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
