/*
 * Contract between the posting screen and its presenter. The presenter reaches every widget and
 * launch value only through these getters, so the activity must bind its views and inject its
 * extras before the presenter calls any of them.
 */
package com.lanrozo.WangKao.SubmitBBS;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

public interface SubmitBBSView extends BaseView {
    RecyclerView getRvAddImg();
    ImageView getExplainPublish_layout2_ContentImage();
    ImageView getExplainPublish_layout2_DeleteImage();
    int getForumID();
    EditText getEtTitle();
    EditText getEtContent();
    int getType();
    String getContentTitle();
    int getBId();
    int getUId();
    /**
     * 0 chooses the forum post or reply submit path; any other value sends a question or homework
     * instead.
     */
    int getActivityType();
    ImageView getIvAudio();
    ImageView getExplainPublish_Transcribe_Image();
    TextView getExplainPublish_Transcribe_Time();
    RelativeLayout getExplainPublish_Transcribe_Layout();
    RelativeLayout getExplainPublish_layout2();
    ImageView getIvCamera();
    ImageView getIvBack();
    TextView getTvTitle();
    TextView getTvSubmit();

}
