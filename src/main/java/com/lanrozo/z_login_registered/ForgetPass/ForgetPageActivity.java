/*
 * Screen for resetting or changing a password using a phone number, a picture code, an SMS code
 * and a new password. The activity only inflates the layout, finds the views and hands them out
 * through getters. All behaviour sits in ForgetPagePresenter, which reads the widgets and the
 * isAAA flag through this class. onCreate must set the content view and find the views before
 * init, because the presenter reaches the widgets as soon as it starts.
 */
package com.lanrozo.z_login_registered.ForgetPass;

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
 * 忘记密码/修改密码（isAAA 为 true 时修改成功后重新登录）
 */
@Route(path = "/LR/ForgetPageActivity")
public class ForgetPageActivity extends MvpActivity<ForgetPagePresenter> implements ForgetPageView {

    /**
     * Read once from the launching intent in onCreate and false when the extra is missing. It is
     * public and also exposed through getisAAA.
     */
    public boolean isAAA;
    private TextView Include_Title_Text;
    private ImageView Include_Title_Close;
    private ImageView Forever_code_image;//图形验证码
    private TextView Forever_code_but;//发送验证码的按钮
    private TextView Forever_Submits;//提交按钮
    private EditText Forever_Phone;//手机号输入框
    private EditText Forever_code_edit;//图形验证码输入框
    private EditText Forever_Code;//短信验证码输入框
    private EditText Forever_Pass;//新密码输入框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window background before super.onCreate, so only the layout draws behind the
        // content.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpage_layout);
        isAAA = getIntent().getBooleanExtra("isAAA", false);
        // Attached before init so mvpView is already set when the presenter first uses it.
        mvpPresenter.attachView(this);
        getViews();
        // Runs after getViews; calling it earlier would hand the presenter null widgets.
        mvpPresenter.init();
    }

    @Override
    protected ForgetPagePresenter createPresenter() {
        return new ForgetPagePresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Forever_code_image = findViewById(R.id.Forever_code_image);
        Forever_code_but = findViewById(R.id.Forever_code_but);
        Forever_Submits = findViewById(R.id.Forever_Submits);
        Forever_Phone = findViewById(R.id.Forever_Phone);
        Forever_code_edit = findViewById(R.id.Forever_code_edit);
        Forever_Code = findViewById(R.id.Forever_Code);
        Forever_Pass = findViewById(R.id.Forever_Pass);
    }

    @Override
    public TextView getInclude_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public ImageView getForever_code_image() {
        return Forever_code_image;
    }

    @Override
    public TextView getForever_code_but() {
        return Forever_code_but;
    }

    @Override
    public TextView getForever_Submits() {
        return Forever_Submits;
    }

    @Override
    public ImageView getInclude_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public EditText getForever_Phone() {
        return Forever_Phone;
    }

    @Override
    public EditText getForever_code_edit() {
        return Forever_code_edit;
    }

    @Override
    public EditText getForever_Code() {
        return Forever_Code;
    }

    @Override
    public EditText getForever_Pass() {
        return Forever_Pass;
    }

    @Override
    public boolean getisAAA() {
        return isAAA;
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
