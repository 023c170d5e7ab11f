/*
 * Lists what BindWeiXinPresenter needs from its screen: the widgets it wires up and reads, a get
 * and set pair for the captcha answer, and the openid passed in at launch.
 */
package com.lanrozo.z_login_registered.BindWeiXin;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrozo.z_base.BaseView;

public interface BindWeiXinView extends BaseView {

    ImageView getlogin_code_image();

    String getimageCode();

    void setimageCode(String imageCode);

    TextView getlogin_code_but();

    EditText getlogin_Phone();

    TextView getlogin_Submits();

    EditText getlogin_code();

    EditText getlogin_code_edit();

    TextView getInclude_Title_Text();
    ImageView getInclude_Title_Close();

    String getopenid();
}
