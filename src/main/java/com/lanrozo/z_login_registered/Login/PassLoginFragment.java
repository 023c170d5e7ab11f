/*
 * Hosts the password login tab. It inflates its layout, finds the phone, password, submit,
 * forget-password and register views, and hands them to PassLoginPresenter through getters. The
 * presenter is attached and started in onViewCreated, once the views exist.
 */
package com.lanrozo.z_login_registered.Login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrozo.z_base.MvpFragment;
import com.lanrozo.z_login_registered.R;

/**
 * 密码登录页面
 */
public class PassLoginFragment extends MvpFragment<PassLoginPresenter> implements PassLoginView {

    private EditText login_Phone;//手机号输入框
    private EditText login_Pass;//密码输入框
    private TextView login_Submits;//登录按钮
    private TextView Login_Forget;
    private TextView Login_Registered;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_pass_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attach, then find views, then init: init sets click listeners, so the views must be
        // found first.
        mvpPresenter.attachView(this);
        getViews(view);
        mvpPresenter.init();
    }

    @Override
    protected PassLoginPresenter createPresenter() {
        return new PassLoginPresenter();
    }

    @Override
    public void getViews(View view) {
        login_Phone = view.findViewById(R.id.login_Phone);
        login_Pass = view.findViewById(R.id.login_Pass);
        login_Submits = view.findViewById(R.id.login_Submits);
        Login_Forget = view.findViewById(R.id.Login_Forget);
        Login_Registered = view.findViewById(R.id.Login_Registered);
    }

    @Override
    public EditText getlogin_Phone() {
        return login_Phone;
    }

    @Override
    public EditText getlogin_Pass() {
        return login_Pass;
    }

    @Override
    public TextView getlogin_Submits() {
        return login_Submits;
    }

    @Override
    public TextView getLogin_Forget() {
        return Login_Forget;
    }

    @Override
    public TextView getLogin_Registered() {
        return Login_Registered;
    }

    @Override
    public Context getActivityContext() {
        // Returns the activity field kept by the base fragment, so a finish in the presenter
        // closes the whole login screen, not just this tab.
        return activity;
    }

    @Override
    public Activity getThisActivity() {
        return activity;
    }
}
