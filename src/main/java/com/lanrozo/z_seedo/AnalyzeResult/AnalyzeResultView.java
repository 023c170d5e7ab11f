/*
 * Contract between the result screen and its presenter: the presenter gets the result model and
 * every widget it styles or wires through these getters.
 */
package com.lanrozo.z_seedo.AnalyzeResult;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_seedo.Model.AnalyzeModel;
import com.github.iielse.switchbutton.SwitchView;

public interface AnalyzeResultView extends BaseView {
    /**
     * Called once in init, before setView reads the exam title and the question list from it.
     */
    AnalyzeModel getAnalyzeModelJson();
    SwitchView getSvGraffiti();
    TextView getInclude_Title_Text();
    RelativeLayout getInclude_Layout();
    ImageView getInclude_Title_Close();
    ImageView getInclude_Title_Model();
    ImageView getInclude_Title_Set();
    TextView getAnalyzeResult_Title();
    RecyclerView getAnalyzeResult_Recycler();
    TextView getSmall();
    TextView getMiddle();
    TextView getBig();
    TextView getLarge();
    RelativeLayout getFont_BG();
    LinearLayout getLLGraffiti();
    RelativeLayout getAnalyze_Analyze();
    LinearLayout getAnalyzeResult_NoLayout1();
    TextView getAnalyzeResult_Nzzz();
}
