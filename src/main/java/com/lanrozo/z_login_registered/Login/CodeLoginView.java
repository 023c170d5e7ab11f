/*
 * Contract the SMS-code login presenter uses to reach the tab's widgets and to read and write the
 * expected picture code; CodeLoginFragment implements it.
 */
package com.lanrozo.z_login_registered.Login;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrozo.z_base.BaseView;

/**
 * 验证码登录页面的View接口
 */
public interface CodeLoginView extends BaseView {

    ImageView getlogin_code_image();

    String getimageCode();

    void setimageCode(String imageCode);

    TextView getlogin_code_but();

    EditText getlogin_Phone();

    TextView getlogin_Submits();

    EditText getlogin_code();

    EditText getlogin_code_edit();

    TextView getLogin_Forget();

    TextView getLogin_Registered();
}
