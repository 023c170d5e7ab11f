/*
 * Contract through which a presenter reaches a screen's widgets (title close and text, a
 * RecyclerView, a TabLayout, top and ad images, a RecordTitleView) and its eid and VType ints.
 */
package com.lanrozo.z_day.Knowledge;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.Custom.RecordTitleView;
import com.google.android.material.tabs.TabLayout;

public interface KnowledgeView extends BaseView {

    ImageView Include_Title_Close();

    TextView Include_Title_Text();

    RecyclerView getRvKnowledge();

    TabLayout getTlKnowledge();

    ImageView getIvTopImg();

    RecordTitleView getRecordTitleView();

    int getEid();

    int getVType();

    ImageView getIvAdImg();
}
