/*
 * Lists what DoActivity exposes to its presenter: eight Intent strings, then the Include_Title
 * widgets, the graffiti controls, the Font_BG panel, the ViewPager, the answer card and
 * Do_Exam_Timing. Each method is a field read in DoActivity. So widget getters return null before
 * getViews has run, and string getters return null for extras that never arrived.
 */
package com.lanrozo.z_seedo.Do;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanrozo.z_base.BaseView;
import com.github.iielse.switchbutton.SwitchView;

public interface DoView extends BaseView {
    /**
     * The name is getTitles here, while ChooseResultParsingView uses getTitlesz. Both return the
     * Title extra of their own activity.
     */
    String getTitles();
    String getDay();
    String getEid();
    String getSid();
    String getMenu();
    String getType();
    String getCategoryId();
    String getKctype();
    TextView getNextContinue();
    RelativeLayout getInclude_Layout();
    SwitchView getSvGraffiti();
    LinearLayout getLLGraffiti();
    LinearLayout getDo_Exam_NoLayout1();
    TextView getDo_Exam_Name();
    ImageView getInclude_Title_Close();
    TextView getInclude_Title_Text();
    CardView getDo_Exam_CardView();
    ImageView getInclude_Title_Share();
    ImageView getInclude_Title_Set();
    ImageView getInclude_Title_Model();
    RelativeLayout getFont_BG();
    TextView getSmall();
    TextView getMiddle();
    TextView getBig();
    TextView getLarge();
    TextView getDo_Exam_Title();
    TextView getDo_Exam_Submit();
    TextView getDo_Exam_Sum();
    ViewPager getDo_Exam_ViewPager();
    RecyclerView getDo_Exam_AnswerCard();
    RelativeLayout getDo_Exam_AnswerCardLayout();
    TextView getDo_Exam_Timing();
    RelativeLayout getRL();
}
