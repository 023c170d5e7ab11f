/*
 * Declares the widgets and route values the presenter reads from the question list screen, so the
 * presenter never looks views up itself. Each getter returns what the activity found or received.
 */
package com.lanrozo.z_exam.QuestionsList;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

public interface QuestionsListView extends BaseView
{
    public TextView Questions_GoTest();

    public ImageView Include_Title_Close();

    public TextView Include_Title_Text();

    public ImageView Include_Title_Share();

    public String getTitles();

    public int getSid();

    public int getEid();

    public TextView Questions_Title();

    public RecyclerView Questions_RecyclerView();

    public LinearLayout getLL();
}
