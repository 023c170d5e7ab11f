/*
 * Shows the detail screen for one exam paper and can be reached through ARouter at the registered
 * path. onCreate sets the layout, runs ARouter injection, attaches the presenter, looks up the
 * widgets and then calls the presenter's init. That init needs both the widgets and the sid and
 * random values exposed by getSid and getRandom. The other methods hand a widget or this activity
 * to the presenter through ExamDetailView.
 */
package com.lanrozo.z_exam.ExamDetail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_exam.R;

@Route(path = "/Exam/ExamDetailActivity")
public class ExamDetailActivity extends MvpActivity<ExamDetailPresenter> implements ExamDetailView {
    private ImageView Include_Title_Close;
    private TextView Include_Title_Text;
    private TextView tvExamTitle;
    private TextView tvIntroduce;
    private TextView tvIntroduceContent;
    private RecyclerView rvTip;
    private RecyclerView rvExam;

    /**
     * Public so they can be assigned from outside; the presenter sends both with the paper
     * request, and if they are never set, sid reads as 0 and random as null.
     */
    public int sid;
    public String random;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window background before the layout is set, so only the content layout paints
        // the screen.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_detail_layout);
        // Injection runs before the presenter starts, so any values it fills are in place when
        // init sends the request.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        // Must follow setContentView, since findViewById searches the layout set there, and come
        // before init, which sets text and adapters on these widgets.
        getViews();
        mvpPresenter.init();
    }
    @Override
    protected ExamDetailPresenter createPresenter() {
        return new ExamDetailPresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        tvExamTitle = findViewById(R.id.tv_exam_title);
        tvIntroduce = findViewById(R.id.tv_introduce);
        tvIntroduceContent = findViewById(R.id.tv_introduce_content);
        rvTip = findViewById(R.id.rv_tip);
        rvExam = findViewById(R.id.rv_exam);
    }

    @Override
    public String getRandom() {
        return random;
    }

    @Override
    public int getSid() {
        return sid;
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
    public TextView getTvExamTitle() {
        return tvExamTitle;
    }

    @Override
    public TextView getTvIntroduce() {
        return tvIntroduce;
    }

    @Override
    public TextView getTvIntroduceContent() {
        return tvIntroduceContent;
    }

    @Override
    public RecyclerView getRvTip() {
        return rvTip;
    }

    @Override
    public RecyclerView getRvExam() {
        return rvExam;
    }

    @Override
    public Context getActivityContext() {
        // Returns this activity as both context and activity; the presenter finishes it through
        // getThisActivity when the close icon is tapped.
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }
}
