/*
 * Declares the views the presenter pulls from the error-record activity; the context and activity
 * accessors it also calls come from BaseView.
 */
package com.lanrozo.z_me.NewErrorRecord;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.Custom.RecordTitleView;

public interface NewErrorRecordView extends BaseView {

    ImageView Include_Title_Close();

    TextView Include_Title_Text();

    ImageView Include_Title_Share();

    SwipeRefreshLayout getSrlErrRecord();

    RecordTitleView getRecordTitleView();

    RecyclerView ErrorRecord_RecyclerView();

    RecyclerView getRvErrTop();



}
