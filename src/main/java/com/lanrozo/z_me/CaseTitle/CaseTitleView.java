/*
 * Defines the widgets and values that CaseTitlePresenter reads from its screen. These include the
 * title bar, font panel, doodle switch, page container and submit button, plus the identifiers
 * passed with both requests.
 */
package com.lanrozo.z_me.CaseTitle;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanrozo.z_base.BaseView;
import com.github.iielse.switchbutton.SwitchView;

public interface CaseTitleView extends BaseView {
    RelativeLayout getFont_BG();

    TextView getSmall();

    TextView getMiddle();

    TextView getBig();

    TextView getLarge();

    ImageView getInclude_Title_Set();

    TextView getAnalyze_Exam_Submit();

    RelativeLayout getInclude_Layout();

    RelativeLayout getAnalyze_Exam_NoLayout2();

    ImageView getInclude_Title_Model();

    ViewPager getAnalyze_Exam_ViewPager();

    /**
     * tid and random are passed unchanged to ExamMALPY when loading and to InsertExamMAL when
     * submitting.
     */
    int tid();

    String random();

    TextView getInclude_Title_Text();

    ImageView getInclude_Title_Close();

    ImageView getInclude_Title_Share();

    SwitchView getSvGraffiti();

    LinearLayout getLLGraffiti();


}
