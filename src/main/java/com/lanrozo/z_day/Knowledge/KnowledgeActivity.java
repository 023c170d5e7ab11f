/*
 * Exam-point quick-memo screen. It reads eid and vType from its launch intent through ARouter
 * injection, then finds the title bar, top image, subject tabs, ad image, list and record title
 * view. KnowledgePresenter loads and binds the data. A sticky EventBus refresh message makes the
 * presenter reload once.
 */
package com.lanrozo.z_day.Knowledge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Custom.RecordTitleView;
import com.lanrozo.z_day.R;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Day/KnowledgeActivity")
public class KnowledgeActivity extends MvpActivity<KnowledgePresenter> implements KnowledgeView {

    private ImageView Include_Title_Close;
    private TextView Include_Title_Text;
    private ImageView ivTopImg;
    private TabLayout tlKnowledge;
    private ImageView ivAdImg;
    private RecyclerView rvKnowledge;

    /**
     * Public so the ARouter injector can assign it directly. It is sent with every list request
     * and stays 0 when the intent lacks the extra.
     */
    public int eid;

    /**
     * Also sent with each request. The presenter opens the knowledge detail page only when this is
     * 2, and the exam-points detail page otherwise.
     */
    public int vType;

    private RecordTitleView recordTitleView;

    @Override
    protected KnowledgePresenter createPresenter() {
        return new KnowledgePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 优化布局
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge);
        // 参数传递的注解
        ARouter.getInstance().inject(this);
        // Injection above must run before init, because init's first request reads getEid and
        // getVType. Views must be found first because setView attaches listeners to them.
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
        // Registered after init so that a sticky refresh delivered at registration reaches a fully
        // set-up presenter.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveMsg(String msg) {
        if (msg.contains("KnowledgeRefresh")) {
            // Removing the sticky message means it is handled once and is not replayed when
            // another subscriber or a new instance registers.
            EventBus.getDefault().removeStickyEvent(msg);
            mvpPresenter.getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getViews() {
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        ivTopImg = findViewById(R.id.iv_top_img);
        tlKnowledge = findViewById(R.id.tl_knowledge);
        ivAdImg = findViewById(R.id.iv_ad_img);
        rvKnowledge = findViewById(R.id.rv_knowledge);
        recordTitleView = findViewById(R.id.record_title_view);
    }

    @Override
    public ImageView Include_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public TextView Include_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public ImageView getIvTopImg() {
        return ivTopImg;
    }

    @Override
    public TabLayout getTlKnowledge() {
        return tlKnowledge;
    }

    @Override
    public ImageView getIvAdImg() {
        return ivAdImg;
    }

    @Override
    public RecyclerView getRvKnowledge() {
        return rvKnowledge;
    }

    @Override
    public int getEid() {
        return eid;
    }

    @Override
    public int getVType() {
        return vType;
    }

    @Override
    public RecordTitleView getRecordTitleView() {
        return recordTitleView;
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }
}
