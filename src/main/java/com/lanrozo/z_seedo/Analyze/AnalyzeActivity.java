/*
 * Runs an analysis screen in MVP style. onCreate inflates the layout, injects the launch extras
 * into the public string fields, attaches itself to mvpPresenter, binds every widget in getViews
 * and only then calls init. The AnalyzeView getters simply return the fields bound or injected
 * here, so each one is null until its step has run. The back key first closes the open font panel
 * and graffiti row. When those are hidden, it asks for confirmation before finishing.
 */
package com.lanrozo.z_seedo.Analyze;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Custom.Dialog.DialogUtil;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_seedo.R;
import com.github.iielse.switchbutton.SwitchView;

/**
 * 解析页
 */
@Route(path = "/SeeDo/AnalyzeActivity")
public class AnalyzeActivity extends MvpActivity<AnalyzePresenter> implements AnalyzeView {
    private RelativeLayout Include_Layout,Analyze_Exam_NoLayout2,Font_BG,rl;
    private LinearLayout Analyze_Exam_NoLayout1,Analyze_Exam_BN,llGraffiti;
    private TextView Analyze_Exam_Name,Include_Title_Text,Analyze_Exam_Title,Analyze_Exam_Submit,Analyze_Exam_Back,Analyze_Exam_Next,small,middle,big,large;
    private ImageView Include_Title_Close,Include_Title_Share,Include_Title_Set,Include_Title_Model;
    private SwitchView svGraffiti;
    private ViewPager Analyze_Exam_ViewPager;
    /**
     * These fields are public because the injector in this package assigns them directly. Each
     * stays null unless the matching extra was present.
     */
    public String Title;

    public String day;

    public String eid;
    public String Sid;
    public String newid;
    public String categoryId;

    public String menu;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Removes the window's background drawable, so what shows behind the content comes from
        // the layout.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.analyze_layout);
        // Injection has to come before init below, so that getTitles, getDay and the other string
        // getters return the intent values and not null.
        ARouter.getInstance().inject(this);
        // The view is attached and getViews runs before init, so any getter that is reached from
        // init already returns a bound widget.
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }

    /**
     * Each call builds a fresh AnalyzePresenter with no view attached; onCreate attaches this
     * activity to mvpPresenter.
     */
    @Override
    protected AnalyzePresenter createPresenter() {
        return new AnalyzePresenter();
    }

    /**
     * Looks up each widget from analyze_layout and stores it in the field its getter returns. An
     * id missing from the layout leaves that field null.
     */
    @Override
    public void getViews() {
        Include_Layout = findViewById(R.id.Include_Layout);
        Analyze_Exam_NoLayout2 = findViewById(R.id.Analyze_Exam_NoLayout2);
        Analyze_Exam_NoLayout1 = findViewById(R.id.Analyze_Exam_NoLayout1);
        Analyze_Exam_Name = findViewById(R.id.Analyze_Exam_Name);
        Analyze_Exam_BN = findViewById(R.id.Analyze_Exam_BN);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Share = findViewById(R.id.Include_Title_Share);
        Analyze_Exam_Title = findViewById(R.id.Analyze_Exam_Title);
        Analyze_Exam_Submit = findViewById(R.id.Analyze_Exam_Submit);
        Analyze_Exam_ViewPager = findViewById(R.id.Analyze_Exam_ViewPager);
        Analyze_Exam_Back = findViewById(R.id.Analyze_Exam_Back);
        Analyze_Exam_Next = findViewById(R.id.Analyze_Exam_Next);

        Include_Title_Set = findViewById(R.id.Include_Title_Set);
        Include_Title_Model = findViewById(R.id.Include_Title_Model);
        Font_BG=findViewById(R.id.Font_BG);
        small = findViewById(R.id.small);
        middle = findViewById(R.id.middle);
        big = findViewById(R.id.big);
        large = findViewById(R.id.large);
        llGraffiti=findViewById(R.id.ll_graffiti);
        svGraffiti=findViewById(R.id.sv_graffiti);
        rl=findViewById(R.id.rl);

        // The watermark view is only set up here and is not kept in a field, so no getter exposes
        // it.
        TextView tvWatermark = findViewById(R.id.tv_watermark);
        SimpleUtils.setWatermarkView(getActivityContext(), tvWatermark, true);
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
    public LinearLayout getAnalyze_Exam_NoLayout1() {
        return Analyze_Exam_NoLayout1;
    }

    @Override
    public TextView getAnalyze_Exam_Name() {
        return Analyze_Exam_Name;
    }

    @Override
    public LinearLayout getAnalyze_Exam_BN() {
        return Analyze_Exam_BN;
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
    public TextView getAnalyze_Exam_Title() {
        return Analyze_Exam_Title;
    }

    @Override
    public TextView getAnalyze_Exam_Submit() {
        return Analyze_Exam_Submit;
    }

    @Override
    public ViewPager getAnalyze_Exam_ViewPager() {
        return Analyze_Exam_ViewPager;
    }

    @Override
    public TextView getAnalyze_Exam_Back() {
        return Analyze_Exam_Back;
    }

    @Override
    public TextView getAnalyze_Exam_Next() {
        return Analyze_Exam_Next;
    }

    /**
     * Returns the injected Title extra. A method named getTitle would clash with Activity's final
     * getTitle, which returns a CharSequence.
     */
    @Override
    public String getTitles() {
        return Title;
    }

    @Override
    public String getDay() {
        return day;
    }

    @Override
    public String getEid() {
        return eid;
    }

    @Override
    public String getSid() {
        return Sid;
    }

    @Override
    public String getNewid() { return newid; }

    @Override
    public String getCategoryId() { return categoryId; }

    /**
     * Returns the injected menu extra, or null when the launch intent had none.
     */
    @Override
    public String menu() {
        return menu;
    }

    /**
     * Back works in two stages. While Font_BG is visible, back hides it and the graffiti row and
     * stays on this screen. Only when it is hidden does back open the exit dialog.
     * super.onBackPressed is not called, so the screen finishes only through the dialog's sure
     * callback.
     */
    @Override
    public void onBackPressed() {
        if(getFont_BG().getVisibility()==View.VISIBLE) {
            getFont_BG().setVisibility(View.GONE);
            getLLGraffiti().setVisibility(View.GONE);
        }else {
            // Confirming with 确定 calls sure, which finishes this activity. cancel has an empty
            // body, so the screen stays open.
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

    @Override
    public RelativeLayout getRL() {
        return rl;
    }

    /**
     * This and getThisActivity both return this activity, typed as Context and as Activity, so
     * callers holding only the AnalyzeView interface need no cast.
     */
    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }

}
