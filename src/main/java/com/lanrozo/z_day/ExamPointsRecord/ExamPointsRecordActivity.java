/*
 * Hosts the exam-points record screen split in MVP style: the activity inflates
 * exam_points_record, binds its widgets and hands each one, plus the routed viewType, to
 * ExamPointsRecordPresenter through ExamPointsRecordView getters. onCreate injects the intent
 * extra and attaches the view before binding widgets and initialising the presenter, so init finds
 * a routed viewType and bound views. Unlike the detail screen it subscribes to no EventBus
 * messages; onDestroy only calls the presenter's stopTimeMethod and unRegister.
 */
package com.lanrozo.z_day.ExamPointsRecord;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Custom.IncludeTitleView;
import com.lanrozo.z_common.Custom.StretchPager.StretchPager;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_day.R;

@Route(path = "/Day/ExamPointsRecordActivity")
public class ExamPointsRecordActivity extends MvpActivity<ExamPointsRecordPresenter> implements ExamPointsRecordView {
    IncludeTitleView includeTitleView;
    RelativeLayout rlBg;
    ImageView ivTop;
    RelativeLayout rlContentBg;
    ImageView ivTag;
    TextView tvTitleCount, tvDirectory, tvTime;
    /**
     * Typed as StretchPager rather than ViewPager, and exposed as such through getVpKnowledge.
     */
    StretchPager vpKnowledge;
    LinearLayout llBottom, llLast, llNext, llCorrection, llAnswerCard, llDelete, llNoData;
    TextView tvDownload, tvShare;
    ImageView ivLast, ivNext;
    TextView tvLast, tvNext;
    // Filled from the intent extras by the ARouter injector
    public int viewType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window's default background before the layout is set.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_points_record);
        // Must run before init so getViewType returns the routed value rather than 0.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        // Widgets are bound after attachView and before init, so the getters return live views
        // once the presenter starts.
        getViews();
        mvpPresenter.init();
    }

    @Override
    protected void onDestroy() {
        // Presenter cleanup runs ahead of super.onDestroy and is skipped when the presenter is
        // null.
        if (mvpPresenter != null) {
            mvpPresenter.stopTimeMethod();
            mvpPresenter.unRegister();
        }
        super.onDestroy();
    }

    @Override
    protected ExamPointsRecordPresenter createPresenter() {
        return new ExamPointsRecordPresenter();
    }

    @Override
    public void getViews() {
        rlBg = findViewById(R.id.rl_bg);
        ivTop = findViewById(R.id.iv_top);
        includeTitleView = findViewById(R.id.title_view);
        rlContentBg = findViewById(R.id.rl_content_bg);
        ivTag = findViewById(R.id.iv_tag);
        tvTitleCount = findViewById(R.id.tv_title_count);
        tvDirectory = findViewById(R.id.tv_directory);
        tvTime = findViewById(R.id.tv_time);
        vpKnowledge = findViewById(R.id.vp_knowledge);
        llBottom = findViewById(R.id.ll_bottom);
        llLast = findViewById(R.id.ll_last);
        llNext = findViewById(R.id.ll_next);
        llCorrection = findViewById(R.id.ll_correction);
        ivLast = findViewById(R.id.iv_last);
        tvLast = findViewById(R.id.tv_last);
        ivNext = findViewById(R.id.iv_next);
        tvNext = findViewById(R.id.tv_next);
        llAnswerCard = findViewById(R.id.ll_answer_card);
        llDelete = findViewById(R.id.ll_delete);
        llNoData = findViewById(R.id.ll_no_data);
        tvDownload = findViewById(R.id.tv_download);
        tvShare = findViewById(R.id.tv_share);
        // The watermark view stays local and is only passed to SimpleUtils.setWatermarkView.
        TextView tvWatermark = findViewById(R.id.tv_watermark);
        SimpleUtils.setWatermarkView(getActivityContext(), tvWatermark, true);
    }

    @Override
    public RelativeLayout getRlBg() {
        return rlBg;
    }

    @Override
    public ImageView getIvTop() {
        return ivTop;
    }

    @Override
    public IncludeTitleView getIncludeTitleView() {
        return includeTitleView;
    }

    /**
     * Looks up the support FragmentManager on each call rather than caching it.
     */
    @Override
    public FragmentManager getManager() {
        return getSupportFragmentManager();
    }

    @Override
    public RelativeLayout getRlContentBg() {
        return rlContentBg;
    }

    @Override
    public ImageView getIvTag() {
        return ivTag;
    }

    @Override
    public TextView getTvTitleCount() {
        return tvTitleCount;
    }

    @Override
    public TextView getTvDirectory() {
        return tvDirectory;
    }

    @Override
    public TextView getTvTime() {
        return tvTime;
    }

    @Override
    public StretchPager getVpKnowledge() {
        return vpKnowledge;
    }

    @Override
    public LinearLayout getLlBottom() {
        return llBottom;
    }

    @Override
    public LinearLayout getLlLast() {
        return llLast;
    }

    @Override
    public LinearLayout getLlNext() {
        return llNext;
    }

    @Override
    public LinearLayout getLlCorrection() {
        return llCorrection;
    }

    @Override
    public ImageView getIvLast() {
        return ivLast;
    }

    @Override
    public TextView getTvLast() {
        return tvLast;
    }

    @Override
    public ImageView getIvNext() {
        return ivNext;
    }

    @Override
    public TextView getTvNext() {
        return tvNext;
    }

    @Override
    public LinearLayout getLlAnswerCard() {
        return llAnswerCard;
    }

    @Override
    public LinearLayout getLlDelete() {
        return llDelete;
    }

    @Override
    public LinearLayout getLlNoData() {
        return llNoData;
    }

    @Override
    public TextView getTvDownload() {
        return tvDownload;
    }

    @Override
    public TextView getTvShare() {
        return tvShare;
    }

    /**
     * Holds the intent value only once ARouter.inject has run in onCreate.
     */
    @Override
    public int getViewType() {
        return viewType;
    }

    /**
     * Both context getters return this activity, typed as Context and as Activity.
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
