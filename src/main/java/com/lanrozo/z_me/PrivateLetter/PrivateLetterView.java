package com.lanrozo.z_me.PrivateLetter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

/**
 * Gives the presenter the list screen's close button, title text and list view to configure.
 */
public interface PrivateLetterView extends BaseView {
    ImageView Include_Title_Close();

    TextView Include_Title_Text();

    RecyclerView MessageRecycler();

}
