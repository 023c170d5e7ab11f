/*
 * Lists the views PaperReadOverActivity exposes to its presenter: header title and close button,
 * headline, explanation, submit button, paper list and pull-to-refresh layout.
 */
package com.lanrozo.z_me.PaperReadOver;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BaseView;

public interface PaperReadOverView extends BaseView {
    TextView Include_Title_Text();

    ImageView Include_Title_Close();

    TextView tvTitle();

    TextView tvExplain();

    TextView tvSubmit();

    RecyclerView rvPaper();

    SwipeRefreshLayout srlPaperRead();
}
