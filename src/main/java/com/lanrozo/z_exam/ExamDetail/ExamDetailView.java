/*
 * The contract the exam detail presenter uses to read the sid and random request values and to
 * reach the title, introduction and list widgets it fills.
 */
package com.lanrozo.z_exam.ExamDetail;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

public interface ExamDetailView extends BaseView {
    String getRandom();
    int getSid();
    ImageView Include_Title_Close();
    TextView Include_Title_Text();
    TextView getTvExamTitle();
    TextView getTvIntroduce();
    TextView getTvIntroduceContent();
    RecyclerView getRvTip();
    RecyclerView getRvExam();
}
