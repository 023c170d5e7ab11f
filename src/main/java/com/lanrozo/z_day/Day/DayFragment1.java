/*
 * Home-page fragment that binds its widgets and hands them to DayPresenter1, which fills them
 * through the DayView1 accessors. onViewCreated fixes the order: attach the presenter, register
 * with EventBus, bind the views, then let the presenter initialise. A sticky "ChangeLoginState"
 * string event asks the presenter to refresh the spinner. updateTitle shows either the spinner or
 * a title text, depending on whether a user token is stored.
 */
package com.lanrozo.z_day.Day;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrozo.z_base.MvpFragment;
import com.lanrozo.z_common.MainPageJump;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_day.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页中的Fragment
 */
public class DayFragment1 extends MvpFragment<DayPresenter1> implements DayView1 {
    private ImageView ivAdvertisement;
    /** 考试转向的控件 */
    private MaterialSpinner Exam_Spinner;
    /** 考试顶部跳转的监听 */
    private MainPageJump mainPageJump;

    TextView tvConsultation;//考点，网校咨询教室
    private SwipeRefreshLayout Exam_SwipeRefreshLayout;
    private RecyclerView rcvChapter;

    TextView tvTitleName;
    ImageView ivJumpMe;


    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes on the layout's root element are ignored;
        // the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.day_fragment1_fragment, null, false);
    }

    /**
     * 更新登录状态--订阅事件
     * @param str
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ChangeLoginState(String str) {
        // Any other string posted on the bus is ignored. Because the subscription is sticky, a
        // login change posted before this fragment registered is still delivered when it
        // registers.
        switch (str) {
            case "ChangeLoginState":
                Log.i("HomeFragment--", "ChangeLoginState");
                mvpPresenter.changeSpinner();//改变那玩意
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens only when the fragment is destroyed, so the subscription outlives
        // a destroyed view; the isRegistered check below keeps a re-created view from registering
        // twice, which EventBus rejects with an exception.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mvpPresenter.attachView(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This must run before init, because the presenter reads widgets through the accessors
        // below, and those return null until getViews has assigned them.
        getViews(view);
        mvpPresenter.init();
    }

    /**
     * updateTitle
     * 更新 考试，与 精准刷题 的桌面布局
     * */
    public void updateTitle(){
        // Returns early when the views are not yet bound, for example if this is called before
        // onViewCreated.
        if (Exam_Spinner == null) {
            return;
        }

        // With no stored token the spinner is shown and the title hidden; with a token the title
        // takes the user's getKemu value instead.
        if (SimpleUtils.getUserMessageToken() == null) {
            Exam_Spinner.setVisibility(View.VISIBLE);
            tvTitleName.setVisibility(View.GONE);
        }else {
            Exam_Spinner.setVisibility(View.GONE);
            tvTitleName.setVisibility(View.VISIBLE);
            tvTitleName.setText(UserFule.GetUser(getActivityContext()).getKemu());
        }
    }

    @Override
    public Context getActivityContext() {
        // Both context accessors return the same activity field inherited from MvpFragment.
        return activity;
    }

    @Override
    public Activity getThisActivity() {
        return activity;
    }

    @Override
    protected DayPresenter1 createPresenter() {
        return new DayPresenter1();
    }

    @Override
    public void getViews(View view) {
        Exam_Spinner = view.findViewById(R.id.Exam_Spinner);
        rcvChapter = view.findViewById(R.id.rcv_chapter);
        tvConsultation = view.findViewById(R.id.tv_consultation);
        Exam_SwipeRefreshLayout = view.findViewById(R.id.Exam_SwipeRefreshLayout);
        ivJumpMe = view.findViewById(R.id.iv_jump_me);
        ivAdvertisement = view.findViewById(R.id.iv_advertisement);
        tvTitleName = view.findViewById(R.id.tv_title_name);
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
    public MaterialSpinner Exam_Spinner() {
        return Exam_Spinner;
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
    public ImageView ivJumpMe() {
        return ivJumpMe;
    }

    @Override
    public MainPageJump getMainPageJump() {
        // Returns null until setMainPageJump is called; nothing in this class sets it.
        return mainPageJump;
    }

    @Override
    public void setMainPageJump(MainPageJump mainPageJump) {
        this.mainPageJump = mainPageJump;
    }

}
