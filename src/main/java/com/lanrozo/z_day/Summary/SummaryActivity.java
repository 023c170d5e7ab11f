/*
 * Hosts the daily practice summary screen as the view half of an MVP pair: onCreate inflates the
 * layout, lets ARouter fill eid and hideTop from the intent, attaches itself to the presenter,
 * caches every control, then hands control to SummaryPresenter.init. The presenter reads all
 * widgets and both route values back through the SummaryView getters, so this class does nothing
 * but look up views and return them.
 */
package com.lanrozo.z_day.Summary;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_day.R;

/**
 * 总结(每日一练)
 */
@Route(path = "/Day/SummaryActivity")
public class SummaryActivity extends MvpActivity<SummaryPresenter> implements SummaryView {
    /**
     * Id sent with every list request and with each item's answer launch; set from the "eid"
     * extra, 0 if absent.
     */
    public int eid;

    /**
     * When true the presenter hides llTop; set from the "hideTop" extra, false if absent.
     */
    public boolean hideTop;

    // 布局声明开始 ( Layout declaration start )
    private LinearLayout llTop;
    private ImageView Include_Title_Close;
    private TextView Include_Title_Text;
    private TextView Summary_item1;
    private TextView Summary_item2;
    private TextView Summary_Year1;
    private TextView Summary_Year2;
    private TextView Summary_Year3;
    private TextView Summary_Year4;
    private TextView Summary_Month1;
    private TextView Summary_Month2;
    private TextView Summary_Month3;
    private TextView Summary_Month4;
    private LinearLayout Summary_Date1;
    private LinearLayout Summary_Date2;
    private LinearLayout Summary_Date3;
    private LinearLayout Summary_Date4;
    private RecyclerView Summary_Recycler;
    // 布局声明结束 ( Layout declaration end )

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.summary_layout);
        // Must run before the presenter starts, since setView and setRecycler read eid and hideTop
        // straight away.
        ARouter.getInstance().inject(this);
        // attachView precedes getViews and init: init reaches the widgets through mvpView, so
        // every field must already be filled or the first setText call hits a null view.
        mvpPresenter.attachView(this);
        // 绑定当前view ( Bind the current view )
        getViews();
        // 获取控件 ( get all controls )
        mvpPresenter.init();
        // 初始化数据 ( Initialize the data )
    }

    /**
     * Supplies the mvpPresenter used in onCreate; each activity gets a new presenter, so its tab
     * and month selection start over.
     */
    @Override
    protected SummaryPresenter createPresenter() {
        return new SummaryPresenter();
    }

    /**
     * Caches each control once; the getters below return these fields, so a lookup before
     * setContentView or an id missing from summary_layout leaves null.
     */
    @Override
    public void getViews() {
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Summary_item1 = findViewById(R.id.Summary_item1);
        Summary_item2 = findViewById(R.id.Summary_item2);
        Summary_Year1 = findViewById(R.id.Summary_Year1);
        Summary_Year2 = findViewById(R.id.Summary_Year2);
        Summary_Year3 = findViewById(R.id.Summary_Year3);
        Summary_Year4 = findViewById(R.id.Summary_Year4);
        Summary_Month1 = findViewById(R.id.Summary_Month1);
        Summary_Month2 = findViewById(R.id.Summary_Month2);
        Summary_Month3 = findViewById(R.id.Summary_Month3);
        Summary_Month4 = findViewById(R.id.Summary_Month4);
        Summary_Date1 = findViewById(R.id.Summary_Date1);
        Summary_Date2 = findViewById(R.id.Summary_Date2);
        Summary_Date3 = findViewById(R.id.Summary_Date3);
        Summary_Date4 = findViewById(R.id.Summary_Date4);
        Summary_Recycler = findViewById(R.id.Summary_Recycler);
        llTop = findViewById(R.id.ll_top);
    }

    /**
     * These getters only hand back cached views; the presenter, not this class, sets their text,
     * colors and listeners.
     */
    @Override
    public ImageView Include_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public TextView Include_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public TextView Summary_item1() {
        return Summary_item1;
    }

    @Override
    public TextView Summary_item2() {
        return Summary_item2;
    }

    @Override
    public TextView Summary_Year1() {
        return Summary_Year1;
    }

    @Override
    public TextView Summary_Month1() {
        return Summary_Month1;
    }

    @Override
    public TextView Summary_Year2() {
        return Summary_Year2;
    }

    @Override
    public TextView Summary_Month2() {
        return Summary_Month2;
    }

    @Override
    public TextView Summary_Year3() {
        return Summary_Year3;
    }

    @Override
    public TextView Summary_Month3() {
        return Summary_Month3;
    }

    @Override
    public TextView Summary_Year4() {
        return Summary_Year4;
    }

    @Override
    public TextView Summary_Month4() {
        return Summary_Month4;
    }

    @Override
    public LinearLayout Summary_Date1() {
        return Summary_Date1;
    }

    @Override
    public LinearLayout Summary_Date2() {
        return Summary_Date2;
    }

    @Override
    public LinearLayout Summary_Date3() {
        return Summary_Date3;
    }

    @Override
    public LinearLayout Summary_Date4() {
        return Summary_Date4;
    }

    @Override
    public RecyclerView Summary_Recycler() {
        return Summary_Recycler;
    }

    /**
     * Returns the injected eid, read by the presenter on each list request and item tap.
     */
    @Override
    public int geteid() {
        return eid;
    }

    @Override
    public boolean getHideTop() {
        return hideTop;
    }

    @Override
    public LinearLayout getLlTop() {
        return llTop;
    }

    /**
     * Both return this activity: the context feeds the request and the adapter, and the activity
     * lets the close icon finish the screen.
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
