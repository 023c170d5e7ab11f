/*
 * Exposes the answer-record screen's title bar, type tabs, list and refresh layout so
 * AnswerRecordPresenter can drive them without depending on the activity class.
 */
package com.lanrozo.z_me.AnswerRecord;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.Custom.RecordTitleView;

/**
 * 答题记录view

 */
public interface AnswerRecordView extends BaseView {
    ImageView Include_Title_Close();

    TextView Include_Title_Text();

    RecordTitleView getRecordTitleView();

    RecyclerView AnswerRecord_Recycler();

    SwipeRefreshLayout AnswerRecord_SwipeRefreshLayout();

}
