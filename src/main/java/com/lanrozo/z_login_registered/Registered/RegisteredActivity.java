/*
 * Hosts the registration screen, reached through the ARouter path "/LR/RegisteredActivity", and
 * only looks up its widgets; no listeners are set here. RegisteredPresenter is attached in
 * onCreate and reads each widget through the RegisteredView getters. The widgets are found before
 * init is called, so whatever init touches is already populated.
 */
package com.lanrozo.z_login_registered.Registered;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_login_registered.R;

/**
 * 用户注册
 */
@Route(path = "/LR/RegisteredActivity")
public class RegisteredActivity extends MvpActivity<RegisteredPresenter> implements RegisteredView {

    /**
     * Every widget field stays null until getViews() runs, and each getter returns its field
     * directly.
     */
    private TextView Include_Title_Text;
    private ImageView Include_Title_Close;
    private ImageView Registered_code_image;//图形验证码
    private TextView Registered_code_but;//发送验证码的按钮
    private EditText Registered_code_edit;//图形验证码输入框
    private EditText Registered_Phone;//手机号输入框
    private EditText Registered_Pass;//密码输入框
    private EditText Registered_code;//短信验证码输入框
    private TextView Registered_Submits;//注册按钮
    private ImageView ivShowPwd;//显示密码
    private TextView tvAgree, tvAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the window background before super.onCreate means only registered_layout's own
        // background shows behind the content.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registered_layout);
        // attachView gives the presenter this view before anything else. getViews then fills the
        // fields ahead of init, so any getter the presenter calls from init returns a widget
        // instead of null.
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }

    @Override
    protected RegisteredPresenter createPresenter() {
        // Returns a new RegisteredPresenter, which onCreate then uses as mvpPresenter.
        return new RegisteredPresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Registered_code_image = findViewById(R.id.Registered_code_image);
        Registered_code_but = findViewById(R.id.Registered_code_but);
        Registered_code_edit = findViewById(R.id.Registered_code_edit);
        Registered_Phone = findViewById(R.id.Registered_Phone);
        Registered_Pass = findViewById(R.id.Registered_Pass);
        Registered_code = findViewById(R.id.Registered_code);
        Registered_Submits = findViewById(R.id.Registered_Submits);
        ivShowPwd = findViewById(R.id.iv_show_pwd);
        tvAgree = findViewById(R.id.tv_agree);
        tvAgreement = findViewById(R.id.tv_agreement);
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
    public ImageView getRegistered_code_image() {
        return Registered_code_image;
    }

    @Override
    public TextView getRegistered_code_but() {
        return Registered_code_but;
    }

    @Override
    public EditText getRegistered_code_edit() {
        return Registered_code_edit;
    }

    @Override
    public EditText getRegistered_Phone() {
        return Registered_Phone;
    }

    @Override
    public EditText getRegistered_Pass() {
        return Registered_Pass;
    }

    @Override
    public EditText getRegistered_code() {
        return Registered_code;
    }

    @Override
    public TextView getRegistered_Submits() {
        return Registered_Submits;
    }

    @Override
    public ImageView getIvShowPwd() {
        return ivShowPwd;
    }

    @Override
    public TextView getTvAgree() {
        return tvAgree;
    }

    @Override
    public TextView getTvAgreement() {
        return tvAgreement;
    }

    @Override
    public Context getActivityContext() {
        // Returns this activity typed as a Context, for lookups that need only a context.
        return this;
    }

    @Override
    public Activity getThisActivity() {
        // Returns the same activity typed as Activity, so callers can use Activity methods such as
        // finish().
        return this;
    }
}
