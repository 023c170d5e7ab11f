/*
 * Tests the password reset screen, reached through `RouteActivity.getForgetPageActivity` with a
 * boolean flag. `newPassword` fills the form the way a user does: captcha, phone, SMS request, SMS
 * code, new password, submit. The first two tests run it with the flag off and with it on after
 * `Host.signIn`, and check the toast, that the screen finishes, and that the server stores the MD5
 * of the new password. The third test shows that a wrong captcha stops any SMS being issued.
 */
package com.lanrozo.z_login_registered;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lanrozo.host.Host;
import com.lanrozo.server.StandInServer;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_login_registered.ForgetPass.ForgetPageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Forgotten password set anew with an SMS code; changed while signed in, it signs the user out. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPageActivityTest {

    private Activity page;

    @After
    public void tearDown() {
        Screens.tearDown(page);
    }

    @Test
    public void forgottenPasswordIsSetAnew() throws Exception {
        StandInServer server = Host.backend();
        // With the flag off, no user is signed in and the flow just replaces the password of the
        // account behind phone 13900001102, which is user 1102.
        newPassword(false, "zq-new1");
        assertTrue(Screens.toast("密码修改成功"));
        assertTrue(page.isFinishing());
        // The server keeps `SimpleUtils.toMD5` of the password, not the plain text.
        assertEquals(SimpleUtils.toMD5("zq-new1"), server.user("1102").get("password").getAsString());
    }

    @Test
    public void changedWhileSignedInSignsOut() throws Exception {
        StandInServer server = Host.backend();
        Host.signIn("1102");
        // The flag is on and user 1102 is signed in, so success brings the re-login toast and the
        // local user is removed.
        newPassword(true, "zq-new2");
        assertTrue(Screens.toast("修改密码成功，请重新登录！"));
        assertTrue(page.isFinishing());
        assertNull(UserFule.GetUser(RuntimeEnvironment.getApplication()));
        assertEquals(SimpleUtils.toMD5("zq-new2"), server.user("1102").get("password").getAsString());
    }

    @Test
    public void wrongCaptchaSendsNoSms() throws Exception {
        StandInServer server = Host.backend();
        RouteActivity.getForgetPageActivity(false);
        page = Screens.next();
        View form = page.getWindow().getDecorView();
        assertTrue(Screens.captchaShown(form, R.id.Forever_code_image));
        Screens.type(form, R.id.Forever_Phone, "13900001109");
        // Appending one character means the typed captcha can never match the one the server drew.
        Screens.type(form, R.id.Forever_code_edit, server.captchaCode() + "1");
        Screens.click(form, R.id.Forever_code_but);
        assertTrue(Screens.toast("图形验证码错误"));
        // A null SMS code means the server issued none for this phone.
        assertNull(server.smsCode("13900001109"));
    }

    /**
     * `isAAA` is passed straight to the route and decides which of the two outcomes the calling
     * test expects.
     */
    private void newPassword(boolean isAAA, String password) throws Exception {
        StandInServer server = Host.backend();
        RouteActivity.getForgetPageActivity(isAAA);
        page = Screens.next();
        assertTrue(page instanceof ForgetPageActivity);
        View form = page.getWindow().getDecorView();
        assertTrue(Screens.captchaShown(form, R.id.Forever_code_image));
        Screens.type(form, R.id.Forever_Phone, "13900001102");
        Screens.type(form, R.id.Forever_code_edit, server.captchaCode());
        Screens.click(form, R.id.Forever_code_but);
        assertTrue(Screens.toast("验证码已发送"));
        Screens.type(form, R.id.Forever_Code, server.smsCode("13900001102"));
        Screens.type(form, R.id.Forever_Pass, password);
        Screens.click(form, R.id.Forever_Submits);
    }
}
