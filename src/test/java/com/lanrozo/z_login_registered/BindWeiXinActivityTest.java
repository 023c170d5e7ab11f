/*
 * Binds a phone to a WeChat account that has none, using the shared `Screens` helpers and the
 * backend from `Host.backend()`. The test shows the captcha, asks for an SMS code, types back the
 * codes the server issued, and submits. It then checks that the saved user carries the union id
 * and that the server's user record now holds the phone.
 */
package com.lanrozo.z_login_registered;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lanrozo.host.Host;
import com.lanrozo.server.StandInServer;
import com.lanrozo.z_common.Model.UserMessage;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_login_registered.BindWeiXin.BindWeiXinActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A WeChat account with no phone binds one with an SMS code and is signed in. */
@RunWith(RobolectricTestRunner.class)
public class BindWeiXinActivityTest {

    private Activity bind;

    @After
    public void tearDown() {
        Screens.tearDown(bind);
    }

    @Test
    public void bindPhoneSignsTheWeChatAccountIn() throws Exception {
        StandInServer server = Host.backend();
        // The union id passed to the route is the one the saved user must carry at the end.
        RouteActivity.getBindWeiXinActivity("wx-union-2202");
        bind = Screens.next();
        assertTrue(bind instanceof BindWeiXinActivity);
        View form = bind.getWindow().getDecorView();
        assertTrue(Screens.captchaShown(form, R.id.login_code_image));
        Screens.type(form, R.id.login_Phone, "13900002202");
        Screens.click(form, R.id.login_code_but);
        assertTrue(Screens.toast("验证码已发送"));
        // Both codes are read back from the server: the SMS code it issued for this phone and the
        // captcha it drew.
        Screens.type(form, R.id.login_code, server.smsCode("13900002202"));
        Screens.type(form, R.id.login_code_edit, server.captchaCode());
        Screens.click(form, R.id.login_Submits);
        assertTrue(Screens.toast("绑定成功"));
        assertTrue(bind.isFinishing());
        UserMessage user = UserFule.GetUser(RuntimeEnvironment.getApplication());
        assertEquals("wx-union-2202", user.getUnionid());
        // The server's record is looked up by the uid of the user saved on the device, which ties
        // the local sign-in to the account that was bound.
        assertEquals("13900002202", server.user(user.getUid()).get("phone").getAsString());
    }
}
