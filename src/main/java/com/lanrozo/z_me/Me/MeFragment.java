/*
 * Hosts the "me" page as a fragment. It binds its widgets into fields, exposes them through
 * MeView, and lets MePresenter fill them on init. The top user area and the study duration are
 * refreshed from two paths: a sticky EventBus String event and the page becoming visible. Both
 * paths ask for the study duration only when a user token exists and UserFule.pageJumpFlag is 0.
 * On resume, and on a logout result from settings, it asks the MainPageJump that was set from
 * outside to switch to page 0.
 */
package com.lanrozo.z_me.Me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.MvpFragment;
import com.lanrozo.z_common.MainPageJump;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_me.R;
import com.lanrozo.z_me.Settings.SettingsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends MvpFragment<MePresenter> implements MeView {

    /**
     * These fields hold views that getViews() finds once; they are null until onViewCreated runs.
     */
    private ImageView ivSettings;
    private ImageView ivUserIcon;
    private TextView tvUsername;
    private TextView tvExam;//考试
    private LinearLayout llQuestionTeacher;
    private TextView tvQuestionTeacher;
    private TextView tvUserIdentity;
    private RecyclerView rvCourse;
    private LinearLayout llMessgeLook;
    private RecyclerView rvMessageView;
    private RecyclerView rvStudyView;
    private LinearLayout llChangeExam;
    private ImageView ivChangeExam;

    private ImageView ivMessage;
    private ImageView ivScan;

    /**
     * Page switcher set by the host through setMainPageJump. It stays null until then, which is
     * why onResume checks it before use.
     */
    private MainPageJump mainPageJump;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_* attributes from the XML are not
        // applied at this point; the fragment manager attaches the returned view to the container.
        return inflater.inflate(R.layout.me_fragment,null,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens here and is undone only in onDestroy. Keep the two in step, or
        // events keep reaching a destroyed fragment.
        // The presenter is attached and the views bound before init(), because init() reads them
        // through the MeView getters.
        mvpPresenter.attachView(this);
        getViews(view);
        mvpPresenter.init();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Sticky and on the main thread, so registering in onViewCreated delivers the latest sticky
     * String at once, after the views exist. Every posted String reaches this method, so only
     * strings containing "ChangeLoginState" cause a refresh.
     */
    @Subscribe(sticky = true ,threadMode = ThreadMode.MAIN)
    public void ChangeLoginState(String state){
        SimpleUtils.setLog(state);
        if (state.contains("ChangeLoginState")) {
            mvpPresenter.setTopUserView();
            //刷新学习时长
            if (SimpleUtils.getUserMessageToken() != null && UserFule.pageJumpFlag == 0) {
                mvpPresenter.requstStudyDuration(0, "");
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SimpleUtils.setLog("setUserVisibleHint" + isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            // Same refresh as ChangeLoginState, run each time the page becomes visible to the
            // user.
            mvpPresenter.setTopUserView();
            //刷新学习时长
            if (SimpleUtils.getUserMessageToken() != null && UserFule.pageJumpFlag == 0) {
                mvpPresenter.requstStudyDuration(0, "");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SimpleUtils.setLog("onResume");
        // If pageJumpFlag is 1 and no stored user is left, jump to page 0. pageJumpFlag is reset only
        // when a jump target exists, so without one the check repeats on the next resume.
        if (UserFule.pageJumpFlag == 1) {
            if (UserFule.GetUser(getActivityContext()) == null) {
                if (getMainPageJump() != null) {
                    getMainPageJump().PageJump(0, 0);
                    UserFule.pageJumpFlag = 0;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        SimpleUtils.setLog("onStart");
    }

    @Override
    public void onPause() {
        super.onPause();
        SimpleUtils.setLog("onPause");
    }

    @Override
    public Context getActivityContext() {
        // Returns the inherited activity field, which serves the presenter as both its context and
        // its activity.
        return activity;
    }

    @Override
    public Activity getThisActivity() {
        return activity;
    }

    @Override
    protected MePresenter createPresenter() {
        return new MePresenter();
    }

    @Override
    public void getViews(View view) {
        ivSettings = (ImageView) view.findViewById(R.id.iv_settings);
        ivUserIcon = (ImageView) view.findViewById(R.id.iv_user_icon);
        tvUsername = (TextView) view.findViewById(R.id.tv_username);
        tvExam = (TextView) view.findViewById(R.id.tv_exam);
        llQuestionTeacher = (LinearLayout) view.findViewById(R.id.ll_question_teacher);
        tvQuestionTeacher = (TextView) view.findViewById(R.id.tv_question_teacher);
        tvUserIdentity = (TextView) view.findViewById(R.id.tv_user_identity);
        rvCourse = (RecyclerView) view.findViewById(R.id.rv_course);
        llMessgeLook = (LinearLayout) view.findViewById(R.id.ll_messge_look);
        rvMessageView = (RecyclerView) view.findViewById(R.id.rv_message_view);
        rvStudyView = (RecyclerView) view.findViewById(R.id.rv_study_view);
        llChangeExam = (LinearLayout) view.findViewById(R.id.ll_change_exam);
        ivChangeExam = (ImageView) view.findViewById(R.id.iv_change_exam);
        ivMessage = (ImageView) view.findViewById(R.id.iv_message);
        ivScan = (ImageView) view.findViewById(R.id.iv_scan);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is compared. The request code and data are ignored, so any started
        // activity that returns SettingsActivity.Login_out triggers the jump to page 0.
        if (resultCode == SettingsActivity.Login_out) {
            //登出后跳转到首页
            getMainPageJump().PageJump(0, 0);
        }
    }

    @Override
    public ImageView getIvSettings() {
        return ivSettings;
    }

    @Override
    public ImageView getIvUserIcon() {
        return ivUserIcon;
    }

    @Override
    public TextView getTvUsername() {
        return tvUsername;
    }

    @Override
    public TextView getTvExam() {
        return tvExam;
    }

    @Override
    public LinearLayout getLlQuestionTeacher() {
        return llQuestionTeacher;
    }

    @Override
    public TextView getTvQuestionTeacher() {
        return tvQuestionTeacher;
    }

    @Override
    public TextView getTvUserIdentity() {
        return tvUserIdentity;
    }

    @Override
    public RecyclerView getRvCourse() {
        return rvCourse;
    }

    @Override
    public LinearLayout getLlMessgeLook() {
        return llMessgeLook;
    }

    @Override
    public RecyclerView getRvMessageView() {
        return rvMessageView;
    }

    @Override
    public RecyclerView getRvStudyView() {
        return rvStudyView;
    }

    @Override
    public LinearLayout getLlChangeExam() {
        return llChangeExam;
    }

    @Override
    public ImageView getIvChangeExam() {
        return ivChangeExam;
    }

    @Override
    public MainPageJump getMainPageJump() {
        return mainPageJump;
    }

    @Override
    public void setMainPageJump(MainPageJump mainPageJump) {
        this.mainPageJump = mainPageJump;
    }

    @Override
    public ImageView getIvMessage() {
        return ivMessage;
    }

    @Override
    public ImageView getIvScan() {
        return ivScan;
    }
}
