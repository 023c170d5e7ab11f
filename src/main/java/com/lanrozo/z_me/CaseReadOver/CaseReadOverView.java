/*
 * Contract the presenter uses to reach the screen's title text, close icon, outer list and
 * swipe-refresh layout without touching the activity directly.
 */
package com.lanrozo.z_me.CaseReadOver;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BaseView;

public interface CaseReadOverView extends BaseView {
    TextView Include_Title_Text();

    ImageView Include_Title_Close();

    RecyclerView rvCaseRead();

    SwipeRefreshLayout srlCaseRead();
}
