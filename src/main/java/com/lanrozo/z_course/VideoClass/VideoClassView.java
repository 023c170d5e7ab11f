/*
 * Lets the presenter reach the video-course screen's title close icon, title text and list.
 */
package com.lanrozo.z_course.VideoClass;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

public interface VideoClassView extends BaseView {
    ImageView getInclude_Title_Close();

    TextView getInclude_Title_Text();

    RecyclerView getRecord_Recycler();
}
