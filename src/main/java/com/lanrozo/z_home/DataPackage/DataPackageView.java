/*
 * Contract a screen implements so its presenter can reach the close button, header view, exam
 * title row and name, the getVpDwonload pager, the indicator, and an exam id.
 */
package com.lanrozo.z_home.DataPackage;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanrozo.z_base.BaseView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public interface DataPackageView extends BaseView {

    ImageView getIvClose();

    DataPackageTopView getTopView();

    LinearLayout getLlExamTitle();

    TextView getTvTitleName();

    ViewPager getVpDwonload();

    MagicIndicator getMagicIndicator();

    int getEid();

}
