/*
 * Exposes the login screen's tab layout, view pager, Login_Weixin image and title widgets to its
 * presenter.
 */
package com.lanrozo.z_login_registered.Login;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanrozo.z_base.BaseView;
import com.google.android.material.tabs.TabLayout;

/**
 * 功能：登录页面的View接口
 */
public interface LoginView extends BaseView {


    TabLayout getLogin_TabLayout();

    ViewPager getLogin_ViewPage();

    ImageView getLogin_Weixin();

    TextView getInclude_Title_Text();

    ImageView getInclude_Title_Close();

}
