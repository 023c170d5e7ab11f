/*
 * Hosts the WeChat login screen. It inflates the layout and hands the close button, the WeChat
 * image, the account-login text and the agreement texts to WeiXinLoginPresenter through the
 * WeiXinLoginView getters, and the presenter wires every click. Between onCreate and onDestroy it
 * also subscribes to EventBus String events. A sticky event that starts with "weiXinCode:" carries
 * an authorization code, which goes to the presenter's weixinLogin; that method closes this
 * activity once the server replies.
 */
package com.lanrozo.z_login_registered.WeiXinLogin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_login_registered.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/LR/WeiXinLoginActivity")
public class WeiXinLoginActivity extends MvpActivity<WeiXinLoginPresenter> implements WeiXinLoginView
{
    private ImageView WeiXinLogin_Close;
    private ImageView WeiXinLogin_Image;
    private TextView WeiXinLogin_Login;
    private TextView tvAgreement, tvAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Clearing the window background leaves the layout as the only thing drawn behind the
        // content.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        //注册事件 如果设置了黏性事件，那么在这里订阅也是可以收到黏性事件的，而且还是最新的那个。
        EventBus.getDefault().register(this);
        setContentView(R.layout.weixinlogin_layout);
        // The view is attached and getViews runs before init, because the presenter's setView
        // reads these widgets through the getters and would get null otherwise.
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }

    @Override
    protected WeiXinLoginPresenter createPresenter()
    {
        return new WeiXinLoginPresenter();
    }

    @Override
    public void getViews()
    {
        WeiXinLogin_Close = findViewById(R.id.WeiXinLogin_Close);
        WeiXinLogin_Image = findViewById(R.id.WeiXinLogin_Image);
        WeiXinLogin_Login = findViewById(R.id.WeiXinLogin_Login);
        tvAgreement = findViewById(R.id.tv_agreement);
        tvAgree = findViewById(R.id.tv_agree);
    }

    /*微信登录授权码回调用*/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ChangeLoginState(String weixin)
    {
        // Other String events on the bus lack this prefix and are ignored here, such as the
        // "ChangeLoginState" notice the presenter posts after a login.
        if (weixin.startsWith("weiXinCode:"))
        {
            String[] split = weixin.split("weiXinCode:");
            // For "weiXinCode:abc", split gives ["", "abc"] and "abc" is sent. When nothing
            // follows the prefix the array has fewer than two parts and no request is made.
            if (split.length > 1)
            {
                mvpPresenter.weixinLogin(split[1]);
            }
        }


    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // EventBus keeps a reference to each registered subscriber, so unregistering stops a
        // destroyed screen from receiving events and being held in memory.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public ImageView getWeiXinLogin_Close()
    {
        return WeiXinLogin_Close;
    }

    @Override
    public ImageView getWeiXinLogin_Image()
    {
        return WeiXinLogin_Image;
    }

    @Override
    public TextView getWeiXinLogin_Login()
    {
        return WeiXinLogin_Login;
    }

    @Override
    public TextView getTvAgreement()
    {
        return tvAgreement;
    }

    @Override
    public TextView getTvAgree()
    {
        return tvAgree;
    }

    @Override
    public Context getActivityContext()
    {
        return this;
    }

    @Override
    public Activity getThisActivity()
    {
        return this;
    }
}
