/*
 * The contract MePresenter uses to reach the "me" page. It provides getters for the bound widgets
 * and a get/set pair for the MainPageJump that switches main pages. In MeFragment the widget
 * getters return null until getViews has run.
 */
package com.lanrozo.z_me.Me;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.MainPageJump;

public interface MeView extends BaseView {
    ImageView getIvSettings();

    ImageView getIvUserIcon();

    TextView getTvUsername();

    TextView getTvExam();

    LinearLayout getLlQuestionTeacher();

    TextView getTvQuestionTeacher();

    TextView getTvUserIdentity();

    RecyclerView getRvCourse();

    LinearLayout getLlMessgeLook();

    RecyclerView getRvMessageView();

    RecyclerView getRvStudyView();

    LinearLayout getLlChangeExam();

    ImageView getIvChangeExam();

    MainPageJump getMainPageJump();

    void setMainPageJump(MainPageJump mainPageJump);

    ImageView getIvMessage();

    ImageView getIvScan();

}
