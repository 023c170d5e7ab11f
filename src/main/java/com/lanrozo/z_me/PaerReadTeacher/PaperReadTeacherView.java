/*
 * Lists the views PaperReadTeacherActivity exposes to its presenter: header title and close
 * button, state tabs, paper list and pull-to-refresh layout.
 */
package com.lanrozo.z_me.PaerReadTeacher;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BaseView;
import com.google.android.material.tabs.TabLayout;

public interface PaperReadTeacherView extends BaseView {

    TextView Include_Title_Text();

    ImageView Include_Title_Close();

    TabLayout tlPaper();

    RecyclerView rvPaper();

    SwipeRefreshLayout srlPaperRead();
}
