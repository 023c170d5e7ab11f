/*
 * Hosts a case-question screen reached through an ARouter route. onCreate injects tid and random
 * from the intent, attaches the presenter, finds every view, then calls init, so the presenter
 * drives the screen through the CaseTitleView getters. Those getters expose the title bar icons, a
 * ViewPager, a submit text view, the Font_BG panel with small, middle, big and large text views,
 * and the graffiti row with its switch. The activity itself handles only the back key. An open
 * Font_BG panel is closed first, and otherwise a confirmation dialog decides whether to finish.
 */
package com.lanrozo.z_me.CaseTitle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Custom.Dialog.DialogUtil;
import com.lanrozo.z_me.R;
import com.github.iielse.switchbutton.SwitchView;

@Route(path = "/Me/CaseTitleActivity")
public class CaseTitleActivity extends MvpActivity<CaseTitlePresenter> implements CaseTitleView {
    /**
     * Written by CaseTitleActivity$$ARouter$$Autowired; 0 and null remain when the intent lacks
     * the extras.
     */
    public int tid;
    public String random;

    /**
     * Filled in getViews and handed to the presenter; all are null until getViews runs.
     */
    private RelativeLayout Include_Layout, Analyze_Exam_NoLayout2, Font_BG;
    private ImageView Include_Title_Close, Include_Title_Share, Include_Title_Set, Include_Title_Model;
    private TextView Include_Title_Text, Analyze_Exam_Submit;
    private ViewPager Analyze_Exam_ViewPager;
    private TextView small, middle, big, large;
    private LinearLayout llGraffiti;
    private SwitchView svGraffiti;

    @Override
    protected CaseTitlePresenter createPresenter() {
        return new CaseTitlePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_title);
        // Injection and getViews must both come before init, because the presenter reads tid,
        // random and the views through the getters.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }

    /**
     * findViewById only finds these ids once setContentView has inflated the layout, so this runs
     * after it.
     */
    @Override
    public void getViews() {
        Include_Layout = findViewById(R.id.Include_Layout);
        Analyze_Exam_NoLayout2 = findViewById(R.id.Analyze_Exam_NoLayout2);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Share = findViewById(R.id.Include_Title_Share);
        Analyze_Exam_Submit = findViewById(R.id.Analyze_Exam_Submit);
        Analyze_Exam_ViewPager = findViewById(R.id.Analyze_Exam_ViewPager);
        Include_Title_Set = findViewById(R.id.Include_Title_Set);
        Include_Title_Model = findViewById(R.id.Include_Title_Model);
        Font_BG = findViewById(R.id.Font_BG);
        small = findViewById(R.id.small);
        middle = findViewById(R.id.middle);
        big = findViewById(R.id.big);
        large = findViewById(R.id.large);
        llGraffiti = findViewById(R.id.ll_graffiti);
        svGraffiti = findViewById(R.id.sv_graffiti);
    }

    @Override
    public RelativeLayout getInclude_Layout() {
        return Include_Layout;
    }

    @Override
    public RelativeLayout getAnalyze_Exam_NoLayout2() {
        return Analyze_Exam_NoLayout2;
    }

    @Override
    public ImageView getInclude_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public TextView getInclude_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public ImageView getInclude_Title_Share() {
        return Include_Title_Share;
    }

    @Override
    public TextView getAnalyze_Exam_Submit() {
        return Analyze_Exam_Submit;
    }

    @Override
    public ViewPager getAnalyze_Exam_ViewPager() {
        return Analyze_Exam_ViewPager;
    }

    /**
     * tid and random are what the presenter reads; they stay as injected for the life of the
     * activity.
     */
    @Override
    public int tid() {
        return tid;
    }

    @Override
    public String random() {
        return random;
    }

    /**
     * Back is handled in two stages: the first press closes an open panel, and only a press with
     * the panel hidden asks to leave.
     */
    @Override
    public void onBackPressed() {
        // If Font_BG is VISIBLE, this press hides it together with llGraffiti and does not ask to
        // exit.
        if (getFont_BG().getVisibility() == View.VISIBLE) {
            getFont_BG().setVisibility(View.GONE);
            getLLGraffiti().setVisibility(View.GONE);
        } else {
            // The dialog's sure callback finishes the activity; cancel does nothing, so the screen
            // stays open.
            new DialogUtil().show(getActivityContext(), "是否退出？", "确定", new DialogUtil.DialogButtonListener() {
                @Override
                public void sure() {
                    getThisActivity().finish();
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * Only delegates to the superclass; no screen state is saved or released here.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public ImageView getInclude_Title_Set() {
        return Include_Title_Set;
    }

    @Override
    public ImageView getInclude_Title_Model() {
        return Include_Title_Model;
    }

    /**
     * Its visibility is what onBackPressed checks to choose between closing the panel and asking
     * to exit.
     */
    @Override
    public RelativeLayout getFont_BG() {
        return Font_BG;
    }

    @Override
    public TextView getSmall() {
        return small;
    }

    @Override
    public TextView getMiddle() {
        return middle;
    }

    @Override
    public TextView getBig() {
        return big;
    }

    @Override
    public TextView getLarge() {
        return large;
    }

    @Override
    public SwitchView getSvGraffiti() {
        return svGraffiti;
    }

    @Override
    public LinearLayout getLLGraffiti() {
        return llGraffiti;
    }

    /**
     * Returned as a Context for the presenter and for the exit dialog.
     */
    @Override
    public Context getActivityContext() {
        return this;
    }

    /**
     * The same instance typed as Activity, used where finish is needed.
     */
    @Override
    public Activity getThisActivity() {
        return this;
    }
}
