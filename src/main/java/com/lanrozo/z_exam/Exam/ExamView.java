/*
 * Contract a screen implements so a presenter can reach its course list, pull-to-refresh layout
 * and subject spinner.
 */
package com.lanrozo.z_exam.Exam;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;
import com.jaredrummler.materialspinner.MaterialSpinner;

public interface ExamView extends BaseView {
    RecyclerView Exam_Recycler();
    SwipeRefreshLayout Exam_SwipeRefreshLayout();
    MaterialSpinner Exam_Spinner();
}
