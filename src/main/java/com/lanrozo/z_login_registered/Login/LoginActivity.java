/*
 * Account login screen holding a tab bar, a pager for the password and SMS-code tabs, a Weixin
 * login button and the shared title bar. The activity only finds views and hands them to
 * LoginPresenter, which fills the pager and wires the buttons. It must set the content view and
 * find views before init, because the presenter reads them at once.
 */
package com.lanrozo.z_login_registered.Login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_login_registered.R;

/**
 * 账号登录：密码登录和验证码登录两个页面
 */
@Route(path = "/LR/LoginActivity")
public class LoginActivity extends MvpActivity<LoginPresenter> implements LoginView {

    private TabLayout Login_TabLayout;
    private ViewPager Login_ViewPage;
    private ImageView Login_Weixin;
    private TextView Include_Title_Text;
    private ImageView Include_Title_Close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window background before super.onCreate, so only the layout draws.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        // mvpView must be set before init uses it.
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void getViews() {
        Login_TabLayout = findViewById(R.id.Login_TabLayout);
        Login_ViewPage = findViewById(R.id.Login_ViewPage);
        Login_Weixin = findViewById(R.id.Login_Weixin);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
    }

    @Override
    public TabLayout getLogin_TabLayout() {
        return Login_TabLayout;
    }

    @Override
    public ViewPager getLogin_ViewPage() {
        return Login_ViewPage;
    }

    @Override
    public ImageView getLogin_Weixin() {
        return Login_Weixin;
    }

    @Override
    public TextView getInclude_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public ImageView getInclude_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }
}
