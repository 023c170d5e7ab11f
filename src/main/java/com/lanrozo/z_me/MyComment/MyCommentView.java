/*
 * Contract between MyCommentActivity and MyCommentPresenter: the presenter reaches the title bar,
 * tab strip, list and refresh container only through these getters.
 */
package com.lanrozo.z_me.MyComment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BaseView;
import com.google.android.material.tabs.TabLayout;

public interface MyCommentView extends BaseView {
    TextView Include_Title_Text();
    ImageView Include_Title_Close();
    TabLayout getTlTop();
    RecyclerView getRcvMyComment();

    SwipeRefreshLayout getExam_SwipeRefreshLayout();
}
