/*
 * Exposes the main pager and bottom bar so MainPresenter can drive page switches.
 */
package com.lanrozo.WangKao.Main;

import androidx.viewpager.widget.ViewPager;

import com.lanrozo.z_base.BaseView;

public interface MainView extends BaseView {

    ViewPager Main_ViewPager();

    BottomNavigationBar getBottomNavigationBar();

}
