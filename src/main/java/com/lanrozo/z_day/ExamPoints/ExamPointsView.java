/*
 * Gives the presenter access to the screen's widgets: the refresh layout, subject title row,
 * banner, bottom ad, countdown, tip lines and two RecyclerViews. The presenter checks its view
 * reference for null in network callbacks before calling these.
 */
package com.lanrozo.z_day.ExamPoints;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.MainPageJump;

public interface ExamPointsView extends BaseView {

    MainPageJump getMainPageJump();

    void setMainPageJump(MainPageJump mainPageJump);

    SwipeRefreshLayout Exam_SwipeRefreshLayout();

    TextView tvTitleName();

    RecyclerView rcvChapter();

    LinearLayout getLlExamTitle();

    ImageView getIvDown();

    BGABanner getExamBGABanner();

    RecyclerView getRcvMenu();

    ImageView getIvAdBottom();

    ImageView getIvExamCountdown();//倒计时图片

    TextView getTvExamCountdown();//考试倒计时

    TextView getTvStudyCount();//学习人数

    TextView getTvTips();//复习建议

}
