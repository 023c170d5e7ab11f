/*
 * Hosts the main screen: a pager of five fragment pages with a bottom navigation bar, driven by
 * MainPresenter. onCreate inflates the layout, looks up both views and attaches the presenter
 * before calling init, so the presenter's setup can reach the pager and bar through MainView.
 * Pages then switch on three outside signals: sticky EventBus strings, a RESULT_OK activity
 * result, and a flag checked on resume. At startup, incomplete download records are cleared.
 */
package com.lanrozo.WangKao.Main;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.lanrozo.WangKao.R;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.SimpleUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
@Route(path = "/App/MainActivity")
public class MainActivity extends MvpActivity<MainPresenter> implements MainView{

    ViewPager Main_ViewPager;

    BottomNavigationBar bottomNavigationBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉默认背景
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        ARouter.getInstance().inject(this);
        // The view must be attached and getViews run before init, because init reads the pager,
        // bar and activity through the MainView getters.
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
        // Registered after init so the pager already has its adapter; backMe is sticky, so an
        // event posted before this activity existed is delivered on registration.
        EventBus.getDefault().register(this);

        // Each download entry that Aria reports as not complete has its data deleted on every
        // creation, so no partial task carries over.
        List<DownloadEntity> allNotCompleteTask = Aria.download(this).getAllNotCompleteTask();
        if (allNotCompleteTask != null) {
            for (DownloadEntity downloadEntity : allNotCompleteTask) {
                downloadEntity.deleteData();
            }
        }

    }



    /**
     * Only the strings BackMe and BackCourse act; any other string is ignored. BackMe goes to the
     * last page (adapter count 5 gives index 4) and removes its sticky copy so it is not replayed
     * on the next registration; BackCourse goes to index 2 and its sticky copy stays.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void backMe(String event) {
        switch (event) {
            case "BackMe":
                EventBus.getDefault().removeStickyEvent(event);
                mvpPresenter.location(Main_ViewPager.getAdapter().getCount() - 1);

                break;
            case "BackCourse":
                mvpPresenter.location(2);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Paired with the register call in onCreate so the destroyed activity receives no further
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, moves to page index 1.
        switch (resultCode) {
            case Activity.RESULT_OK:
                mvpPresenter.location(1);
                break;
        }
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public void getViews() {
        Main_ViewPager = findViewById(R.id.Main_ViewPager);
        bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);
    }


    @Override
    public void onBackPressed() {
       OnTwoBack();
    }

    @Override
    public ViewPager Main_ViewPager() {
        return Main_ViewPager;
    }

    @Override
    public BottomNavigationBar getBottomNavigationBar() {
        return bottomNavigationBar;
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 有标记且已登录时切换到最后一页
        if (UserFule.pageJumpFlag == 1 && SimpleUtils.getUserMessageToken() != null) {
            ViewPager pager = Main_ViewPager;
            pager.setCurrentItem(pager.getChildCount() - 1);
            bottomNavigationBar.setCurrentPage(Main_ViewPager.getChildCount() - 1);
            UserFule.pageJumpFlag = 0;
        }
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
