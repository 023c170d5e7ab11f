/*
 * Accessors the presenter uses to reach the report screen's title bar, consultation button,
 * summary text views and ability list; the activity returns the views it looked up in getViews.
 */
package com.lanrozo.z_day.LearningReport;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

public interface LearningReportView extends BaseView {

    RecyclerView rcvLearningReport();

    ImageView Include_Title_Close();

    TextView Include_Title_Text();

    TextView tvConsultation();

    TextView tvTargetExam();

    TextView tvAssessmentTime();

    TextView tvForecastScore();

    TextView tvPracticeCount();

    TextView tvAnswerCount();

    TextView tvStudyTime();
}
