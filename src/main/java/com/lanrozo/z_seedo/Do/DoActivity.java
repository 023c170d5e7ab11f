/*
 * Runs the answering screen. The activity inflates do_layout, takes eight strings from the Intent
 * through ARouter injection, finds its widgets and passes itself to a DoPresenter as the DoView.
 * Everything the presenter uses goes out through plain getters: the ViewPager, the answer-card
 * RecyclerView, Do_Exam_Timing and the Intent strings. So onCreate keeps the order inject, attach,
 * getViews, init. The back key closes open layers one at a time and asks for confirmation before
 * leaving.
 */
package com.lanrozo.z_seedo.Do;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Custom.Dialog.DialogUtil;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_seedo.R;
import com.github.iielse.switchbutton.SwitchView;

/**
 * ARouter opens this screen by this path. A caller's extras must be named like the public fields
 * below to be picked up.
 */
@Route(path = "/SeeDo/DoActivity")
public class DoActivity extends MvpActivity<DoPresenter> implements DoView{
    /**
     * These fields are public so the injector can assign them directly. A field stays null when no
     * extra of that name arrives.
     */
    public String Title;
    public String menu;
    public String day;
    public String eid;
    public String Sid;
    public String type;
    public String kctype;
    public String categoryId;
    private RelativeLayout Include_Layout;
    private ImageView Include_Title_Close;
    private ImageView Include_Title_Share;
    private ImageView Include_Title_Set;
    private ImageView Include_Title_Model;
    private TextView Do_Exam_Name;
    private LinearLayout Do_Exam_NoLayout1;//没有数据的占位文字
    private CardView Do_Exam_CardView;//科目布局
    private TextView Include_Title_Text;//标题
    private TextView tvNextContinue;
    private TextView Do_Exam_Title;//题目标题（所处什么题型）
    private TextView Do_Exam_Submit;//交卷

    private TextView Do_Exam_Sum;//题目布局汇总
    private ViewPager Do_Exam_ViewPager;//整个ViewPager

