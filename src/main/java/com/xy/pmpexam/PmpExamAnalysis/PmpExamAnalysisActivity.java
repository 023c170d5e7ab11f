/*
 * Hosts the question-analysis screen, reusing the exam layout but without the countdown views.
 * onCreate follows the same order as the exam screen: layout, ARouter injection of sid, page_flag,
 * sidStr and aid, presenter attach, view lookup, then presenter init. The presenter reaches the
 * views and parameters through the PmpExamAnalysisView getters. There is no back-key confirmation
 * and nothing to stop in onDestroy.
 */
package com.xy.pmpexam.PmpExamAnalysis;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Custom.IncludeTitleView;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.xy.pmpexam.R;
import com.xy.pmpexam.common.ExamBottomView;
import com.xy.pmpexam.common.MyButton;

/**
 * 题目解析页面
 * 通过路由传入的参数来确定解析内容
 */
@Route(path = "/PmpExamAnalysis/PmpExamAnalysisActivity")
public class PmpExamAnalysisActivity extends MvpActivity<PmpExamAnalysisPresenter> implements PmpExamAnalysisView {
    private IncludeTitleView includeTitleView;

    private RelativeLayout rl_bg;

    ViewPager vpChoiceContent;

    private ExamBottomView examBottomView;
    MyButton myDragButton;
    MyButton downloadButton;
    TextView tvContentTitle;
    ImageView ivAdIcon;

    //接收参数*****************************************************************************************
    @Autowired(name = "sid")
    public int sid = 0;

    /**
     * Without a page_flag extra this stays 0, and sidStr and aid stay null.
     */
    @Autowired(name = "page_flag")
    public int page_flag = 0;

    @Autowired(name = "sidStr")
    public String sidStr;

    @Autowired(name = "aid")
    public String aid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getWindow().setBackgroundDrawable(null);

        super.onCreate(savedInstanceState);

        // The same layout as the exam screen; its countdown views are present but are never looked
        // up here.
        setContentView(R.layout.pmpexam_layout);

        // Must come before mvpPresenter.init() so that getSid, getPage_flag, getSidStr and getAid
        // return routed values, not defaults.
        ARouter.getInstance().inject(this);

        mvpPresenter.attachView(this);

        // Runs before init because the view getters return only the fields assigned in getViews.
        getViews();

        mvpPresenter.init();

    }


    @Override
    public PmpExamAnalysisPresenter createPresenter() {
        return new PmpExamAnalysisPresenter();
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

        ivAdIcon = (ImageView) findViewById(R.id.iv_ad_icon);

        //水印设置
        TextView tv_watermark = (TextView) findViewById(R.id.tv_watermark);

        // The watermark TextView is configured here once and kept in no field, so no getter
        // exposes it.
        SimpleUtils.setWatermarkView(getActivityContext(), tv_watermark, true);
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
     * Hands out the androidx support FragmentManager of this activity.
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

    @Override
    public int getSid() {
        return sid;
    }

    @Override
    public int getPage_flag() {
        return page_flag;
    }

    @Override
    public String getAid() {
        return aid;
    }

    @Override
    public String getSidStr() {
        return sidStr;
    }

    @Override
    public ImageView getIvAdIcon() {
        return ivAdIcon;
    }


    @Override
    public Context getActivityContext() {
        return PmpExamAnalysisActivity.this;
    }

    @Override
    public Activity getThisActivity() {
        return PmpExamAnalysisActivity.this;
    }
}
