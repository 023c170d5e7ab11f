/*
 * Exposes the close button, title text and record list that RecordPresenter fills; RecordActivity
 * implements it.
 */
package com.lanrozo.z_course.Record;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

public interface RecordView extends BaseView {
    ImageView getInclude_Title_Close();
    TextView getInclude_Title_Text();
    RecyclerView getRecord_Recycler();
}
