/*
 * Screen listing exams for one subject, routed by ARouter and split into an MVP pair with
 * TrueQuesitionAndDryRunPresenter. The activity only finds views, receives its two Intent
 * parameters and hands all of them to the presenter through the TrueQuesitionAndDryRunView
 * getters. The presenter does all loading and event wiring, so those getters must return non-null
 * views before the presenter's init runs. The activity also subscribes to a sticky EventBus String
 * for the lifetime between onCreate and onDestroy.
 */
package com.lanrozo.z_day.TrueQuesitionAndDryRun;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_day.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Day/TrueQuesitionAndDryRunA")
public class TrueQuesitionAndDryRunA extends MvpActivity<TrueQuesitionAndDryRunPresenter> implements TrueQuesitionAndDryRunView {
    private SwipeRefreshLayout Exam_SwipeRefreshLayout;
    private RecyclerView Exam_Recycler;
    private LinearLayout ll_Examtitle;
    private TextView tv_Examtitle;
    /**
     * Set from the "pageFlag" extra and passed with every list request and to the "more" screen;
     * it stays 0 when the extra is missing.
     */
    public int pageFlag;
    /**
     * Set from the "index" extra; the presenter picks the subject whose kemu equals it, else the
     * first subject.
     */
    public int index;
    ImageView Include_Title_Close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the window background before super.onCreate avoids drawing it under the layout.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        // Because the subscriber is sticky, the last String posted sticky is delivered as soon as
        // registration happens.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_true_quesition_and_dry_run);
        // Injection must finish before mvpPresenter.init, which reads getIndex and getPageFlag.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        // Views are bound before init, because the presenter reaches them through the view getters
        // right away.
        getViews();
        mvpPresenter.init();
    }


    /**
     * Runs on the main thread; any String other than "ChangeLoginState" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ChangeLoginState(String loginStart) {
        switch (loginStart) {
            case "ChangeLoginState":
                //通知更换状态
                Log.i("HomeFragment--","ChangeLoginState");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs the register in onCreate so EventBus stops delivering to a
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getViews() {
        ll_Examtitle = (LinearLayout) findViewById(R.id.ll_exam_title);
        tv_Examtitle = (TextView) findViewById(R.id.tv_title);
        Exam_Recycler = (RecyclerView) findViewById(R.id.Exam_Recycler);
        Exam_SwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.Exam_SwipeRefreshLayout);
        Include_Title_Close = (ImageView) findViewById(R.id.Include_Title_Close);
    }

    @Override
    protected TrueQuesitionAndDryRunPresenter createPresenter() {
        return new TrueQuesitionAndDryRunPresenter();
    }

    @Override
    public LinearLayout getLlExamTitle() {
        return ll_Examtitle;
    }

    @Override
    public TextView getTvExamTitle() {
        return tv_Examtitle;
    }

    @Override
    public RecyclerView Exam_Recycler() {
        return Exam_Recycler;
    }

    @Override
    public SwipeRefreshLayout Exam_SwipeRefreshLayout() {
        return Exam_SwipeRefreshLayout;
    }

    @Override
    public int getPageFlag() {
        return pageFlag;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public ImageView Include_Title_Close() {
        return Include_Title_Close;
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
