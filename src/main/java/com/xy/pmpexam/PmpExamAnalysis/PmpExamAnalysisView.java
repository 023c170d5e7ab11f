/*
 * Contract the presenter uses to reach the screen's widgets, fragment manager and launch
 * parameters. The string sid and aid pick the single-analysis request, the integer sid the full
 * request, and the page flag sets the title.
 */
package com.xy.pmpexam.PmpExamAnalysis;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.Custom.IncludeTitleView;
import com.xy.pmpexam.common.ExamBottomView;
import com.xy.pmpexam.common.MyButton;

public interface PmpExamAnalysisView extends BaseView {

    IncludeTitleView getIncludeTitleView();

    int getPage_flag();

    RelativeLayout getRLbg();

    FragmentManager getManager();

    ViewPager getVpChoiceContent();

    ExamBottomView getExamBottomView();

    TextView getTvContentTitle();

    MyButton getMyDragButton();

    MyButton getDownloadButton();

    ImageView getIvAdIcon();

    String getSidStr();

    String getAid();

    int getSid();
}
