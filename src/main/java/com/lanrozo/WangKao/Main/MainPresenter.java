/*
 * Builds the five main pages, attaches them to the activity's pager and bottom bar, and routes
 * page switches. Every fragment gets the same MainPageJump callback, which location also calls, so
 * fragments and the activity switch pages through one path that moves pager and bar together. init
 * must run after the view is attached, since each step reads the pager, bar or activity through
 * mvpView; it ends by requesting the app version.
 */
package com.lanrozo.WangKao.Main;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.lanrozo.WangKao.Net.MainRequestServiceFactory;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_base.MvpFragment;
import com.lanrozo.z_common.MainPageJump;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.SimpleFragmentAdapter;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_day.Day.DayFragment;
import com.lanrozo.z_day.ExamPoints.ExamPointsFragment;
import com.lanrozo.z_exam.Course.CourseFragment;
import com.lanrozo.z_home.Home.HomeFragment;
import com.lanrozo.z_me.Me.MeFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter extends BasePresenter<MainView> {

    /**
     * Filled by setMain_ViewPager; insertion order fixes page indexes: 0 home, 1 exam points, 2
     * day, 3 course, 4 me.
     */
    private List<MvpFragment> fragments = new ArrayList<>();


    /**
     * Shared by all five fragments and by location; the type argument is not used.
     */
    MainPageJump mainPageJump = new MainPageJump() {
        @Override
        public void PageJump(int index, int type) {
            // 只有当前在最后一页时才允许跳转到首页
            if (mvpView.Main_ViewPager().getCurrentItem() != mvpView.Main_ViewPager().getChildCount() - 1 && index == 0) {
                return;
            }
            // Pager and bar are set to the same index so the bar's highlight matches the shown
            // page.
            mvpView.Main_ViewPager().setCurrentItem(index);
            mvpView.getBottomNavigationBar().setCurrentPage(index);
            int currentItem = mvpView.Main_ViewPager().getCurrentItem();
            int childCount = mvpView.Main_ViewPager().getChildCount() - 1;

        }
    };


    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        setMain_ViewPager();
        getAppVersion();
    }


    public void location(int index) {
        mainPageJump.PageJump(index, 0);
    }


    private void setMain_ViewPager() {
        HomeFragment homeFragment = new HomeFragment();//首页
        homeFragment.setMainPageJump(mainPageJump);

        ExamPointsFragment examPointsFragment = new ExamPointsFragment();//考点
        examPointsFragment.setMainPageJump(mainPageJump);

        DayFragment dayFragment = new DayFragment();
        dayFragment.setMainPageJump(mainPageJump);

        CourseFragment courseFragment = new CourseFragment();//课程
        courseFragment.setMainPageJump(mainPageJump);

        MeFragment meFragment = new MeFragment();//我的
        meFragment.setMainPageJump(mainPageJump);

        fragments.add(homeFragment);
        fragments.add(examPointsFragment);
        fragments.add(dayFragment);
        fragments.add(courseFragment);
        fragments.add(meFragment);


        // The cast requires the hosting activity to be a FragmentActivity; the adapter serves the
        // fragments list in its order.
        mvpView.Main_ViewPager().setAdapter(new SimpleFragmentAdapter(((FragmentActivity) mvpView.getThisActivity()).getSupportFragmentManager(), fragments));

        // A limit of 5 keeps every page alive, so homeFragment stays reachable when other pages
        // are shown and can be told to stop playback.
        mvpView.Main_ViewPager().setOffscreenPageLimit(5);


        // 判断是否在首页了，不在首页停止视频
        mvpView.Main_ViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                SimpleUtils.setLog("onPageSelected" + position);
                // 首页暂停播放
                if (position != 0) {
                    // homeFragment is the instance captured above, the same one placed at index 0.
                    homeFragment.onPlayerStop();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });


        // Links the bar to this pager so the two stay in step.
        mvpView.getBottomNavigationBar().setViewPager(mvpView.Main_ViewPager());
        mvpView.getBottomNavigationBar().setOnListener(new BottomNavigationBar.onBottomNavClickListener() {
            @Override
            public void onIconClick(int index, int value) {

            }

            @Override
            public void onCenterIconClick() {
                RouteActivity.getIntelligentSearchActivity();
            }
        });

    }


    private void getAppVersion() {
        // Uses the activity context from the view; called once per init, after the pager is set
        // up.
        MainRequestServiceFactory.getAppVersion(mvpView.getActivityContext());
    }


}
