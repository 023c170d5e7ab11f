/*
 * Lists what the analysis screen exposes through the interface. It covers the title bar icons and
 * text, the exam header, the pager with back, next and submit controls, and the font panel with
 * its four size options. It also covers the graffiti switch and row, a container layout, and the
 * seven string values the screen was launched with.
 */
package com.lanrozo.z_seedo.Analyze;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanrozo.z_base.BaseView;
import com.github.iielse.switchbutton.SwitchView;

public interface AnalyzeView extends BaseView {
    RelativeLayout getInclude_Layout();
    RelativeLayout getAnalyze_Exam_NoLayout2();
    LinearLayout getAnalyze_Exam_NoLayout1();
    TextView getAnalyze_Exam_Name();
    LinearLayout getAnalyze_Exam_BN();
    ImageView getInclude_Title_Close();
    TextView getInclude_Title_Text();
    ImageView getInclude_Title_Share();
    TextView getAnalyze_Exam_Title();
    TextView getAnalyze_Exam_Submit();
    ViewPager getAnalyze_Exam_ViewPager();
    TextView getAnalyze_Exam_Back();
    TextView getAnalyze_Exam_Next();
    /**
     * These string getters return the values injected from the launch intent, so each may be null
     * when its extra was absent.
     */
    String getTitles();
    String getDay();
    String getEid();
    String getSid();
    String getNewid();
    String getCategoryId();
    String menu();

    ImageView getInclude_Title_Set();
    ImageView getInclude_Title_Model();

    RelativeLayout getFont_BG();
    TextView getSmall();
    TextView getMiddle();
    TextView getBig();
    TextView getLarge();

    SwitchView getSvGraffiti();
    LinearLayout getLLGraffiti();

    RelativeLayout getRL();
}
