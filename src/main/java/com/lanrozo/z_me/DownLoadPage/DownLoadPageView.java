package com.lanrozo.z_me.DownLoadPage;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.PolyvPlayer.PolyvPlayerView;

/**
 * Views the cached-videos presenter touches. Each getter returns null until getViews() has run.
 */
public interface DownLoadPageView extends BaseView {
    ImageView Include_Title_Close();

    TextView Include_Title_Text();

    PolyvPlayerView polyvPlayerView();

    RecyclerView DownLoadPage_Recycler();
}
