/*
 * Hosts the SMS-code login tab. It inflates the layout, finds the phone, picture code, SMS code
 * and button views, and keeps the picture code the server sent. CodeLoginPresenter does the work,
 * reading the views and the stored code through this fragment and writing the code back through
 * setimageCode. The presenter is attached and started in onViewCreated, once the views exist, and
 * its countdown is stopped in onStop.
 */
package com.lanrozo.z_login_registered.Login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrozo.z_base.MvpFragment;
import com.lanrozo.z_login_registered.R;

/**
 * 短信验证码登录页面
 */
public class CodeLoginFragment extends MvpFragment<CodeLoginPresenter> implements CodeLoginView {

    private ImageView login_code_image;//图形验证码
    private TextView login_code_but;//发送验证码的按钮
    private EditText login_Phone;//手机号输入框
    private TextView login_Submits;//提交按钮
    private EditText login_code;//短信验证码输入框
    private EditText login_code_edit;//图形验证码输入框
    private TextView Login_Forget;
    private TextView Login_Registered;
    /**
     * Expected picture code, set by the presenter from the randomcode response header. It stays
     * null until the first picture loads, and while it is null every submit fails the picture code
     * check.
     */
    private String imageCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_code_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attach first, then find views, then init: init sets click listeners on the widgets, so
        // they must already be found.
        mvpPresenter.attachView(this);
        getViews(view);
        mvpPresenter.init();
    }

    @Override
    public void onStop() {
        super.onStop();
        // onFinish is called by hand to put the button back to its idle label, then cancel stops
        // further ticks. Because the presenter checks that label before sending an SMS, the page
        // can request a code again when the user returns.
        mvpPresenter.countDownTimer.onFinish();
        mvpPresenter.countDownTimer.cancel();
    }

    @Override
    protected CodeLoginPresenter createPresenter() {
        return new CodeLoginPresenter();
    }

    @Override
    public void getViews(View view) {
        login_code_image = view.findViewById(R.id.login_code_image);
        login_code_but = view.findViewById(R.id.login_code_but);
        login_Phone = view.findViewById(R.id.login_Phone);
        login_Submits = view.findViewById(R.id.login_Submits);
        login_code = view.findViewById(R.id.login_code);
        login_code_edit = view.findViewById(R.id.login_code_edit);
        Login_Forget = view.findViewById(R.id.Login_Forget);
        Login_Registered = view.findViewById(R.id.Login_Registered);
    }

    @Override
    public ImageView getlogin_code_image() {
        return login_code_image;
    }

    @Override
    public String getimageCode() {
        return imageCode;
    }

    @Override
    public void setimageCode(String imageCode) {
        this.imageCode = imageCode;
    }

    @Override
    public TextView getlogin_code_but() {
        return login_code_but;
    }

    @Override
    public EditText getlogin_Phone() {
        return login_Phone;
    }

    @Override
    public TextView getlogin_Submits() {
        return login_Submits;
    }

    @Override
    public EditText getlogin_code() {
        return login_code;
    }

    @Override
    public EditText getlogin_code_edit() {
        return login_code_edit;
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
        // Returns the activity field held by the base fragment, so a finish in the presenter
        // closes the host screen, not just this tab.
        return activity;
    }

    @Override
    public Activity getThisActivity() {
        return activity;
    }
}
