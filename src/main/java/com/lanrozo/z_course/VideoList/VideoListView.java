/*
 * Lists what VideoListActivity hands its presenter. This covers the launch values, the video view
 * and the Polyv player, download controls, good and bad buttons with their counters and animation,
 * tabs, a question list with its refresh layout, and a text box with two attachment slots and a
 * submit button. It also covers a flow-play layout with two buttons, the title bar and an ad
 * image. The presenter reads and changes screen state only through these members.
 */
package com.lanrozo.z_course.VideoList;

import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.Custom.MyVideoView;
import com.lanrozo.z_common.PolyvPlayer.PolyvPlayerView;
import com.google.android.material.tabs.TabLayout;

/**
 * View contract implemented by VideoListActivity. gettype, getvsid, getgq and getPlayMode return
 * the values injected from the launch intent.
 */
public interface VideoListView extends BaseView {
    /**
     * The launch values come back as strings, except getPlayMode. A caller that needs vsid as a
     * number parses it itself.
     */
    String gettype();

    String getvsid();

    String getgq();

    boolean getPlayMode();

    RelativeLayout getRlVideoBg();

    MyVideoView getVideo_MyVideoView();

    RecyclerView getVideo_RecyclerView();

    ImageView getVideo_XiaZai();

    RecyclerView getVideo_Recycler_XiaZai();

    RelativeLayout getVideo_Download_layout();

    TextView getVideo_Download_Text();

    RelativeLayout getVideoGoodHint();

    ImageView getIvVideoGoodHint();

    RelativeLayout getVideo_Good_layout();

    ImageView getVideo_good();

    ImageView getVideo_bad();

    TextView getVideo_good_add();

    TextView getVideo_bad_add();

    Animation getVideo_Good_anim();

    TabLayout getTab();

    LinearLayout getLLBottom();

    RecyclerView getRvAskQuestions();

    EditText getExplainList_ConTentEditText();

    /**
     * First attachment slot: a container, a content image, a delete image and a button. layout2
     * repeats the same four members for a second slot.
     */
    RelativeLayout getExplainList_layout1();

    ImageView getExplainList_layout1_ContentImage();

    ImageView getExplainList_layout1_DeleteImage();

    ImageView getExplainList_layout1_But();

    RelativeLayout getExplainList_layout2();

    ImageView getExplainList_layout2_ContentImage();

    ImageView getExplainList_layout2_DeleteImage();

    ImageView getExplainList_layout2_But();

    TextView getExplainList_Submit();

    /**
     * These members drop the get prefix that most others use. Callers use the names as declared.
     */
    LinearLayout ll_attachment();

    SwipeRefreshLayout swfAskQuestions();

    PolyvPlayerView polyvPlayerView();

    LinearLayout flowPlayLayout();

    TextView flowPlayButton();

    TextView cancelFlowPlayButton();

    TextView getInclude_Title_Text();

    ImageView getInclude_Title_Close();

    ImageView getIvAdView();
}
