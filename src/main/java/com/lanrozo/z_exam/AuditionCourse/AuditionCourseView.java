/*
 * Contract the trial list activity fulfils for its presenter. The presenter reaches the title bar,
 * the consultation button, the list and the course id only through these methods.
 */
package com.lanrozo.z_exam.AuditionCourse;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

public interface AuditionCourseView extends BaseView
{
    ImageView Include_Title_Close();

    TextView tvConsultation();

    TextView Include_Title_Text();

    RecyclerView rcvAuditionCourse();

    int eid();
}
