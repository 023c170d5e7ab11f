/*
 * Gives the forgot-password presenter its title, captcha, phone, password and code views, plus
 * whether a successful change must also clear the stored login.
 */
package com.lanrozo.z_login_registered.ForgetPass;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrozo.z_base.BaseView;

public interface ForgetPageView extends BaseView {

    TextView getInclude_Title_Text();

    ImageView getForever_code_image();

    TextView getForever_code_but();

    TextView getForever_Submits();

    ImageView getInclude_Title_Close();

    EditText getForever_Phone();

    EditText getForever_code_edit();

    EditText getForever_Code();

    EditText getForever_Pass();

    //为true时，修改成功后清除登录信息并要求重新登录
    boolean getisAAA();

}
