/*
 * Screen at the "/Exam/LiveCourseActivity" route that lists live course groups. onCreate inflates
 * the layout, fills eid from the intent, attaches itself to a LiveCoursePresenter and looks up its
 * four views. It then hands control to the presenter, which reads those views and eid back through
 * the LiveCourseView getters.
 */
package com.lanrozo.z_exam.LiveCourse;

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
import com.lanrozo.z_exam.R;

@Route(path = "/Exam/LiveCourseActivity")
public class LiveCourseActivity extends MvpActivity<LiveCoursePresenter> implements LiveCourseView {
    private ImageView Include_Title_Close;

    private TextView Include_Title_Text;

    private RecyclerView live_Recycler;

    private SwipeRefreshLayout live_SwipeRefreshLayout;

    // Filled from the "eid" intent extra by ARouter injection
    public int eid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.live_course_layout);
        // Must come before mvpPresenter.init(), because init starts the list request, which reads
        // eid through getEid(); without the injection the request would send the field default 0.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        getViews();

        // Called last because the presenter's setView dereferences the views that getViews stores;
        // calling it earlier would hit null fields.
        mvpPresenter.init();
    }

    @Override
    protected LiveCoursePresenter createPresenter() {
        return new LiveCoursePresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);

        live_Recycler = findViewById(R.id.live_Recycler);
        live_SwipeRefreshLayout = findViewById(R.id.live_SwipeRefreshLayout);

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
    public RecyclerView getLive_Recycler() {
        return live_Recycler;
    }

    @Override
    public SwipeRefreshLayout getLive_SwipeRefreshLayout() {
        return live_SwipeRefreshLayout;
    }

    @Override
    public int getEid() {
        return eid;
    }

    @Override
    public Context getActivityContext() {
        // The same instance is returned here and by getThisActivity, so the presenter uses it both
        // as a Context and to finish the screen.
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }
}
