/*
 * Screen that shows a learning report. onCreate inflates activity_learning_report, injects route
 * arguments through ARouter and attaches itself to a LearningReportPresenter. It then looks up its
 * views and hands control to the presenter's init. The presenter reads and changes the screen only
 * through the accessor methods below, so every view must be found before init runs. The screen is
 * opened through the route path on the class.
 */
package com.lanrozo.z_day.LearningReport;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_day.R;

@Route(path = "/Day/LearningReportA")
public class LearningReportA extends MvpActivity<LearningReportPresenter> implements LearningReportView {
    RecyclerView rcvLearningReport;
    TextView tvAssessmentTime;
    TextView tvTargetExam;
    TextView tvPracticeCount;
    TextView tvForecastScore;
    TextView tvAnswerCount;
    TextView tvStudyTime;
    TextView tvConsultation;
    TextView Include_Title_Text;
    ImageView Include_Title_Close;

    @Override
    protected LearningReportPresenter createPresenter() {
        return new LearningReportPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window background so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_report);
        ARouter.getInstance().inject(this);
        // The presenter's methods all go through mvpView, so the view must be attached before
        // anything calls into the presenter.
        mvpPresenter.attachView(this);
        // Must run before init: setView calls setOnClickListener and setText on these fields at
        // once, and a field still null would throw NullPointerException.
        getViews();
        mvpPresenter.init();
    }

    @Override
    public void getViews() {
        tvAssessmentTime = findViewById(R.id.tv_assessment_time);
        tvTargetExam = findViewById(R.id.tv_target_exam);
        tvPracticeCount = findViewById(R.id.tv_practice_count);
        tvForecastScore = findViewById(R.id.tv_forecast_score);
        tvAnswerCount = findViewById(R.id.tv_answer_count);
        tvStudyTime = findViewById(R.id.tv_study_time);
        tvConsultation = findViewById(R.id.tv_consultation);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        rcvLearningReport = findViewById(R.id.rcv_learning_report);
    }

    @Override
    public TextView tvTargetExam() {
        return tvTargetExam;
    }

    @Override
    public TextView tvAssessmentTime() {
        return tvAssessmentTime;
    }

    @Override
    public TextView tvForecastScore() {
        return tvForecastScore;
    }

    @Override
    public TextView tvPracticeCount() {
        return tvPracticeCount;
    }

    @Override
    public TextView tvAnswerCount() {
        return tvAnswerCount;
    }

    @Override
    public TextView tvStudyTime() {
        return tvStudyTime;
    }

    @Override
    public RecyclerView rcvLearningReport() {
        return rcvLearningReport;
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
    public TextView tvConsultation() {
        return tvConsultation;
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
