/*
 * Exposes the login record screen's title widgets and list, plus its context and activity, to
 * LoginRecordPresenter.
 */
package com.lanrozo.z_me.LoginRecord;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

public interface LoginRecordView extends BaseView {

    ImageView Include_Title_Close();
    TextView Include_Title_Text();

    RecyclerView LoginRecord_Recycler();

}
