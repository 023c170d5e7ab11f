/*
 * Accessors the presenter uses to reach the activity's views and its two launch parameters.
 */
package com.lanrozo.z_day.TrueQuesitionAndDryRun;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BaseView;

public interface TrueQuesitionAndDryRunView extends BaseView {
    LinearLayout getLlExamTitle();
    TextView getTvExamTitle();
    RecyclerView Exam_Recycler();
    SwipeRefreshLayout Exam_SwipeRefreshLayout();
    /**
     * Both ints come from Intent extras injected before the presenter's init runs.
     */
    int getPageFlag();
    int getIndex();
    ImageView Include_Title_Close();
}
