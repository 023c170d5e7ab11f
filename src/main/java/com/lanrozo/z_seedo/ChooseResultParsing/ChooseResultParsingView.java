/*
 * Declares what ChooseResultParsingActivity hands its presenter: the screen's widgets, the parsed
 * ParsingB list and three strings from the Intent. Each method is a plain accessor over fields set
 * in getViews or by injection. So a widget getter returns null until getViews has run.
 */
package com.lanrozo.z_seedo.ChooseResultParsing;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.Model.ParsingB;
import com.github.iielse.switchbutton.SwitchView;

import java.util.List;

public interface ChooseResultParsingView extends BaseView {
    TextView getInclude_Title_Text();
    ImageView getInclude_Title_Close();
    RecyclerView getChooseResultParsing_Recycler();
    TextView getChooseResultParsing_Title();
    List<ParsingB> getAnswerResultBean();
    String getExamTitle();
    String getTitlesz();
    String getExamdayfou();
    RelativeLayout getChooseResult_ChooseResult();
    RelativeLayout getInclude_Layout();
    ImageView getInclude_Title_Set();
    ImageView getInclude_Title_Model();
    RelativeLayout getFont_BG();
    TextView getSmall();
    TextView getMiddle();
    TextView getBig();
    TextView getLarge();
    SwitchView getSvGraffiti();
    LinearLayout getLLGraffiti();
}
