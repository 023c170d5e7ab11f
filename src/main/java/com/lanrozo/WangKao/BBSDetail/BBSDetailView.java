/*
 * Lists what the detail presenter needs from its screen: the widgets it fills or wires up, plus
 * the post id and forum id it sends to requests and to the reply screen.
 */
package com.lanrozo.WangKao.BBSDetail;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.VerticalSwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

public interface BBSDetailView extends BaseView {
    TextView getTvTitle();

    ImageView getIvBack();

    ImageView getIvShare();

    /**
     * Post id used for the detail and reply-page requests.
     */
    int getBid();

    TextView getTvContentTitle();

    TextView getTvLookNum();

    TextView getTvCommentNum();

    ImageView getIvUserIcon();

    TextView getTvUserName();

    TextView getTvContentTime();

    TextView getTvContent();

    LinearLayout getLlLlReply();

    RecyclerView getAllComment();

    /**
     * The presenter enables this only while the app bar is fully expanded.
     */
    VerticalSwipeRefreshLayout getSrlDetail();

    ImageView getIvAudio();

    int getForumID();

    RelativeLayout getRl();

    AppBarLayout getBbs_AppBar();
}
