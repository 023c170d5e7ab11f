/*
 * Declares the password-login screen's phone, password, submit, forgot-password and register
 * widgets, which a presenter reads through getters.
 */
package com.lanrozo.z_login_registered.Login;

import android.widget.EditText;
import android.widget.TextView;

import com.lanrozo.z_base.BaseView;

/**
 * 密码登录页面的View接口
 */
public interface PassLoginView extends BaseView {

    EditText getlogin_Phone();

    EditText getlogin_Pass();

    TextView getlogin_Submits();

    TextView getLogin_Forget();

    TextView getLogin_Registered();
}
