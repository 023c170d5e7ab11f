/*
 * Hosts the teacher's paper-review list screen, which is opened through the ARouter path below.
 * onCreate sets the layout, binds the presenter to this activity, looks up the header, tab strip,
 * list and pull-to-refresh views, and only then starts the presenter. The presenter reads those
 * views through the getters of PaperReadTeacherView. The activity keeps no state besides these
 * view references.
 */
package com.lanrozo.z_me.PaerReadTeacher;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_me.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Registers the screen under a route path so other code can open it by path instead of by class
 * reference.
 */
@Route(path = "/Me/PaperReadTeacherActivity")
public class PaperReadTeacherActivity extends MvpActivity<PaperReadTeacherPresenter> implements PaperReadTeacherView {
    TextView Include_Title_Text;
    ImageView Include_Title_Close;
    TabLayout tlPaper;
    RecyclerView rvPaper;
    SwipeRefreshLayout srlPaperRead;
    @Override
    protected PaperReadTeacherPresenter createPresenter() {
        return new PaperReadTeacherPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_teahcer);
        // Order matters here: the presenter must be attached and the views found before init,
        // because setView reads every view through the getters right away.
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();

    }

    @Override
    public void getViews() {
        Include_Title_Text=findViewById(R.id.Include_Title_Text);
        Include_Title_Close=findViewById(R.id.Include_Title_Close);
        tlPaper=findViewById(R.id.tl_paper);
        rvPaper=findViewById(R.id.rv_paper);
        srlPaperRead=findViewById(R.id.srl_paper_read);
    }

    @Override
    public TextView Include_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public ImageView Include_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public TabLayout tlPaper() {
        return tlPaper;
    }

    @Override
    public RecyclerView rvPaper() {
        return rvPaper;
    }

    @Override
    public SwipeRefreshLayout srlPaperRead() {
        return srlPaperRead;
    }

    /**
     * Both getters return this activity. The presenter uses one as the Context for requests and
     * the adapter, and the other to finish the screen.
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
