/*
 * Lets the presenter reach the screen's views: title bar, type tabs, the view below them, refresh
 * layout and list. It also returns the routed title, exam id, exam type and true type.
 */
package com.lanrozo.z_exam.ExamMore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BaseView;
import com.google.android.material.tabs.TabLayout;

public interface ExamMoreView extends BaseView {

    ImageView Include_Title_Close();
    TextView Include_Title_Text();
    RecyclerView getExamMore_Recycler();
    SwipeRefreshLayout getExamMore_SwipeRefreshLayout();
    TabLayout getTlTop();
    View getVTabBottom();
    String getTitlez();
    int getEid();
    int getexamtype();
    int getTrueType();


}
