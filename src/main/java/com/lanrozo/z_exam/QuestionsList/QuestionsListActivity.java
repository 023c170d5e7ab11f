/*
 * Hosts the exam question list screen as the view half of an MVP pair. It inflates the layout,
 * receives Title, Sid and Eid from the router, and looks up its widgets. It then hands each widget
 * to QuestionsListPresenter through getters. The presenter does all wiring and loading; this class
 * only finds views and returns them.
 */
package com.lanrozo.z_exam.QuestionsList;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_exam.R;

@Route(path = "/Exam/QuestionsListActivity")
public class QuestionsListActivity extends MvpActivity<QuestionsListPresenter> implements QuestionsListView
{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Clears the window's background drawable, so only the inflated layout paints the screen.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.questions_layout);
        // Injection has to run before init, because the presenter requests data with getSid.
        // Skipped, Sid would stay at its default of 0.
        ARouter.getInstance().inject(this);
        // The presenter reads mvpView as soon as init runs, so the view must be attached first.
        mvpPresenter.attachView(this);
        // Fills the widget fields that setView uses right away; calling init before this would
        // hand the presenter nulls.
        getViews();
        mvpPresenter.init();
    }

    @Override
    protected QuestionsListPresenter createPresenter()
    {
        return new QuestionsListPresenter();
    }

    private ImageView Include_Title_Close;
    private TextView Include_Title_Text;
    private ImageView Include_Title_Share;
    private TextView Questions_Title, Questions_GoTest;
    private RecyclerView Questions_RecyclerView;
    private LinearLayout ll;
    /**
     * The router's injector assigns these fields directly, so they must stay accessible to it.
     */
    @Autowired
    public String Title;
    @Autowired
    public int Sid;
    @Autowired
    public int Eid;

    @Override
    public void getViews()
    {
        ll = findViewById(R.id.ll);
        Include_Title_Close = (ImageView) findViewById(R.id.Include_Title_Close);
        Include_Title_Text = (TextView) findViewById(R.id.Include_Title_Text);
        Include_Title_Share = (ImageView) findViewById(R.id.Include_Title_Share);
        Questions_Title = (TextView) findViewById(R.id.Questions_Title);
        Questions_GoTest = (TextView) findViewById(R.id.Questions_GoTest);
        Questions_RecyclerView = (RecyclerView) findViewById(R.id.Questions_RecyclerView);
    }

    @Override
    public ImageView Include_Title_Close()
    {
        return Include_Title_Close;
    }

    @Override
    public TextView Include_Title_Text()
    {
        return Include_Title_Text;
    }

    @Override
    public ImageView Include_Title_Share()
    {
        return Include_Title_Share;
    }

    @Override
    public String getTitles()
    {
        return Title;
    }

    @Override
    public int getSid()
    {
        return Sid;
    }

    @Override
    public int getEid()
    {
        return Eid;
    }

    @Override
    public TextView Questions_Title()
    {
        return Questions_Title;
    }

    @Override
    public TextView Questions_GoTest()
    {
        return Questions_GoTest;
    }

    @Override
    public RecyclerView Questions_RecyclerView()
    {
        return Questions_RecyclerView;
    }

    @Override
    public LinearLayout getLL()
    {
        return ll;
    }

    /**
     * This and getThisActivity return the same object; the presenter uses one as a Context and the
     * other to finish the screen or share from it.
     */
    @Override
    public Context getActivityContext()
    {
        return this;
    }

    @Override
    public Activity getThisActivity()
    {
        return this;
    }
}
