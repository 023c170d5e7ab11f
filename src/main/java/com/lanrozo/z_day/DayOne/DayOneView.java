/*
 * Contract the day-one presenter uses to reach the list, close button and exam id.
 */
package com.lanrozo.z_day.DayOne;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

public interface DayOneView extends BaseView {
    RecyclerView Day_Recycler_Exam1();
    ImageView Include_Title_Close();

    int getEid();
}
