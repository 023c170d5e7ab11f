/*
 * Hosts a knowledge-point detail screen split in MVP style: the activity inflates
 * exam_points_detail, binds its widgets and hands each one, plus the routed eid, kid and
 * continueZid, to ExamPointsDetailPresenter through ExamPointsDetailView getters. onCreate keeps a
 * fixed order: register with EventBus, inject intent extras, attach the view, bind widgets, then
 * init the presenter. A sticky EventBus subscription turns string messages from elsewhere into
 * presenter reloads. onDestroy calls the presenter's stopTimeMethod and unRegister before the
 * activity is torn down, then leaves EventBus.
 */
package com.lanrozo.z_day.ExamPointsDetail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Custom.IncludeTitleView;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_day.R;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Day/ExamPointsDetailActivity")
public class ExamPointsDetailActivity extends MvpActivity<ExamPointsDetailPresenter> implements ExamPointsDetailView {
    IncludeTitleView includeTitleView;
    TextView tvAll, tvLearn, tvNotStudy;
    RelativeLayout rlBg;
    ImageView ivTop;
    TabLayout tlKnowledge;
    ViewPager vpKnowledge;
    RelativeLayout rlContentBg;
    ImageView ivTag;
    TextView tvTitleCount, tvDirectory, tvTime;
    LinearLayout llTop, llBottom, llLast, llNext, llRemember, llQuestion, llNoData;
    TextView tvDownload, tvShare;
    ImageView ivLast, ivNext, ivRemember, ivShoucang;
    TextView tvLast, tvNext, tvRemember;
    LinearLayout llShoucang;
    // Filled from the intent extras by the ARouter injector
    public int eid = 1;
    public int kid;
    public int continueZid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window's default background before the content view is set, leaving painting
        // to the layout's own views.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_points_detail);
        // The subscriber is sticky, so a String posted before this activity existed is delivered
        // to onReceiveMsg during this call, ahead of inject, attachView and init.
        EventBus.getDefault().register(this);
        // Fills eid, kid and continueZid from the intent, so the getters return routed values by
        // the time init runs.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        // Views are looked up after attachView and before init, so every widget getter returns a
        // bound view once the presenter starts.
        getViews();
        mvpPresenter.init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveMsg(String msg) {
        if (msg.contains("KnowledgeDelete")) {
            mvpPresenter.refreshData();
        } else if (msg.startsWith("KnowledgeZid:")) {
            // Splitting on the prefix leaves the number as the second element, e.g.
            // "KnowledgeZid:42" gives ["", "42"] and sets knowledgeZid to 42; a bare
            // "KnowledgeZid:" gives no second element and is ignored, while a non-numeric suffix
            // makes parseInt throw NumberFormatException.
            String[] msgList = msg.split("KnowledgeZid:");
            if (msgList.length > 1) {
                mvpPresenter.knowledgeZid = Integer.parseInt(msgList[1]);
                mvpPresenter.refreshData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Presenter cleanup runs before super.onDestroy, while the activity is still intact; the
        // null check skips it when there is no presenter.
        if (mvpPresenter != null) {
            mvpPresenter.stopTimeMethod();
            mvpPresenter.unRegister();
        }
        super.onDestroy();
        // Unregistering here stops further EventBus deliveries to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected ExamPointsDetailPresenter createPresenter() {
        return new ExamPointsDetailPresenter();
    }

    @Override
    public void getViews() {
        rlBg = findViewById(R.id.rl_bg);
        ivTop = findViewById(R.id.iv_top);
        includeTitleView = findViewById(R.id.title_view);
        tvAll = findViewById(R.id.tv_all);
        tvLearn = findViewById(R.id.tv_learn);
        tvNotStudy = findViewById(R.id.tv_notStudy);
        tlKnowledge = findViewById(R.id.tl_knowledge);
        rlContentBg = findViewById(R.id.rl_content_bg);
        ivTag = findViewById(R.id.iv_tag);
        tvTitleCount = findViewById(R.id.tv_title_count);
        tvDirectory = findViewById(R.id.tv_directory);
        tvTime = findViewById(R.id.tv_time);
        vpKnowledge = findViewById(R.id.vp_knowledge);
        llTop = findViewById(R.id.ll_top);
        llBottom = findViewById(R.id.ll_bottom);
        llLast = findViewById(R.id.ll_last);
        llNext = findViewById(R.id.ll_next);
        llRemember = findViewById(R.id.ll_remember);
        ivLast = findViewById(R.id.iv_last);
        tvLast = findViewById(R.id.tv_last);
        ivNext = findViewById(R.id.iv_next);
        tvNext = findViewById(R.id.tv_next);
        ivRemember = findViewById(R.id.iv_remember);
        tvRemember = findViewById(R.id.tv_remember);
        llShoucang = findViewById(R.id.ll_shoucang);
        ivShoucang = findViewById(R.id.iv_shoucang);
        llQuestion = findViewById(R.id.ll_question);
        llNoData = findViewById(R.id.ll_no_data);
        tvDownload = findViewById(R.id.tv_download);
        tvShare = findViewById(R.id.tv_share);
        // The watermark TextView is only handed to SimpleUtils.setWatermarkView and is neither
        // kept in a field nor exposed through a getter.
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
     * Returns the support FragmentManager on each call instead of a stored reference.
     */
    @Override
    public FragmentManager getManager() {
        return getSupportFragmentManager();
    }

    @Override
    public TextView getTvAll() {
        return tvAll;
    }

    @Override
    public TextView getTvLearn() {
        return tvLearn;
    }

    @Override
    public TextView getTvNotStudy() {
        return tvNotStudy;
    }

    @Override
    public TabLayout getTlKnowledge() {
        return tlKnowledge;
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
    public ViewPager getVpKnowledge() {
        return vpKnowledge;
    }

    @Override
    public LinearLayout getLlTop() {
        return llTop;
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
    public LinearLayout getLlRemember() {
        return llRemember;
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
    public ImageView getIvRemember() {
        return ivRemember;
    }

    @Override
    public TextView getTvRemember() {
        return tvRemember;
    }

    @Override
    public LinearLayout getLlShoucang() {
        return llShoucang;
    }

    @Override
    public ImageView getIvShoucang() {
        return ivShoucang;
    }

    @Override
    public LinearLayout getLlQuestion() {
        return llQuestion;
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
     * kid, continueZid and eid hold intent values only after ARouter.inject has run in onCreate.
     */
    @Override
    public int getKid() {
        return kid;
    }

    @Override
    public int getContinueZid() {
        return continueZid;
    }

    @Override
    public int getEid() {
        return eid;
    }

    /**
     * getActivityContext and getThisActivity both return this activity, typed as Context and as
     * Activity.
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
