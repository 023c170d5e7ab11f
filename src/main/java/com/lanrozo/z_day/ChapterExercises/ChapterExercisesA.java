/*
 * Shows the chapter exercise screen at route /Day/ChapterExercisesA and hands all of its behaviour
 * to ChapterExercisesPresenter. onCreate sets the layout and lets ARouter fill eid and viewType
 * from the intent. It then attaches itself to the presenter, looks up its views, and only then
 * calls the presenter's init. The remaining methods are accessors through which the presenter
 * reads the route parameters and the views it fills and wires. The activity also hands itself out
 * as both Context and Activity.
 */
package com.lanrozo.z_day.ChapterExercises;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.MainPageJump;
import com.lanrozo.z_day.R;
import com.google.android.material.tabs.TabLayout;

@Route(path = "/Day/ChapterExercisesA")
public class ChapterExercisesA extends MvpActivity<ChapterExercisesPresenter> implements ChapterExercisesView {
    TextView tvConsultation;
    TabLayout tlTop;
    View vTabBottom;
    RecyclerView rcvChapterExercises;

    SwipeRefreshLayout Exam_SwipeRefreshLayout;
    ImageView Include_Title_Close;
    TextView Include_Title_Text;

    ImageView ivAdImage;

    TextView tVTips;

    /**
     * Only set through setMainPageJump; null until something calls it.
     */
    private MainPageJump mainPageJump;

    /**
     * Filled from the "eid" extra by ARouter.inject in onCreate and stays 0 if the extra is
     * absent; the presenter sends it with every request.
     */
    @Autowired
    public int eid;
    /**
     * Filled from the "viewType" extra; the presenter's init copies it into its request type
     * before the first load.
     */
    @Autowired
    public int viewType;

    @Override
    public MainPageJump getMainPageJump() {
        return mainPageJump;
    }

    @Override
    public SwipeRefreshLayout getExam_SwipeRefreshLayout() {
        return Exam_SwipeRefreshLayout;
    }

    @Override
    public void setMainPageJump(MainPageJump mainPageJump) {
        this.mainPageJump = mainPageJump;
    }

    @Override
    protected ChapterExercisesPresenter createPresenter() {
        return new ChapterExercisesPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Clears the window's own background so that only the layout's background is drawn.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_exercises);
        // Must run before mvpPresenter.init, because init reads getViewType and the first request
        // it triggers reads getEid.
        ARouter.getInstance().inject(this);
        // The presenter's init works through its view, so the activity is attached before init is
        // called.
        mvpPresenter.attachView(this);
        // Views are looked up before init, because setView installs listeners on them straight
        // away and would get null views otherwise.
        getViews();
        mvpPresenter.init();
    }

    @Override
    public void getViews() {
        tvConsultation = findViewById(R.id.tv_consultation);
        rcvChapterExercises = findViewById(R.id.rcv_chapter_exercises);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Exam_SwipeRefreshLayout = findViewById(R.id.Exam_SwipeRefreshLayout);
        tlTop = findViewById(R.id.tl_top);
        vTabBottom = findViewById(R.id.v_tab_bottom);
        tVTips = findViewById(R.id.tv_tips);
        ivAdImage = findViewById(R.id.iv_ad_image);
    }

    @Override
    public int getEid() {
        return eid;
    }

    @Override
    public int getViewType() {
        return viewType;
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
    public TabLayout getTlTop() {
        return tlTop;
    }

    @Override
    public View getVTabBottom() {
        return vTabBottom;
    }

    @Override
    public TextView getTVTips() {
        return tVTips;
    }

    @Override
    public RecyclerView rcvChapterExercises() {
        return rcvChapterExercises;
    }

    @Override
    public TextView tvConsultation() {
        return tvConsultation;
    }

    @Override
    public ImageView getIvAdImage() {
        return ivAdImage;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the activity itself, which the presenter uses as the Context for requests, Glide
     * loads and answer navigation.
     */
    @Override
    public Context getActivityContext() {
        return this;
    }

    /**
     * Returns the same instance as an Activity, so the presenter can set a result and finish the
     * screen.
     */
    @Override
    public Activity getThisActivity() {
        return this;
    }

}
