/*
 * Contract that PmpExamActivity implements and hands to its presenter through attachView. It
 * offers getters for the on-screen views and for the route parameters, each returning the
 * activity's current field.
 */
package com.xy.pmpexam.PmpExam;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.Custom.IncludeTitleView;
import com.xy.pmpexam.common.ExamBottomView;
import com.xy.pmpexam.common.MyButton;

public interface PmpExamView extends BaseView {
    IncludeTitleView getIncludeTitleView();

    RelativeLayout getRLbg();

    FragmentManager getManager();

    TextView getTvContentTitle();

    /**
     * The three countdown getters are exposed here; the analysis activity, which reuses the same
     * layout, does not look these views up.
     */
    LinearLayout getLlCountdownBg();

    TextView getTvCountdown();

    TextView getTvCountdownLabel();

    ViewPager getVpChoiceContent();

    ExamBottomView getExamBottomView();

    MyButton getMyDragButton();

    MyButton getDownloadButton();

    /**
     * From here on the getters return route parameters, as injected from the launch or as field
     * defaults when a key was absent.
     */
    String getTitles();

    String getDay();

    int getEid();

    int getSid();

    int getMenu();

    int getCategoryId();

    int getCategoryId2();

    boolean isLook();

    int getContinueId();

    int getAmount();

    int getModelType();

    ImageView getIvAdIcon();


}
