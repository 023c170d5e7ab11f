/*
 * Hosts the exam-points page as an MVP fragment. It inflates the page and binds the title bar,
 * banner, menu and chapter lists, refresh layout, counters and countdown views, then exposes them
 * to ExamPointsPresenter through ExamPointsView getters. While registered, it listens on EventBus
 * for String events and asks the presenter to refresh its spinner after a login change.
 * onViewCreated fixes the order: attach the presenter, register, bind the views, then init.
 */
package com.lanrozo.z_day.ExamPoints;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lanrozo.z_base.MvpFragment;
import com.lanrozo.z_common.MainPageJump;
import com.lanrozo.z_day.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamPointsFragment extends MvpFragment<ExamPointsPresenter> implements ExamPointsView {

    private MainPageJump mainPageJump;
    private LinearLayout llExamTitle;
    private TextView tvTitleName;
    private ImageView ivDown;
    private BGABanner examBGABanner;
    private RecyclerView rcvMenu;
    private ImageView ivAdBottom;
    private RecyclerView rcvChapter;
    private SwipeRefreshLayout Exam_SwipeRefreshLayout;
    private TextView tvStudyCount,tvTips;
    private ImageView ivExamCountdown;
    private TextView tvExamCountdown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page is inflated without a parent and not attached here; the fragment manager adds
        // the returned root to the container.
        return inflater.inflate(R.layout.exam_points_fragment, null, false);
    }


    /**
     * Sticky subscription to any String event, delivered on the main thread, so the latest sticky
     * String posted before registration arrives as soon as register runs. Only the
     * "ChangeLoginState" message does anything; other strings fall through the switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ChangeLoginState(String mes) {
        switch (mes) {
            case "ChangeLoginState":
                Log.i("HomeFragment--", "ChangeLoginState");
                mvpPresenter.changeSpinner();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaching comes before register, so a sticky event delivered during registration reaches
        // a presenter already attached to this view.
        mvpPresenter.attachView(this);
        EventBus.getDefault().register(this);
        getViews(view);
        mvpPresenter.init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is recreated with the fragment kept, so onViewCreated registers again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Context getActivityContext() {
        // Returns the activity field inherited from the base fragment; getThisActivity returns the
        // same object.
        return activity;
    }

    @Override
    public Activity getThisActivity() {
        return activity;
    }

    @Override
    protected ExamPointsPresenter createPresenter() {
        return new ExamPointsPresenter();
    }

    @Override
    public void getViews(View view) {
        // IDs are looked up in the view passed from onViewCreated; findViewById returns null for
        // an ID that is not in the layout.
        llExamTitle = (LinearLayout) view.findViewById(R.id.ll_exam_title);
        ivDown = (ImageView) view.findViewById(R.id.iv_down);
        examBGABanner = (BGABanner) view.findViewById(R.id.exam_BGABanner);
        rcvChapter = (RecyclerView) view.findViewById(R.id.rcv_chapter);
        Exam_SwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.Exam_SwipeRefreshLayout);
        tvStudyCount = (TextView) view.findViewById(R.id.tv_study_count);
        tvTips = (TextView) view.findViewById(R.id.tv_tips);
        ivExamCountdown = (ImageView) view.findViewById(R.id.iv_exam_countdown);
        tvExamCountdown = (TextView) view.findViewById(R.id.tv_exam_countdown);
        tvTitleName = (TextView) view.findViewById(R.id.tv_title_name);
        rcvMenu = (RecyclerView) view.findViewById(R.id.rcv_menu);
        ivAdBottom = (ImageView) view.findViewById(R.id.iv_ad_bottom);

    }

    @Override
    public TextView tvTitleName() {
        return tvTitleName;
    }

    @Override
    public LinearLayout getLlExamTitle() {
        return llExamTitle;
    }

    @Override
    public ImageView getIvDown() {
        return ivDown;
    }

    @Override
    public BGABanner getExamBGABanner() {
        return examBGABanner;
    }

    @Override
    public RecyclerView getRcvMenu() {
        return rcvMenu;
    }

    @Override
    public ImageView getIvAdBottom() {
        return ivAdBottom;
    }

    @Override
    public RecyclerView rcvChapter() {
        return rcvChapter;
    }

    @Override
    public SwipeRefreshLayout Exam_SwipeRefreshLayout() {
        return Exam_SwipeRefreshLayout;
    }

    @Override
    public TextView getTvStudyCount() {
        return tvStudyCount;
    }

    @Override
    public TextView getTvTips() {
        return tvTips;
    }

    @Override
    public ImageView getIvExamCountdown() {
        return ivExamCountdown;
    }

    @Override
    public TextView getTvExamCountdown() {
        return tvExamCountdown;
    }

    @Override
    public MainPageJump getMainPageJump() {
        return mainPageJump;
    }

    @Override
    public void setMainPageJump(MainPageJump mainPageJump) {
        this.mainPageJump=mainPageJump;
    }

}
