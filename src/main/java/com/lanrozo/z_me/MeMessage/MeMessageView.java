/*
 * Exposes the message screen's title close button, title text and list, plus its context and
 * activity, to MeMessagePresenter.
 */
package com.lanrozo.z_me.MeMessage;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

public interface MeMessageView extends BaseView {
    ImageView Include_Title_Close();
    TextView Include_Title_Text();
    RecyclerView MessageRecycler();

}
