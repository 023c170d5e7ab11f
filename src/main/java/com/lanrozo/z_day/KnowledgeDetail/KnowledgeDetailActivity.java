/*
 * Hosts the knowledge detail screen as the view half of an MVP pair: it inflates the layout, binds
 * every widget once and exposes each one to KnowledgeDetailPresenter through the
 * KnowledgeDetailView getters. The screen is opened through ARouter by path, with viewType, kid
 * and continueZid taken from intent extras. String messages on the default EventBus make the
 * presenter reload, optionally after switching its knowledgeZid. onCreate injects the extras and
 * binds the views before calling mvpPresenter.init, so the getters already return the passed
 * values and live widgets while init runs.
 */
package com.lanrozo.z_day.KnowledgeDetail;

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
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_day.R;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Callers that navigate by path must use exactly this string to open the screen.
 */
@Route(path = "/Day/KnowledgeDetailActivity")
public class KnowledgeDetailActivity extends MvpActivity<KnowledgeDetailPresenter> implements KnowledgeDetailView {
    RelativeLayout rlBg;
    ImageView Include_Title_Close;
    TextView Include_Title_Text;
    TextView tvAll;
    TextView tvLearn;
    TextView tvNotStudy;
    TabLayout tlKnowledge;
    ImageView ivTag;
    TextView tvTitleCount;
    TextView tvDirectory;
    ViewPager vpKnowledge;
    LinearLayout llTop;
    LinearLayout llBottom;
    LinearLayout llLast;
    LinearLayout llNext;
    LinearLayout llRemember;
    ImageView ivLast;
    TextView tvLast;
    ImageView ivNext;
    TextView tvNext;
    ImageView ivRemember;
    TextView tvRemember;
    LinearLayout llNoData;
    TextView tvDownload;
    TextView tvShare;
    /**
     * All three route fields are filled by ARouter.getInstance().inject in onCreate. Because
     * required = false, a missing extra leaves the initial value in place, which is 0 for each of
     * them.
     */
    @Autowired(required = false)
    public int viewType =0;
    //章节ID
    @Autowired(required = false)
    public int kid;
    @Autowired(required = false)
    public int continueZid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drops the window's own background drawable, so the window paints nothing behind the
        // inflated layout.
        this.getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_detail);
        EventBus.getDefault().register(this);
        // Injection must come before mvpPresenter.init. Otherwise getKid, getContinueZid and
        // getViewType would still return their 0 defaults while init runs.
        ARouter.getInstance().inject(this);
        // The presenter is attached and getViews binds the widgets before init, so a getter such
        // as getVpKnowledge returns a live view, not null, during init.
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }

    /**
     * Because the subscription is sticky, the most recent String posted as sticky is delivered on
     * registration as well as on later posts, always on the main thread. Any message that contains
     * KnowledgeDelete reloads as is. A message such as KnowledgeZid:42 splits into an empty string
     * and "42", so knowledgeZid becomes 42 before the reload.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(String Msg) {
        if (Msg.contains("KnowledgeDelete"))
            mvpPresenter.refreshData();
        else if(Msg.startsWith("KnowledgeZid:")){
            String[] mZids=Msg.split("KnowledgeZid:");
            // A bare KnowledgeZid: splits into no second element and is ignored. A non-numeric
            // suffix still makes parseInt throw NumberFormatException.
            if(mZids.length>1){
                mvpPresenter.knowledgeZid=Integer.parseInt(mZids[1]);
                mvpPresenter.refreshData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter's clean-up runs before super.onDestroy, while the activity is still
        // intact. The EventBus subscription is dropped last, so no later message reaches this
        // instance.
        mvpPresenter.unRegister();
        mvpPresenter.closeSpeakText();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected KnowledgeDetailPresenter createPresenter() {
        return new KnowledgeDetailPresenter();
    }

    @Override
    public void getViews() {
        rlBg = findViewById(R.id.rl_bg);
        Include_Title_Close = (ImageView) findViewById(R.id.Include_Title_Close);
        Include_Title_Text = (TextView) findViewById(R.id.Include_Title_Text);
        tvAll = findViewById(R.id.tv_all);
        tvLearn = findViewById(R.id.tv_learn);
        tvNotStudy = findViewById(R.id.tv_notStudy);
        tlKnowledge = findViewById(R.id.tl_knowledge);
        ivTag = findViewById(R.id.iv_tag);
        tvTitleCount = findViewById(R.id.tv_title_count);
        tvDirectory = findViewById(R.id.tv_directory);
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
        llNoData = findViewById(R.id.ll_no_data);
        tvDownload=findViewById(R.id.tv_download);
        tvShare=findViewById(R.id.tv_share);
        TextView tvWatermark = (TextView) findViewById(R.id.tv_watermark);
        SimpleUtils.setWatermarkView(getActivityContext(), tvWatermark, true);
    }

    @Override
    public RelativeLayout getRlBg() {
        return rlBg;
    }

    @Override
    public TextView Include_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public ImageView Include_Title_Close() {
        return Include_Title_Close;
    }

    /**
     * Returns the support FragmentManager, which manages androidx fragments such as
     * KnowledgeDetailF.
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
     * The three route getters return the injected extras, or 0 when an extra was absent.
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
    public int getViewType() {
        return viewType;
    }

    /**
     * Both context getters return this activity itself.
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
