/*
 * Declares the registration screen's title, captcha, phone, password, SMS code, submit,
 * show-password and agreement widgets as getters. RegisteredActivity implements each one by
 * returning the field found in getViews().
 */
package com.lanrozo.z_login_registered.Registered;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrozo.z_base.BaseView;

/**
 * 注册页面的View接口
 */
public interface RegisteredView extends BaseView {

    TextView getInclude_Title_Text();

    ImageView getInclude_Title_Close();

    ImageView getRegistered_code_image();

    TextView getRegistered_code_but();

    EditText getRegistered_code_edit();

    EditText getRegistered_Phone();

    EditText getRegistered_Pass();

    EditText getRegistered_code();

    TextView getRegistered_Submits();

    ImageView getIvShowPwd();

    TextView getTvAgree();

    TextView getTvAgreement();
}
