/*
 * Exposes the WeChat login screen's widgets so WeiXinLoginPresenter can attach handlers without
 * referencing the activity class.
 */
package com.lanrozo.z_login_registered.WeiXinLogin;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanrozo.z_base.BaseView;

public interface WeiXinLoginView extends BaseView
{
    ImageView getWeiXinLogin_Close();

    ImageView getWeiXinLogin_Image();

    TextView getWeiXinLogin_Login();

    TextView getTvAgreement();

    TextView getTvAgree();
}
