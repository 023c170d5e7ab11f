/*
 * Contract SeePresenter uses to read the screen's launch values (day, eid, sid, menu, category id,
 * type, titles) and to get every widget it configures, including the font buttons, title-bar
 * icons, pager and timing text.
 */
package com.lanrozo.z_seedo.See;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanrozo.z_base.BaseView;
import com.github.iielse.switchbutton.SwitchView;

public interface SeeView extends BaseView {
    String getDay();

    String getEid();

    /**
     * A non-null sid makes the presenter show the timing view and load by sid, while null makes it
     * load by eid and day.
     */
    String getSid();

    String getMenu();

    String getCategoryId();

    TextView getBig();

    TextView getLarge();

    TextView getSmall();

    TextView getMiddle();

    ImageView getInclude_Title_Model();

    ImageView getInclude_Title_Set();

    ImageView getInclude_Title_Close();

    ImageView getInclude_Title_Share();

    TextView getInclude_Title_Text();

    LinearLayout getSee_Exam_NoLayout1();

    TextView getSee_Exam_Name();

    TextView getSee_Exam_Title();

    TextView getSee_Exam_Timing();

    ViewPager getSee_Exam_ViewPager();

    RelativeLayout getInclude_Layout();

    RelativeLayout getFont_BG();

    LinearLayout getLLGraffiti();

    RelativeLayout getRl();

    /**
     * Checked only with a sid present: null selects the timed load, any value selects the untimed
     * category load.
     */
    public  String getType() ;

    public  SwitchView getSvGraffiti();

    public  String getKctype() ;

    public  String getTitles();

}
