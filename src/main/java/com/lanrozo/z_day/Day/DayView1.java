/*
 * Declares the widgets and navigation hook that DayPresenter1 drives through mvpView: subject
 * spinner, chapter list, refresh layout, title and consultation text, advert and profile images,
 * and the main-page jump.
 */
package com.lanrozo.z_day.Day;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.MainPageJump;
import com.jaredrummler.materialspinner.MaterialSpinner;

public interface DayView1 extends BaseView {
    ImageView ivJumpMe();

    MainPageJump getMainPageJump();

    void setMainPageJump(MainPageJump mainPageJump);

    MaterialSpinner Exam_Spinner();

    RecyclerView rcvChapter();

    TextView tvTitleName();

    SwipeRefreshLayout Exam_SwipeRefreshLayout();

    TextView tvConsultation();

    ImageView ivAdvertisement();

}
