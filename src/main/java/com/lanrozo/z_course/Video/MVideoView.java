/*
 * Exposes the video-course screen's title bar, tabs, list, refresh layout, next-tab button and
 * routed category id to the presenter, which reads and wires them during init.
 */
package com.lanrozo.z_course.Video;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BaseView;
import com.google.android.material.tabs.TabLayout;

public interface MVideoView extends BaseView {
    TextView getInclude_Title_Text();
    ImageView getInclude_Title_Close();
    ImageView getInclude_Title_Share();

    TabLayout getMVideo_TabLayout();
    RecyclerView MVideo_RecyclerView();
    SwipeRefreshLayout MVideo_SwipeRefreshLayout();
    ImageView getIvLeft();
    int getKctype();
}
