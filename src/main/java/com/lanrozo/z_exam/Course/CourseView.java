/*
 * Sets out the contract between the course screen and its presenter. The presenter gets each
 * course widget through a getter and never touches the fragment's fields directly. The navigation
 * helper can be both set and read.
 */
package com.lanrozo.z_exam.Course;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.MainPageJump;
import com.gongwen.marqueen.MarqueeView;
import com.google.android.material.appbar.AppBarLayout;

public interface CourseView  extends BaseView {
    LinearLayout getLlExamSearch();
    LinearLayout getLlExamService();
    MainPageJump getMainPageJump();
    /**
     * Because the interface has a setter as well as a getter, code holding only a CourseView can
     * inject the navigation helper that the fragment later uses for the BackMe event.
     */
    void setMainPageJump(MainPageJump mainPageJump);
    LinearLayout getLlExamTitle();
    TextView getTvExamTitle();
    SwipeRefreshLayout getCourse_SwipeRefreshLayout();
    NestedScrollView getCourse_NestedScrollView();
    AppBarLayout getCourse_AppBar();
    BGABanner getCourse_BGABanner();
    RecyclerView getRvCourseItem();
    MarqueeView getMarqueeView();
    TextView getTvTrainTitle();
    TextView getTvLiveTitle();
    TextView getTvAuditionTitle();
    TextView getTvAdvantageTitle();
    RecyclerView getCourseTrainRecycler();
    RecyclerView getCourseLiveRecycler();
    RecyclerView getCourseAuditionRecycler();
    RecyclerView getCourseAdvantageRecycler();
    TextView getTvTrainMore();
    TextView getTvLiveMore();
    TextView getTvAuditionMore();
    ImageView getTvAdvantageMore();
    RelativeLayout getRlLivingBg();
    TextView getTvLivingMore();
    RecyclerView getCourseLivingRecycler();
    TextView getTvTrainExamTip();
    TextView getTvTrainExamTitle();
    RelativeLayout getRlTrainBg();
}
