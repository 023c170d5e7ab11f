/*
 * Getters the presenter uses to reach this screen's title close icon, title text, submit card and
 * form list.
 */
package com.lanrozo.z_me.ExtensionRequest;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

public interface ExtensionRequestView extends BaseView{
    ImageView Include_Title_Close();
    TextView Include_Title_Text();
    CardView getTvSubmit();
    RecyclerView getRvUpload();
}
