/*
 * Lets the presenter reach the detail screen's widgets and the routed course id without depending
 * on the activity class; the activity fulfils it with fields bound in its view lookup.
 */
package com.lanrozo.WangKao.CourseDetail;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;
import com.google.android.material.tabs.TabLayout;

public interface CourseDetailView extends BaseView {
    TextView getTvTitle();

    ImageView getIvBack();

    ImageView getIvJumpMe();

    ImageView getCourseAdv();

    TextView getCourseTitle();

    TextView getPrice();

    TextView getTvOriginalPrice();

    TextView getTvTime();

    TabLayout getTab();

    TextView getTvContent();

    TextView getTvBottomPrice();

    TextView getTvCourseHeat();

    LinearLayout getLLService();

    TextView getTvBuy();

    /**
     * The course id the presenter uses for both the detail and comment requests.
     */
    int getId();

    RecyclerView getRecyclerView();
}
