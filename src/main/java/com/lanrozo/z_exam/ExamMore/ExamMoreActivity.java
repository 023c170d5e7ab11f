/*
 * Hosts the more-exams screen: a title bar, a strip of exam-type tabs and a swipe-refreshable exam
 * list. onCreate inflates the layout, fills the routed values, then hands itself to
 * ExamMorePresenter, which drives all behaviour. The activity only looks up views and stores the
 * four routed values. The presenter reads everything back through the ExamMoreView getters this
 * class implements.
 */
package com.lanrozo.z_exam.ExamMore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_exam.R;
import com.google.android.material.tabs.TabLayout;

/**
 * 描述：再考一卷更多页面
 */
@Route(path = "/Exam/ExamMoreActivity")
public class ExamMoreActivity extends MvpActivity<ExamMorePresenter> implements ExamMoreView {


    /*标题*/
    private ImageView Include_Title_Close;//标题叉
    private TextView Include_Title_Text;

    private RecyclerView ExamMore_Recycler;
    private SwipeRefreshLayout ExamMore_SwipeRefreshLayout;

    /**
     * These are public and non-final so the generated injector can assign them. Each stays 0 or
     * null when its extra is absent.
     */
    public int trueType;
    public String Title;
    public int eid;
    public int examtype;

    TabLayout tlTop;

    View vTabBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exammore_layout);
        // Injection and getViews must both finish before init. setView immediately reads every
        // view and the routed title, and getData sends eid and trueType in its request.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }



    @Override
    protected ExamMorePresenter createPresenter() {
        return new ExamMorePresenter();
    }



    @Override
    public void getViews() {
        Include_Title_Close=findViewById(R.id.Include_Title_Close);
        Include_Title_Text=findViewById(R.id.Include_Title_Text);
        ExamMore_Recycler=findViewById(R.id.ExamMore_Recycler);
        ExamMore_SwipeRefreshLayout=findViewById(R.id.ExamMore_SwipeRefreshLayout);
        tlTop=findViewById(R.id.tl_top);
        vTabBottom=findViewById(R.id.v_tab_bottom);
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
    public RecyclerView getExamMore_Recycler() {
        return ExamMore_Recycler;
    }

    @Override
    public SwipeRefreshLayout getExamMore_SwipeRefreshLayout() {
        return ExamMore_SwipeRefreshLayout;
    }

    @Override
    public TabLayout getTlTop() {
        return tlTop;
    }

    @Override
    public View getVTabBottom() {
        return vTabBottom;
    }

    @Override
    public String getTitlez() {
        return Title;
    }

    @Override
    public int getEid() {
        return eid;
    }

    @Override
    public int getexamtype() {
        return examtype;
    }

    @Override
    public int getTrueType() {
        return trueType;
    }

    /**
     * Both getters return this. The presenter uses the Context form for requests, adapters and
     * routing, and the Activity form to finish the screen.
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
