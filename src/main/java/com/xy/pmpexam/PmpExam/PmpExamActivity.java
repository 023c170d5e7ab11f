/*
 * Hosts the exam being answered. onCreate runs in a fixed order: inflate pmpexam_layout, inject
 * the route parameters, attach the presenter, look up the views, then start the presenter. The
 * presenter reaches both the looked-up views and the route parameters through the PmpExamView
 * getters, which simply return this activity's fields. Paging calls are forwarded to the
 * presenter. The back key asks for confirmation before finishing, and onDestroy stops the
 * presenter's countdown.
 */
package com.xy.pmpexam.PmpExam;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Custom.Dialog.DialogUtil;
import com.lanrozo.z_common.Custom.ExamSettingsView;
import com.lanrozo.z_common.Custom.IncludeTitleView;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.xy.pmpexam.R;
import com.xy.pmpexam.common.ExamBottomView;
import com.xy.pmpexam.common.MyButton;

/**
 * 正在考试的页面
 * 通过路由传入的参数来确定考试内容
 */
@Route(path = "/PmpExam/PmpExamActivity")
public class PmpExamActivity extends MvpActivity<PmpExamPresenter> implements PmpExamView {
    private IncludeTitleView includeTitleView;

    private ExamSettingsView examSettingsView;

    private RelativeLayout rl_bg;

    private LinearLayout llCountdownBg;
    private TextView tvCountdown;
    private TextView tvCountdownLabel;
    ViewPager vpChoiceContent;
    private ExamBottomView examBottomView;
    MyButton myDragButton;
    MyButton downloadButton;
    TextView tvContentTitle;
    ImageView ivAdIcon;

    //接收参数*****************************************************************************************
    @Autowired(name = "Title")
    public String Title;

    /**
     * These initializers are what a field keeps when the launching route omits its key, because
     * injection passes the current value as the fallback.
     */
    @Autowired(name = "menu")
    public int menu = 0;

    @Autowired(name = "day")
    public String day;

    @Autowired(name = "eid")
    public int eid = 0;

    @Autowired(name = "sid")
    public int sid = 0;

    @Autowired(name = "categoryId")
    public int categoryId = 0;

    @Autowired(name = "isLook")
    public boolean isLook = false;

    @Autowired(name = "continueId")
    public int continueId = 0;

    @Autowired(name = "amount")
    public int amount = 0;

    @Autowired(name = "modelType")
    public int modelType = 0;

    @Autowired(name = "categoryId2")
    public int categoryId2 = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Clearing the window background before super.onCreate drops the window's default
        // drawable, so only the layout's own backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.pmpexam_layout);

        // Must come before mvpPresenter.init() so getters such as getEid return the routed values
        // rather than the initializers (0, false or null).
        ARouter.getInstance().inject(this);

        mvpPresenter.attachView(this);

        // Runs before init because the view getters return the fields assigned here; until then
        // they are null.
        getViews();

        mvpPresenter.init();

    }


    //viewPage 设置状态
    public void setCurrentItem(int position, boolean smoothScroll) {
        mvpPresenter.setCurrentItem(position, smoothScroll);
    }

    /**
     * The flag is passed through unchanged; its meaning is decided by the presenter.
     */
    public void nextPage(int flag) {
        mvpPresenter.nextPage(flag);
    }


    @Override
    public PmpExamPresenter createPresenter() {
        return new PmpExamPresenter();
    }


    @Override
    public void getViews() {
        includeTitleView = (IncludeTitleView) findViewById(R.id.includeTitleView);

        rl_bg = (RelativeLayout) findViewById(R.id.rl_bg);

        tvContentTitle = (TextView) findViewById(R.id.tv_content_title);

        vpChoiceContent = (ViewPager) findViewById(R.id.vp_choice_content);

        myDragButton = (MyButton) findViewById(R.id.my_drag_button);

        downloadButton = (MyButton) findViewById(R.id.my_download_button);

        examBottomView = (ExamBottomView) findViewById(R.id.exam_bottom);

        llCountdownBg = (LinearLayout) findViewById(R.id.ll_countDown_bg);

        tvCountdown = (TextView) findViewById(R.id.tv_countdown);

        tvCountdownLabel = (TextView) findViewById(R.id.tv_countdown_label);

        ivAdIcon = (ImageView) findViewById(R.id.iv_ad_icon);

        //水印设置
        TextView tv_watermark = (TextView) findViewById(R.id.tv_watermark);

        SimpleUtils.setWatermarkView(getActivityContext(), tv_watermark, true);
    }


    /**
     * The super implementation is not called, so the back key is routed to back() instead of the
     * activity's default handling; every key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下了返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    /**
     * Only sure() closes the screen; cancel() is empty, so the exam simply continues.
     */
    public void back() {
        DialogUtil dialogUtil = new DialogUtil();

        dialogUtil.show(PmpExamActivity.this, "正在答题，是否退出？", "确定", new DialogUtil.DialogButtonListener() {
            @Override
            public void sure() {
                finish();
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The null check guards against a presenter that was never created; when one exists, its
        // countdown is stopped before the activity is torn down.
        if (null != mvpPresenter) {
            mvpPresenter.stopCountDown();
        }
        super.onDestroy();

    }

    @Override
    public IncludeTitleView getIncludeTitleView() {
        return includeTitleView;
    }

    @Override
    public RelativeLayout getRLbg() {
        return rl_bg;
    }

    /**
     * Returns the androidx support FragmentManager, not the framework one, so callers work with
     * androidx fragments.
     */
    @Override
    public FragmentManager getManager() {
        return getSupportFragmentManager();
    }

    @Override
    public TextView getTvContentTitle() {
        return tvContentTitle;
    }

    @Override
    public LinearLayout getLlCountdownBg() {
        return llCountdownBg;
    }

    @Override
    public TextView getTvCountdown() {
        return tvCountdown;
    }

    @Override
    public TextView getTvCountdownLabel() {
        return tvCountdownLabel;
    }

    @Override
    public ViewPager getVpChoiceContent() {
        return vpChoiceContent;
    }

    @Override
    public ExamBottomView getExamBottomView() {
        return examBottomView;
    }

    @Override
    public MyButton getMyDragButton() {
        return myDragButton;
    }

    @Override
    public MyButton getDownloadButton() {
        return downloadButton;
    }

    /**
     * Returns the routed Title, which is null when the launch carried no Title extra.
     */
    @Override
    public String getTitles() {
        return Title;
    }

    /**
     * Null when the launch carried no day extra.
     */
    @Override
    public String getDay() {
        return day;
    }

    @Override
    public int getEid() {
        return eid;
    }

    @Override
    public int getSid() {
        return sid;
    }

    @Override
    public int getMenu() {
        return menu;
    }

    @Override
    public int getCategoryId() {
        return categoryId;
    }

    @Override
    public int getCategoryId2() {
        return categoryId2;
    }

    /**
     * False unless the route passed isLook as true.
     */
    @Override
    public boolean isLook() {
        return isLook;
    }

    @Override
    public int getContinueId() {
        return continueId;
    }

    @Override
    public int getAmount() {
        return amount;
    }

    @Override
    public int getModelType() {
        return modelType;
    }

    @Override
    public ImageView getIvAdIcon() {
        return ivAdIcon;
    }


    /**
     * Both this and getThisActivity return this activity; getViews also uses this context for the
     * watermark.
     */
    @Override
    public Context getActivityContext() {
        return PmpExamActivity.this;
    }

    @Override
    public Activity getThisActivity() {
        return PmpExamActivity.this;
    }
}
