/*
 * Contract the presenter uses to reach the activity: title close button and text, group list, its
 * refresh layout, and the injected eid.
 */
package com.lanrozo.z_exam.LiveCourse;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BaseView;

public interface LiveCourseView extends BaseView {
    ImageView Include_Title_Close();
    TextView Include_Title_Text();

    RecyclerView getLive_Recycler();
    SwipeRefreshLayout getLive_SwipeRefreshLayout();


    int getEid();
}
