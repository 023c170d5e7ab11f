/*
 * Lists the views ProgressPresenter needs: title text, close button, category tabs and progress
 * list, all supplied by ProgressActivity.
 */
package com.lanrozo.z_course.Progress;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;
import com.google.android.material.tabs.TabLayout;

public interface ProgressView extends BaseView {
    TextView getInclude_Title_Text();
    ImageView getInclude_Title_Close();
    TabLayout Progress_TabLayout();
    RecyclerView Progress_RecyclerView();
}
