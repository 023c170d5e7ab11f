/*
 * Tests WeChat sign-in without the WeChat app. `installWeChat` registers WeChat's package with the
 * package manager, so the OpenSDK finds it installed. `askWeChat` starts the auth request and
 * checks where it was sent and with which scope. `weChatAnswers` then plays WeChat's side, sending
 * the app's `WXEntryActivity` an auth response through the OpenSDK channel. The tests cover an
 * account the server knows, one it does not (which goes on to phone binding), a denied
 * authorisation, and an unticked agreement, which sends no request at all.
 */
package com.lanrozo.z_login_registered;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.lanrozo.WangKao.wxapi.WXEntryActivity;
import com.lanrozo.host.Host;
import com.lanrozo.server.StandInServer;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_login_registered.BindWeiXin.BindWeiXinActivity;
import com.lanrozo.z_login_registered.WeiXinLogin.WeiXinLoginActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat sign-in. WeChat (the app and its auth server) is the host's part: it answers the auth request. */
@RunWith(RobolectricTestRunner.class)
public class WeiXinLoginTest {

    private Activity login;

    @After
    public void tearDown() {
        Screens.tearDown(login);
    }

    @Test
    public void weChatSignInSavesTheUser() throws Exception {
        StandInServer server = Host.backend();
        askWeChat();
        // `server.weChatCode` issues an auth code for the union id, and the app trades it with the
        // server to sign in as user 1101.
        Activity entry = weChatAnswers(BaseResp.ErrCode.ERR_OK, server.weChatCode("wx-union-1101"));
        assertTrue(entry instanceof WXEntryActivity);
        assertTrue(Screens.toast("登录成功"));
        assertTrue(login.isFinishing());
        assertEquals("1101", UserFule.GetUser(RuntimeEnvironment.getApplication()).getUid());
    }

    @Test
    public void unknownWeChatAccountOpensBindPhone() throws Exception {
        StandInServer server = Host.backend();
        askWeChat();
        weChatAnswers(BaseResp.ErrCode.ERR_OK, server.weChatCode("wx-union-2201"));
        assertTrue(Screens.toast("请绑定手机号"));
        Activity bind = Screens.next();
        assertTrue(bind instanceof BindWeiXinActivity);
        assertEquals("绑定手机", ((TextView) bind.findViewById(R.id.Include_Title_Text)).getText().toString());
        // The unknown union id reaches the bind screen through its public `openid` field, and no
        // user is saved yet.
        assertEquals("wx-union-2201", ((BindWeiXinActivity) bind).openid);
        assertNull(UserFule.GetUser(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void deniedAuthorisationIsShownAndSignsNoOneIn() throws Exception {
        Host.backend();
        askWeChat();
        // A denied answer carries no code; the entry screen closes and nobody is signed in.
        Activity entry = weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertTrue(Screens.toast("拒绝授权微信登录"));
        assertTrue(entry.isFinishing());
        assertNull(UserFule.GetUser(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void untickedAgreementIsRefused() throws Exception {
        Host.backend();
        // WeChat is installed here too, so the refusal can only come from the agreement; no
        // activity is started toward WeChat afterwards.
        installWeChat();
        RouteActivity.getWeiXinLoginActivity();
        login = Screens.next();
        Screens.click(login.getWindow().getDecorView(), R.id.WeiXinLogin_Image);
        assertTrue(Screens.toast("请勾选并同意《易考平台用户协议》"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** Opens the sign-in screen, ticks the agreement and taps WeChat: the OpenSDK sends WeChat the auth request. */
    private void askWeChat() throws Exception {
        installWeChat();
        RouteActivity.getWeiXinLoginActivity();
        login = Screens.next();
        assertTrue(login instanceof WeiXinLoginActivity);
        // The agreement is ticked before the WeChat image is tapped; without it the request is
        // refused, as the last test shows.
        Screens.click(login.getWindow().getDecorView(), R.id.tv_agree);
        Screens.click(login.getWindow().getDecorView(), R.id.WeiXinLogin_Image);
        // The request is taken from the started activities; its extras rebuild a `SendAuth.Req`,
        // whose scope must be `snsapi_userinfo`.
        Intent req = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", req.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", new SendAuth.Req(req.getExtras()).scope);
    }

    /** WeChat's part: it sends the app's WXEntryActivity the auth response, as the OpenSDK's channel packs it. */
    private static Activity weChatAnswers(int errCode, String code) throws Exception {
        // The response is packed into a Bundle by `toBundle`, with the token key the OpenSDK
        // channel expects alongside it.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The target package is the app's own, so the response is delivered back to the app.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // The wrapper reports WeChat's package name, so the response appears to come from WeChat.
        ContextWrapper weChat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // `send` returns true once the message has been sent, and `Host.next()` then returns the
        // entry activity it started.
        assertTrue(MMessageActV2.send(weChat, args));
        return Host.next();
    }

    private static void installWeChat() {
        // A bare `PackageInfo` with just the package name is enough for WeChat to count as
        // installed in this test.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }
}
