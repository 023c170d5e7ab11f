/*
 * Drives the WeChat login screen: setView attaches every click handler to the widgets the activity
 * exposes. A WeChat authorization is only requested after the user has ticked the agreement toggle
 * held in isAgree. The activity later calls weixinLogin with the code it receives on the event
 * bus. The server reply either stores the user and notifies other screens or routes to the
 * account-binding screen, and then the activity is closed.
 */
package com.lanrozo.z_login_registered.WeiXinLogin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.UserMessage;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.PolvyInitUtils;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_login_registered.Net.LRRequestServiceFactory;
import com.lanrozo.z_login_registered.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WeiXinLoginPresenter extends BasePresenter<WeiXinLoginView>
{
    /**
     * Starts false to match the unchecked icon drawn in setView; only the tvAgree click flips it.
     */
    private boolean isAgree = false;// 是否同意协议

    @Override
    public void init()
    {
        setView();
    }

    @Override
    public void setView()
    {
        mvpView.getWeiXinLogin_Close().setOnClickListener(view ->
        {
            mvpView.getThisActivity().finish();
        });
        mvpView.getWeiXinLogin_Login().setOnClickListener(view ->
        {
            // Opens the account login screen and closes this one so it is not left underneath.
            RouteActivity.getLoginActivity();
            mvpView.getThisActivity().finish();
        });
        mvpView.getWeiXinLogin_Image().setOnClickListener(view ->
        {
            // Without agreement a toast is shown and no WeChat request is sent.
            if (!isAgree)
            {
                SimpleUtils.setToast("请勾选并同意《易考平台用户协议》");
                return;
            }
            if (isWeChatAppInstalled(mvpView.getActivityContext()))
            {
                IWXAPI api = WXAPIFactory.createWXAPI(mvpView.getActivityContext(), "YOUR_WECHAT_APP_ID", false);
                // 发送登录信息给微信
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";// 应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
                // sendReq returns nothing to this handler; a login only proceeds when weixinLogin
                // is later called with a code.
                api.sendReq(req);// 第三方向微信终端发送一个SendAuth.Req消息结构
            } else
            {
                SimpleUtils.setToast("未安装微信客户端无法使用微信登录");
            }
        });
        GlideUtil.drawableLeftImage(40, 41, R.mipmap.check_false, mvpView.getTvAgree());
        mvpView.getTvAgree().setOnClickListener(view ->
        {
            isAgree = !isAgree;
            // Each tap inverts the flag and redraws the left icon to match, so the icon mirrors
            // isAgree.
            GlideUtil.drawableLeftImage(40, 41, isAgree ? R.mipmap.check_true : R.mipmap.check_false, mvpView.getTvAgree());
        });
        mvpView.getTvAgreement().setOnClickListener(view ->
        {
            RouteActivity.getPageActivity("https://www.exam-portal.example/agreement.html");
        });
    }

    /**
     * Asks the WeChat SDK first. If the SDK reports no client, it scans every installed package
     * for the name "com.tencent.mm", ignoring case. It returns false only when neither check finds
     * the client.
     */
    public boolean isWeChatAppInstalled(Context context)
    {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (wxapi.isWXAppInstalled())
        {
            return true;
        }
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        final List<PackageInfo> pinfo = packageManager
                .getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null)
        {
            for (int i = 0; i < pinfo.size(); i++)
            {
                final String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.mm"))
                {
                    return true;
                }
            }
        }
        return false;
    }

    public void weixinLogin(String weiXinCode)
    {
        LRRequestServiceFactory.weixinlogin
                (mvpView.getActivityContext(), weiXinCode, new RequestObserver.RequestObserverNext<AllDataState<UserMessage>>()
                {
                    @Override
                    public void getDisposable(Disposable disposable)
                    {

                    }

                    @Override
                    public void Next(AllDataState<UserMessage> value)
                    {
                        SimpleUtils.setToast(value.getMessage());
                        // State 0 means success: the user is saved before the "ChangeLoginState"
                        // event is posted, so a subscriber reading the stored user finds the new
                        // one. State 404 routes to the binding screen with the unionid from the
                        // returned data.
                        if (value.getState() == 0)
                        {
                            UserFule.PutUser(value.getData(), mvpView.getActivityContext());
                            //通知个人中心刷新
                            EventBus.getDefault().post("ChangeLoginState");
                            PolvyInitUtils.getPolyv(mvpView.getActivityContext()); //保利威登录
                        } else if (value.getState() == 404)
                        {
                            RouteActivity.getBindWeiXinActivity(value.getData().getUnionid());
                        }
                        // The screen closes after every reply that reaches Next, including states
                        // other than 0 and 404; onError leaves it open.
                        mvpView.getThisActivity().finish();
                    }

                    @Override
                    public void onError()
                    {

                    }
                });

    }
}
