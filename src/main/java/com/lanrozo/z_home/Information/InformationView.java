/*
 * The contract InformationPresenter uses to reach the article screen's widgets, its incoming Bid
 * and random values, and the share container, without depending on the activity class.
 */
package com.lanrozo.z_home.Information;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

public interface InformationView extends BaseView {
    ImageView Include_Title_Close();

    ImageView Include_Title_Share();

    TextView Include_Title_Text();

    ImageView Information_Album1();

    ImageView Information_Album2();

    TextView Information_Content();

    ImageView Information_Image();

    RecyclerView Information_Recommended();

    TextView Information_Time_Source();

    TextView Information_Title();

    int getBid();

    LinearLayout getLL();

    String getRandom();
}