    private RecyclerView Do_Exam_AnswerCard;//答题卡
    private TextView Do_Exam_Timing;
    private RelativeLayout Do_Exam_AnswerCardLayout;//答题卡布局
    private RelativeLayout Font_BG;
    private TextView small,middle,big,large;
    private LinearLayout llGraffiti;
    private SwitchView svGraffiti;
    /**
     * Only exposed through getRL; the activity itself never reads it.
     */
    private RelativeLayout rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window background is removed before super.onCreate, so only the layout paints the
        // screen.
        this.getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.do_layout);
        // Injection comes before init, so getTitles, getEid and the other String getters already
        // hold the Intent values when the presenter starts.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        // getViews must finish before init. Until it has run, every widget getter returns null.
        getViews();
        mvpPresenter.init();
    }

    @Override
    protected DoPresenter createPresenter() {
        return new DoPresenter();
    }

    @Override
    public void getViews() {
        // Each widget is looked up once and stored, so the getters below are simple field reads.
        // If an id is absent from do_layout, findViewById returns null and so does the matching
        // getter.
        Include_Layout = findViewById(R.id.Include_Layout);
        Do_Exam_NoLayout1 = findViewById(R.id.Do_Exam_NoLayout1);
        Do_Exam_Name = findViewById(R.id.Do_Exam_Name);
        Do_Exam_CardView = findViewById(R.id.Do_Exam_CardView);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Share = findViewById(R.id.Include_Title_Share);
        tvNextContinue = findViewById(R.id.tv_next_continue);
        Include_Title_Set = findViewById(R.id.Include_Title_Set);
        Include_Title_Model = findViewById(R.id.Include_Title_Model);
        Font_BG = findViewById(R.id.Font_BG);
        small = findViewById(R.id.small);
        middle = findViewById(R.id.middle);
        big= findViewById(R.id.big);
        large= findViewById(R.id.large);

        Do_Exam_Title = findViewById(R.id.Do_Exam_Title);
        Do_Exam_Submit = findViewById(R.id.Do_Exam_Submit);
        Do_Exam_Sum= findViewById(R.id.Do_Exam_Sum);
        Do_Exam_ViewPager = findViewById(R.id.Do_Exam_ViewPager);//整个ViewPager
        Do_Exam_AnswerCard = findViewById(R.id.Do_Exam_AnswerCard);//答题卡
        Do_Exam_AnswerCardLayout = findViewById(R.id.Do_Exam_AnswerCardLayout);//答题卡
        Do_Exam_Timing = findViewById(R.id.Do_Exam_Timing);
        llGraffiti= findViewById(R.id.ll_graffiti);
        svGraffiti = findViewById(R.id.sv_graffiti);
        rl= findViewById(R.id.rl);
        //水印
        TextView tv_watermark = (TextView)findViewById(R.id.tv_watermark);
        SimpleUtils.setWatermarkView(getActivityContext(),tv_watermark,true);
    }

    /**
     * Exposes tvNextContinue under the name getNextContinue rather than its field name.
     */
    @Override
    public TextView getNextContinue() {
        return tvNextContinue;
    }

    @Override
    public RelativeLayout getInclude_Layout() {
        return Include_Layout;
    }

    @Override
    public SwitchView getSvGraffiti() {
        return svGraffiti;
    }

    @Override
    public LinearLayout getDo_Exam_NoLayout1() {
        return Do_Exam_NoLayout1;
    }

    @Override
    public LinearLayout getLLGraffiti() {
        return llGraffiti;
    }

    @Override
    public TextView getDo_Exam_Name() {
        return Do_Exam_Name;
    }

    @Override
    public CardView getDo_Exam_CardView() {
        return Do_Exam_CardView;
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
    public TextView getDo_Exam_Title() {
        return Do_Exam_Title;
    }

    @Override
    public TextView getDo_Exam_Submit() {
        return Do_Exam_Submit;
    }

    @Override
    public TextView getDo_Exam_Sum() {
        return Do_Exam_Sum;
    }

    @Override
    public ViewPager getDo_Exam_ViewPager() {
        return Do_Exam_ViewPager;
    }

    @Override
    public RecyclerView getDo_Exam_AnswerCard() {
        return Do_Exam_AnswerCard;
    }

    @Override
    public RelativeLayout getDo_Exam_AnswerCardLayout() {
        return Do_Exam_AnswerCardLayout;
    }

    @Override
    public TextView getDo_Exam_Timing() {
        return Do_Exam_Timing;
    }

    /**
     * Back closes one layer per press in a fixed order: the answer card first, then Font_BG. Only
     * when neither is visible does it ask before leaving.
     */
    @Override
    public void onBackPressed() {
        if (getDo_Exam_AnswerCardLayout().getVisibility() == View.VISIBLE){
            // Hiding the answer card brings Do_Exam_Sum back, so the two swap places instead of
            // both disappearing.
            getDo_Exam_AnswerCardLayout().setVisibility(View.GONE);
            getDo_Exam_Sum().setVisibility(View.VISIBLE);
        }else if (getFont_BG().getVisibility() == View.VISIBLE){
            // If the answer card and Font_BG are both visible, the first press closes only the
            // card and a second press closes Font_BG.
            getFont_BG().setVisibility(View.GONE);
            getSvGraffiti().setVisibility(View.GONE);
        }else {
            // The dialog asks whether to quit while answering. sure() finishes the activity, and
            // cancel() does nothing, so dismissing the dialog keeps the user on the screen.
            new DialogUtil().show(DoActivity.this, "正在答题，是否退出？", "确定", new DialogUtil.DialogButtonListener() {
                @Override
                public void sure() {
                    finish();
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
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * getTitles and the seven getters after it return the injected fields as they are, including
     * null when the extra was absent.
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
    public String getType() {
        return type;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public String getKctype() {
        return kctype;
    }

    @Override
    public RelativeLayout getRL() {
        return rl;
    }

    /**
     * Both context getters return this activity itself, once typed as Context and once as
     * Activity.
     */
    @Override
    public Context getActivityContext() {
        return DoActivity.this;
    }

    @Override
    public Activity getThisActivity() {
        return DoActivity.this;
    }
}
