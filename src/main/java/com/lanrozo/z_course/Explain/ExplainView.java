/*
 * Contract the list presenter uses to reach the screen: the title, close button, list, submit card
 * and the roal value, on top of BaseView.
 */
package com.lanrozo.z_course.Explain;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

public interface ExplainView extends BaseView {
    TextView getInclude_Title_Text();

    ImageView getInclude_Title_Close();

    RecyclerView getExplain_Recycler();

    CardView getExplain_Submit();

    int getRoal();
}
