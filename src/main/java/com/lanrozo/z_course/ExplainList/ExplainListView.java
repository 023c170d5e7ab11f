/*
 * Contract the detail presenter uses to reach the screen: the title and close views, question
 * title, list, reply box, a readable and writable question id, and roal.
 */
package com.lanrozo.z_course.ExplainList;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.Custom.ReplyQuestionView;

public interface ExplainListView extends BaseView {
    TextView getInclude_Title_Text();

    ImageView getInclude_Title_Close();

    TextView getExplainList_Title();

    RecyclerView getExplainList_Recycler();

    ReplyQuestionView getReplyQuestionView();

    String getId();

    void setId(String id);

    int getRoal();
}
