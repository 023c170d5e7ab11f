/*
 * Shows the phone-binding screen as a passive view: it inflates the layout, takes openid from the
 * launching intent, looks up its widgets and hands them out through BindWeiXinView getters,
 * leaving requests and click handling to BindWeiXinPresenter. It also stores the captcha answer
 * that the presenter fetches.
 */
package com.lanrozo.z_login_registered.BindWeiXin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_login_registered.R;

@Route(path = "/LR/BindWeiXinActivity")
public class BindWeiXinActivity extends MvpActivity<BindWeiXinPresenter> implements BindWeiXinView {

    private ImageView login_code_image;//图形验证码
    private TextView login_code_but;//发送验证码的按钮
    private EditText login_Phone;//手机号输入框
    private TextView login_Submits;//提交按钮
    private EditText login_code;//短信验证码输入框
    private EditText login_code_edit;//图形验证码输入框
    private ImageView Include_Title_Close;
    private TextView Include_Title_Text;
    /**
     * Public because the ARouter injector assigns it directly from the intent's openid extra; it
     * stays null when that extra is absent.
     */
    public String openid;
    /**
     * Expected picture-captcha answer, written by the presenter from a response header and null
     * until the first captcha load succeeds.
     */
    private String imageCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindweixin_layout);
        // Injection must come before init so that openid is filled before the presenter can read
        // it through getopenid.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        // Widgets are looked up before init because the presenter's setView calls these getters at
        // once and would get null views otherwise.
        getViews();
        mvpPresenter.init();
    }

    @Override
    protected BindWeiXinPresenter createPresenter() {
        return new BindWeiXinPresenter();
    }

    @Override
    public void getViews() {
        login_code_image = (ImageView) findViewById(R.id.login_code_image);
        login_code_but = (TextView) findViewById(R.id.login_code_but);
        login_Phone = (EditText) findViewById(R.id.login_Phone);
        login_Submits = (TextView) findViewById(R.id.login_Submits);
        login_code = (EditText) findViewById(R.id.login_code);
        login_code_edit = (EditText) findViewById(R.id.login_code_edit);
        Include_Title_Close = (ImageView) findViewById(R.id.Include_Title_Close);
        Include_Title_Text = (TextView) findViewById(R.id.Include_Title_Text);
    }

    /**
     * 图形验证码的View
     * @return
     */
    @Override
    public ImageView getlogin_code_image() {
        return login_code_image;
    }

    /**
     * 图形验证码的值
     * @return
     */
    @Override
    public String getimageCode() {
        return imageCode;
    }

    @Override
    public void setimageCode(String imageCode) {
        this.imageCode=imageCode;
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
    public TextView getInclude_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public ImageView getInclude_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public String getopenid() {
        return openid;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onFinish is called by hand to put the idle label back on the send button, then cancel
        // stops further ticks; cancelling alone would leave a stale number on the button, and the
        // presenter would keep refusing new code requests.
        mvpPresenter.countDownTimer.onFinish();
        mvpPresenter.countDownTimer.cancel();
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
