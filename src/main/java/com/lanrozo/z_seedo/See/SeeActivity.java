/*
 * Shows a screen routed at "/SeeDo/SeeActivity" that takes eight string parameters from the
 * Intent, binds its views and hands both to a SeePresenter, which does the work. onCreate fixes
 * the order: inflate the layout, inject the parameters, attach the view, look up the views, then
 * start the presenter. The many getters are how the presenter reads the parameters and reaches the
 * widgets through SeeView. Back press first closes the font and graffiti panels if they are open,
 * and otherwise asks for confirmation before finishing and stopping the presenter's countdown
 * timer.
 */
package com.lanrozo.z_seedo.See;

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
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Custom.Dialog.DialogUtil;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_seedo.R;
import com.github.iielse.switchbutton.SwitchView;

@Route(path = "/SeeDo/SeeActivity")
public class SeeActivity extends MvpActivity<SeePresenter> implements SeeView {

    /**
     * ARouter.getInstance().inject fills each field from the extra with exactly the same key, and
     * the field stays null when the caller passes none. The fields are public because the injector
     * assigns them directly.
     */
    @Autowired(name = "Title")
    public String Title;
    @Autowired(name = "menu")
    public String menu;
    @Autowired(name = "day")
    public String day;
    @Autowired(name = "eid")
    public String eid;
    @Autowired(name = "Sid")
    public String Sid;
    @Autowired(name = "type")
    public String type;
    @Autowired(name = "kctype")
    public String kctype;
    @Autowired(name = "categoryId")
    public String categoryId;

    /**
     * findViewById
     */
    private RelativeLayout Include_Layout;//标题
    private LinearLayout See_Exam_NoLayout1;
    private TextView See_Exam_Name;
    private ImageView Include_Title_Close;//关闭
    private TextView Include_Title_Text;//标题
    private ImageView Include_Title_Share;//分享
    private TextView See_Exam_Title;
    private ViewPager See_Exam_ViewPager;
    private TextView See_Exam_Timing;//计时
    private ImageView Include_Title_Set;//设置
    private ImageView Include_Title_Model;//模式
    private RelativeLayout Font_BG;
    private TextView small;
    private TextView middle;
    private TextView big;
    private TextView large;
    private LinearLayout llGraffiti;
    private SwitchView svGraffiti;
    private RelativeLayout rl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window background before the layout is set, so only the layout's own
        // backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.see_layout);
        // Must come after setContentView and before mvpPresenter.init, so getters such as getEid
        // already return the passed values when the presenter starts.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }

    @Override
    protected SeePresenter createPresenter() {
        return new SeePresenter();
    }

    /**
     * Must run after setContentView(R.layout.see_layout). Before that, findViewById finds nothing
     * and every field stays null, and a cast fails if a layout id is bound to a different widget
     * type.
     */
    @Override
    public void getViews() {
        /*
            找到ID
         */
        Include_Layout = (RelativeLayout) findViewById(R.id.Include_Layout);
        See_Exam_NoLayout1 = (LinearLayout) findViewById(R.id.See_Exam_NoLayout1);
        See_Exam_Name = (TextView) findViewById(R.id.See_Exam_Name);
        Include_Title_Close = (ImageView) findViewById(R.id.Include_Title_Close);
        Include_Title_Text = (TextView) findViewById(R.id.Include_Title_Text);
        Include_Title_Share = (ImageView) findViewById(R.id.Include_Title_Share);
        See_Exam_Title = (TextView) findViewById(R.id.See_Exam_Title);
        See_Exam_ViewPager = (ViewPager) findViewById(R.id.See_Exam_ViewPager);
        See_Exam_Timing = (TextView) findViewById(R.id.See_Exam_Timing);
        Include_Title_Set = (ImageView) findViewById(R.id.Include_Title_Set);
        Include_Title_Model = (ImageView) findViewById(R.id.Include_Title_Model);
        Font_BG = (RelativeLayout) findViewById(R.id.Font_BG);
        small = (TextView) findViewById(R.id.small);
        middle = (TextView) findViewById(R.id.middle);
        big = (TextView) findViewById(R.id.big);
        large = (TextView) findViewById(R.id.large);
        llGraffiti = (LinearLayout) findViewById(R.id.ll_graffiti);
        svGraffiti = (SwitchView) findViewById(R.id.sv_graffiti);
        rl = (RelativeLayout) findViewById(R.id.rl);

        // The watermark view is looked up and set up only here. It is held in a local with no
        // getter, so the presenter cannot reach it.
        TextView tvWatermark = (TextView) findViewById(R.id.tv_watermark);
        SimpleUtils.setWatermarkView(getActivityContext(), tvWatermark, true);

    }

    /**
     * The view getters below return null until getViews has run, so the presenter must not call
     * them before that point in onCreate.
     */
    @Override
    public RelativeLayout getInclude_Layout() {
        return Include_Layout;
    }

    @Override
    public LinearLayout getSee_Exam_NoLayout1() {
        return See_Exam_NoLayout1;
    }

    @Override
    public TextView getSee_Exam_Name() {
        return See_Exam_Name;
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
    public ImageView getInclude_Title_Set() {
        return Include_Title_Set;
    }

    @Override
    public ImageView getInclude_Title_Model() {
        return Include_Title_Model;
    }

    @Override
    public TextView getSee_Exam_Title() {
        return See_Exam_Title;
    }

    @Override
    public ViewPager getSee_Exam_ViewPager() {
        return See_Exam_ViewPager;
    }

    @Override
    public TextView getSee_Exam_Timing() {
        return See_Exam_Timing;
    }

    @Override
    public void onBackPressed() {
        // When Font_BG is showing, the font panel is open, so back hides it and the graffiti row
        // and stays on this screen instead of leaving.
        if(getFont_BG().getVisibility()==View.VISIBLE){
            getFont_BG().setVisibility(View.GONE);
            getLLGraffiti().setVisibility(View.GONE);
        }else{

        // With no panel open, back asks for confirmation. The activity closes only through sure,
        // while cancel does nothing.
        new DialogUtil().show(getActivityContext(), "是否退出？", "确定", new DialogUtil.DialogButtonListener() {

            @Override
            public void sure() {
                getThisActivity().finish();
                // countDownTimer can be null, so it is tested before cancel. finish only schedules
                // the close, so this line still runs.
                if(mvpPresenter.countDownTimer!=null){
                    mvpPresenter.countDownTimer.cancel();
                }
            }

            @Override
            public void cancel() {

            }
        });}
    }

    /**
     * These return the injected extras unchanged, or null for any key the caller left out.
     * getTitles reads the Title field.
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
    public String getMenu() {
        return menu;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getKctype() {
        return kctype;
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
    public RelativeLayout getRl() {
        return rl;
    }

    /**
     * Both return this activity, typed as Context for the dialog and the watermark and as Activity
     * for finish.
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
