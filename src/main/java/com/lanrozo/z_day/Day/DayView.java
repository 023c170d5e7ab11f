/*
 * Lets DayPresenter reach the fragment's widgets through getters, so it can fill texts, images,
 * lists and the refresh layout without knowing layout ids. DayFragment implements each getter by
 * returning the field bound in getViews.
 */
package com.lanrozo.z_day.Day;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.MainPageJump;

public interface DayView extends BaseView {
    LinearLayout getLlExamTitle();

    ImageView getIvDown();

    RecyclerView getRcvMenu();

    ImageView getIvAdBottom();

    RecyclerView rcvChapter();

    TextView tvConsultation();

    SwipeRefreshLayout Exam_SwipeRefreshLayout();

    ImageView getIvExamCountdown();

    TextView getTvExamCountdown();

    TextView tvTitleName();

    LinearLayout getLlStudyBg();

    TextView tvTodayStudy();

    TextView tvTodayExam();

    TextView tvTodayAccuracy();

    /**
     * Plain getter and setter pair around one stored MainPageJump.
     */
    MainPageJump getMainPageJump();
    void setMainPageJump(MainPageJump mainPageJump);
    ImageView ivAdvertisement();
}
