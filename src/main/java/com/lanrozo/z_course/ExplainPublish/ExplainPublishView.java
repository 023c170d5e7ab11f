/*
 * Declares the widget getters the presenter uses to read and drive the question form, so the
 * presenter never looks up views itself.
 */
package com.lanrozo.z_course.ExplainPublish;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrozo.z_base.BaseView;

/**
 * Implemented by the activity, where each getter returns the widget cached in getViews and is null
 * before that runs. Together with BaseView's context methods, this is the presenter's only route
 * to the screen.
 */
public interface ExplainPublishView extends BaseView{
    TextView getInclude_Title_Text();

    ImageView getInclude_Title_Close();

    EditText getExplainPublish_TitleEditText();

    EditText getExplainPublish_ConTentEditText();

    RelativeLayout getExplainPublish_layout1();

    ImageView getExplainPublish_layout1_ContentImage();

    ImageView getExplainPublish_layout1_DeleteImage();

    ImageView getExplainPublish_layout1_But();

    RelativeLayout getExplainPublish_layout2();

    ImageView getExplainPublish_layout2_ContentImage();

    ImageView getExplainPublish_layout2_DeleteImage();

    ImageView getExplainPublish_layout2_But();

    RelativeLayout getExplainPublish_Transcribe_Layout();

    ImageView getExplainPublish_Transcribe_Image();

    TextView getExplainPublish_Transcribe_Time();
    TextView getExplainPublish_Submit();
}
