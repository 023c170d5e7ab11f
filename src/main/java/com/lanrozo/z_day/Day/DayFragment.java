/*
 * Hosts the daily-practice screen as a thin view layer. It inflates the layout, looks up its
 * widgets and hands each one out through the DayView getters, while DayPresenter does all data
 * loading and click handling. When the view is created, it attaches itself to the presenter,
 * registers with the default EventBus and binds the widgets, and only then calls init, so the
 * presenter finds every widget already assigned. A sticky String event with the text
 * "ChangeLoginState" makes the presenter re-read the user's subject and reload. Unregistration
 * happens in onDestroy.
 */
package com.lanrozo.z_day.Day;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.MvpFragment;
import com.lanrozo.z_common.MainPageJump;
import com.lanrozo.z_day.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DayFragment extends MvpFragment<DayPresenter> implements DayView {
    private LinearLayout llExamTitle, llStudyBg;
    private TextView tvTitleName, tvConsultation, tvTodayStudy, tvTodayExam, tvTodayAccuracy, tvExamCountdown;
    private ImageView ivDown, ivAdBottom, ivExamCountdown, ivAdvertisement;
    private RecyclerView rcvMenu, rcvChapter;
    private SwipeRefreshLayout Exam_SwipeRefreshLayout;
    /**
     * Only read and written through the DayView accessors; nothing in this class assigns it except
     * setMainPageJump.
     */
    private MainPageJump mainPageJump;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.day_fragment1_fragment, null, false);
    }

    /**
     * Receives every String posted on the default bus, on the main thread. Because it is sticky,
     * it also gets the last such String when this fragment registers. Only the exact text
     * "ChangeLoginState" does anything; any other string falls through the switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ChangeLoginState(String event) {
        switch (event) {
            case "ChangeLoginState":
                Log.i("HomeFragment--", "ChangeLoginState");
                mvpPresenter.changeSpinner();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated; without it the bus would keep a reference
        // to the destroyed fragment and keep calling ChangeLoginState on it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached before init so that mvpView is already set when the presenter starts using the
        // view.
        mvpPresenter.attachView(this);
        // onViewCreated can run again on the same instance when the view is rebuilt before
        // onDestroy, and EventBus throws on a second registration of the same subscriber, so the
        // check skips it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Widgets must be assigned before init, because init wires listeners and texts onto them
        // through the getters.
        getViews(view);
        mvpPresenter.init();
    }

    @Override
    public Context getActivityContext() {
        // Returns the activity field kept by the MvpFragment base; the presenter uses it as the
        // Context for requests, Glide loads and inflation.
        return activity;
    }

    @Override
    public Activity getThisActivity() {
        return activity;
    }

    @Override
    protected DayPresenter createPresenter() {
        return new DayPresenter();
    }

    /**
     * Fills every widget field from the inflated layout; each getter below just returns its field,
     * so it stays null until this has run.
     */
    @Override
    public void getViews(View view) {
        llExamTitle = view.findViewById(R.id.ll_exam_title);
        ivDown = view.findViewById(R.id.iv_down);
        llStudyBg = view.findViewById(R.id.ll_study_bg);
        rcvChapter = view.findViewById(R.id.rcv_chapter);
        tvConsultation = view.findViewById(R.id.tv_consultation);
        Exam_SwipeRefreshLayout = view.findViewById(R.id.Exam_SwipeRefreshLayout);
        ivExamCountdown = view.findViewById(R.id.iv_exam_countdown);
        tvExamCountdown = view.findViewById(R.id.tv_exam_countdown);
        ivAdvertisement = view.findViewById(R.id.iv_advertisement);
        tvTitleName = view.findViewById(R.id.tv_title_name);
        tvTodayStudy = view.findViewById(R.id.tv_today_study);
        tvTodayExam = view.findViewById(R.id.tv_today_exam);
        tvTodayAccuracy = view.findViewById(R.id.tv_accuracy);
        rcvMenu = view.findViewById(R.id.rcv_menu);
        ivAdBottom = view.findViewById(R.id.iv_ad_bottom);
    }

    @Override
    public LinearLayout getLlStudyBg() {
        return llStudyBg;
    }

    @Override
    public TextView tvTodayStudy() {
        return tvTodayStudy;
    }

    @Override
    public TextView tvTodayExam() {
        return tvTodayExam;
    }

    @Override
    public TextView tvTodayAccuracy() {
        return tvTodayAccuracy;
    }

    @Override
    public ImageView ivAdvertisement() {
        return ivAdvertisement;
    }

    @Override
    public TextView tvConsultation() {
        return tvConsultation;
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
        this.mainPageJump = mainPageJump;
    }
}
