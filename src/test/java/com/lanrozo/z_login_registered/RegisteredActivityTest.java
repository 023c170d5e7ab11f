/*
 * Tests registration. `fill` opens the screen, waits for the captcha, and fills captcha, phone,
 * SMS code and password, ticking the agreement only when asked to. A successful submit finishes
 * the screen and starts the profile screen with a token. Submitting without the agreement is
 * refused. A wrong captcha gets no SMS sent.
 */
package com.lanrozo.z_login_registered;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.lanrozo.host.Host;
import com.lanrozo.server.StandInServer;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_login_registered.PerfectInfo.PerfectInfoActivity;
import com.lanrozo.z_login_registered.Registered.RegisteredActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register with phone, password and SMS code; then the profile is to be completed. */
@RunWith(RobolectricTestRunner.class)
public class RegisteredActivityTest {

    private Activity reg;

    @After
    public void tearDown() {
        Screens.tearDown(reg);
    }

    @Test
    public void registerOpensCompleteProfile() throws Exception {
        StandInServer server = Host.backend();
        // The phone's last four digits become the password, so 13900003301 registers with
        // `reg3301`.
        View form = fill("13900003301", true);
        Screens.click(form, R.id.Registered_Submits);
        assertTrue(Screens.toast("注册成功，请完善信息"));
        assertTrue(reg.isFinishing());
        // The intent is taken and not just peeked, so the profile screen it names is checked but
        // never opened.
        Intent next = Screens.nextIntent(true);
        assertEquals(PerfectInfoActivity.class.getName(), next.getComponent().getClassName());
        // The extra defaults to true here, so the check passes only if the intent sets
        // `isBindPhone` to false.
        assertFalse(next.getBooleanExtra("isBindPhone", true));
        // The token is `tok-` followed by the new user's id; dropping its first four characters
        // gives the id used to look up the server record.
        JsonObject user = server.user(next.getStringExtra("token").substring("tok-".length()));
        assertEquals("13900003301", user.get("phone").getAsString());
        // The server stores the MD5 of `reg3301`, not the plain password.
        assertEquals(SimpleUtils.toMD5("reg3301"), user.get("password").getAsString());
    }

    @Test
    public void untickedAgreementIsRefused() throws Exception {
        Host.backend();
        View form = fill("13900003302", false);
        Screens.click(form, R.id.Registered_Submits);
        assertTrue(Screens.toast("请勾选并同意《示例平台用户协议》"));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void wrongCaptchaSendsNoSms() throws Exception {
        StandInServer server = Host.backend();
        open();
        View form = reg.getWindow().getDecorView();
        Screens.type(form, R.id.Registered_Phone, "13900003303");
        // The extra character makes sure the captcha is wrong, and the null SMS code proves the
        // server issued none.
        Screens.type(form, R.id.Registered_code_edit, server.captchaCode() + "1");
        Screens.click(form, R.id.Registered_code_but);
        assertTrue(Screens.toast("图形验证码错误"));
        assertNull(server.smsCode("13900003303"));
    }

    private void open() throws Exception {
        RouteActivity.getRegisteredActivity();
        reg = Screens.next();
        assertTrue(reg instanceof RegisteredActivity);
        // Every test waits for the captcha image here, before typing anything.
        assertTrue(Screens.captchaShown(reg.getWindow().getDecorView(), R.id.Registered_code_image));
    }

    /** Opens the screen and fills it in as the user does: captcha, phone, SMS code, password, agreement. */
    private View fill(String phone, boolean agree) throws Exception {
        StandInServer server = Host.backend();
        open();
        View form = reg.getWindow().getDecorView();
        Screens.type(form, R.id.Registered_code_edit, server.captchaCode());
        Screens.type(form, R.id.Registered_Phone, phone);
        Screens.click(form, R.id.Registered_code_but);
        assertTrue(Screens.toast("验证码已发送"));
        Screens.type(form, R.id.Registered_code, server.smsCode(phone));
        // `substring(7)` keeps the digits after the first seven: 13900003302 gives 3302, so the
        // password is `reg3302`.
        Screens.type(form, R.id.Registered_Pass, "reg" + phone.substring(7));
        if (agree) {
            Screens.click(form, R.id.tv_agree);
        }
        return form;
    }
}
