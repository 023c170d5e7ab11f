/*
 * Shows the video-course screen reached by its ARouter path. It inflates video_class_layout, finds
 * the title close icon, the title text and the course list, and passes itself to
 * VideoClassPresenter as the view. All loading and wiring happens in the presenter; the activity
 * only supplies those views and itself as Context and Activity.
 */
package com.lanrozo.z_course.VideoClass;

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

@Route(path = "/Course/VideoClassActivity")
public class VideoClassActivity extends MvpActivity<VideoClassPresenter> implements VideoClassView {
    private ImageView Include_Title_Close;
    private TextView Include_Title_Text;
    private RecyclerView Record_Recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drops the window background before the layout is set, so the layout is the only thing
        // drawn behind the content.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_class_layout);
        ARouter.getInstance().inject(this);
        // Order matters: the view is attached and the views are found before init, because init
        // reads them straight through the view getters.
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }

    @Override
    protected VideoClassPresenter createPresenter() {
        return new VideoClassPresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Close = (ImageView) findViewById(R.id.Include_Title_Close);
        Include_Title_Text = (TextView) findViewById(R.id.Include_Title_Text);
        Record_Recycler = (RecyclerView) findViewById(R.id.Record_Recycler);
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

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }
}
