/*
 * Hosts the course page: it inflates the course layout, stores each widget in a field, and hands
 * those widgets to CoursePresenter through the CourseView getters so the presenter can fill and
 * wire them. Setup in onViewCreated runs in a fixed order: the presenter is attached, the fragment
 * subscribes to EventBus, the widgets are looked up, and only then is the presenter's init called.
 * String events on the bus trigger later reloads and navigation. The marquee is started and
 * stopped with the fragment's visible lifetime.
 */
package com.lanrozo.z_exam.Course;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lanrozo.z_base.MvpFragment;
import com.lanrozo.z_common.MainPageJump;
import com.lanrozo.z_exam.R;
import com.gongwen.marqueen.MarqueeView;
import com.google.android.material.appbar.AppBarLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程Fragment对象
 */
public class CourseFragment extends MvpFragment<CoursePresenter> implements CourseView {
    /**
     * Null until getViews assigns them from the inflated layout; the presenter reads them only
     * through the CourseView getters.
     */
    private LinearLayout llExamSearch,llExamService,llExamTitle;
    private TextView tvExamTitle;
    private SwipeRefreshLayout course_SwipeRefreshLayout;
    private NestedScrollView course_NestedScrollView;
    private AppBarLayout courseAppBar;
    private BGABanner course_BGABanner;
    private RecyclerView rvCourseItem;
    private MarqueeView marqueeView;
    private TextView tvTrainTitle,tvLiveTitle,tvAuditionTitle,tvAdvantageTitle,tvTrainMore,tvLiveMore,tvAuditionMore,tvLivingMore,tvTrainExamTitle,tvTrainExamTip;
    private RecyclerView courseTrainRecycler,courseLiveRecycler,courseAuditionRecycler,courseAdvantageRecycler,courseLivingRecycler;
    private RelativeLayout rlLivingBg,rlTrainBg;
    private ImageView tvAdvantageMore;
    /**
     * Supplied from outside through setMainPageJump; the BackMe event calls it, so it must be set
     * before that event arrives.
     */
    private MainPageJump mainPageJump;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent and attachToRoot false, so the root's layout parameters are not
        // resolved against the container; the fragment framework attaches the returned view
        // itself.
        return inflater.inflate(R.layout.course_fragment, null,false);
    }
    /**
     * Sticky subscription: a String posted as sticky before this fragment registers is still
     * delivered once it registers. MAIN mode runs the handler on the UI thread, where the
     * presenter and the views may be touched.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ChangeLoginState(String msg) {
        // Every posted String reaches this handler, so only the two known messages act and the
        // default branch ignores any other text.
        switch (msg){
            case "ChangeLoginState":
                Log.i("HomeFragment--", "ChangeLoginState");
                // After a login-state change, runs the presenter's changeSpinner and then its
                // getData to rebuild the page.
                mvpPresenter.changeSpinner();
                mvpPresenter.getData();
                break;
            case "BackMe":
                mainPageJump.PageJump(4, 0);
                break;
            default:
                break;
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaching first means presenter calls triggered below, including a sticky event
        // delivered during registration, already have this view.
        mvpPresenter.attachView(this);
        // The check avoids a second registration, which EventBus rejects with an exception, when
        // the view is created again for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Widgets must be looked up before init, because the presenter reads them through the
        // getters.
        getViews(view);
        mvpPresenter.init();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy rather than with the view, so the subscription lasts as long as
        // the fragment instance, which is why registration above is guarded.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onStart() {
        super.onStart();
        // The field stays null until getViews has run, so the check keeps startFlipping from being
        // called on a missing view.
        if (marqueeView != null) {
            marqueeView.startFlipping();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Stops the flipping started in onStart while the fragment is not visible.
        marqueeView.stopFlipping();
    }
    @Override
    public Context getActivityContext() {
        // Returns the activity field inherited from MvpFragment; getThisActivity returns the same
        // object.
        return activity;
    }
    @Override
    public Activity getThisActivity() {
        return activity;
    }
    @Override
    protected CoursePresenter createPresenter() {
        return new CoursePresenter();
    }

    @Override
    public void getViews(View view) {
        llExamSearch = view.findViewById(R.id.ll_exam_search);
        llExamService = view.findViewById(R.id.ll_exam_service);
        llExamTitle = view.findViewById(R.id.ll_exam_title);
        tvExamTitle = view.findViewById(R.id.tv_title);
        course_SwipeRefreshLayout = view.findViewById(R.id.course_SwipeRefreshLayout);
        course_NestedScrollView = view.findViewById(R.id.course_NestedScrollView);
        course_BGABanner = view.findViewById(R.id.course_BGABanner);
        rvCourseItem = view.findViewById(R.id.rv_course_item);
        marqueeView = view.findViewById(R.id.marquee_view);
        tvTrainTitle = view.findViewById(R.id.tv_train_title);
        tvLiveTitle = view.findViewById(R.id.tv_live_title);
        tvAuditionTitle = view.findViewById(R.id.tv_audition_title);
        tvAdvantageTitle = view.findViewById(R.id.tv_advantage_title);
        courseTrainRecycler = view.findViewById(R.id.course_train_Recycler);

        courseLiveRecycler = view.findViewById(R.id.course_live_Recycler);
        courseAuditionRecycler = view.findViewById(R.id.course_audition_Recycler);
        courseAdvantageRecycler = view.findViewById(R.id.course_advantage_Recycler);
        tvTrainMore = view.findViewById(R.id.tv_train_more);
        tvLiveMore = view.findViewById(R.id.tv_live_more);
        tvAuditionMore = view.findViewById(R.id.tv_audition_more);
        tvAdvantageMore = view.findViewById(R.id.tv_advantage_more);
        rlLivingBg = view.findViewById(R.id.rl_living_bg);
        tvLivingMore = view.findViewById(R.id.tv_living_more);
        courseLivingRecycler = view.findViewById(R.id.course_living_Recycler);
        tvTrainExamTitle = view.findViewById(R.id.tv_train_exam_title);
        tvTrainExamTip = view.findViewById(R.id.tv_train_exam_tip);
        rlTrainBg = view.findViewById(R.id.rl_train_bg);
    }

    @Override
    public LinearLayout getLlExamSearch() {
        return llExamSearch;
    }

    @Override
    public LinearLayout getLlExamService() {
        return llExamService;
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
    public LinearLayout getLlExamTitle() {
        return llExamTitle;
    }

    @Override
    public TextView getTvExamTitle() {
        return tvExamTitle;
    }

    @Override
    public SwipeRefreshLayout getCourse_SwipeRefreshLayout() {
        return course_SwipeRefreshLayout;
    }

    @Override
    public NestedScrollView getCourse_NestedScrollView() {
        return course_NestedScrollView;
    }

    @Override
    public AppBarLayout getCourse_AppBar() {
        return courseAppBar;
    }

    @Override
    public BGABanner getCourse_BGABanner() {
        return course_BGABanner;
    }

    @Override
    public RecyclerView getRvCourseItem() {
        return rvCourseItem;
    }

    @Override
    public MarqueeView getMarqueeView() {
        return marqueeView;
    }

    @Override
    public TextView getTvTrainTitle() {
        return tvTrainTitle;
    }

    @Override
    public TextView getTvLiveTitle() {
        return tvLiveTitle;
    }

    @Override
    public TextView getTvAuditionTitle() {
        return tvAuditionTitle;
    }

    @Override
    public TextView getTvAdvantageTitle() {
        return tvAdvantageTitle;
    }

    @Override
    public RecyclerView getCourseTrainRecycler() {
        return courseTrainRecycler;
    }

    @Override
    public RecyclerView getCourseLiveRecycler() {
        return courseLiveRecycler;
    }

    @Override
    public RecyclerView getCourseAuditionRecycler() {
        return courseAuditionRecycler;
    }

    @Override
    public RecyclerView getCourseAdvantageRecycler() {
        return courseAdvantageRecycler;
    }

    @Override
    public TextView getTvTrainMore() {
        return tvTrainMore;
    }

    @Override
    public TextView getTvLiveMore() {
        return tvLiveMore;
    }

    @Override
    public TextView getTvAuditionMore() {
        return tvAuditionMore;
    }

    @Override
    public ImageView getTvAdvantageMore() {
        return tvAdvantageMore;
    }

    @Override
    public RelativeLayout getRlLivingBg() {
        return rlLivingBg;
    }

    @Override
    public TextView getTvLivingMore() {
        return tvLivingMore;
    }

    @Override
    public RecyclerView getCourseLivingRecycler() {
        return courseLivingRecycler;
    }

    @Override
    public TextView getTvTrainExamTip() {
        return tvTrainExamTip;
    }

    @Override
    public TextView getTvTrainExamTitle() {
        return tvTrainExamTitle;
    }

    @Override
    public RelativeLayout getRlTrainBg() {
        return rlTrainBg;
    }
}
