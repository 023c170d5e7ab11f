/*
 * Contract between KnowledgeDirectoryActivity and its presenter. It exposes the screen's views
 * plus the launch data: kid, the unlock flag, viewType, and the list and detail parsed from JSON,
 * which the presenter reads whenever it needs them.
 */
package com.lanrozo.z_day.KnowledgeDirectory;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_day.Model.KnowledgeDetailModel;

import java.util.List;

public interface KnowledgeDirectoryView extends BaseView {
    TextView Include_Title_Text();

    ImageView Include_Title_Close();

    RecyclerView getRvKnowledge();

    TextView getTvDelete();

    TextView getTvInvite();

    List<KnowledgeDetailModel.DataBean.DataListBean> getKnowledgeList();

    int getKid();

    boolean isUnlock();

    int getViewType();

    KnowledgeDetailModel.DataBean getKnowledgeDetail();
}
