/*
 * Contract ExamPointsStudyPresenter uses to reach the screen's title close button, title text and
 * record list.
 */
package com.lanrozo.z_day.ExamPointsStudy;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

public interface ExamPointsStudyView extends BaseView {

    ImageView Include_Title_Close();

    TextView Include_Title_Text();

    RecyclerView getRvKnowledge();

}
