/*
 * Contract the exam home screen implements for ExamPresenter1. It exposes the subject spinner,
 * course list, consult button, refresh layout and profile icon, plus the MainPageJump used to
 * switch pages.
 */
package com.lanrozo.z_exam.Exam;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.MainPageJump;
import com.jaredrummler.materialspinner.MaterialSpinner;

public interface ExamView1 extends BaseView {
    MaterialSpinner Exam_Spinner();
    RecyclerView rcvChapter();
    TextView tvConsultation();
    SwipeRefreshLayout Exam_SwipeRefreshLayout();
    ImageView ivJumpMe();

    MainPageJump getMainPageJump();

    void setMainPageJump(MainPageJump mainPageJump);
}
