/*
 * Covers both sign-in tabs. `open` routes to the login screen, selects a tab, and returns the root
 * view of the fragment with the given class, so the tests can type into it and click it through
 * `Screens`. Tab 0 holds the password page and tab 1 the SMS code page. A success finishes the
 * screen and saves the user locally. A wrong password keeps the screen open and saves nothing.
 */
package com.lanrozo.z_login_registered;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.lanrozo.host.Host;
import com.lanrozo.server.StandInServer;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_login_registered.Login.CodeLoginFragment;
import com.lanrozo.z_login_registered.Login.LoginActivity;
import com.lanrozo.z_login_registered.Login.PassLoginFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign in with phone and password, or with phone and an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private Activity login;

    @After
    public void tearDown() {
        Screens.tearDown(login);
    }

    @Test
    public void passwordSignIn() throws Exception {
        Host.backend();
        // Tab 0 is the password page, and the test fails at once if no `PassLoginFragment` is
        // attached after selecting it.
        View page = open(0, PassLoginFragment.class);
        Screens.type(page, R.id.login_Phone, "13900001101");
        Screens.type(page, R.id.login_Pass, "wf1101");
        Screens.click(page, R.id.login_Submits);
        assertTrue(Screens.toast("登录成功"));
        assertTrue(login.isFinishing());
        // The saved user's token, `tok-1101`, is the one the server gives user 1101.
        assertEquals("tok-1101", UserFule.GetUser(RuntimeEnvironment.getApplication()).getToken());
    }

    @Test
    public void smsCodeSignIn() throws Exception {
        StandInServer server = Host.backend();
        View page = open(1, CodeLoginFragment.class);
        assertTrue(Screens.captchaShown(page, R.id.login_code_image));
        Screens.type(page, R.id.login_Phone, "13900001101");
        Screens.click(page, R.id.login_code_but);
        assertTrue(Screens.toast("验证码已发送"));
        Screens.type(page, R.id.login_code, server.smsCode("13900001101"));
        // The captcha is typed only after the SMS was asked for, and sign-in still succeeds, so on
        // this page the captcha goes with the final submit and not with the SMS request.
        Screens.type(page, R.id.login_code_edit, server.captchaCode());
        Screens.click(page, R.id.login_Submits);
        assertTrue(Screens.toast("登录成功"));
        assertTrue(login.isFinishing());
        assertEquals("1101", UserFule.GetUser(RuntimeEnvironment.getApplication()).getUid());
    }

    @Test
    public void wrongPasswordIsRefusedByTheServerAndShown() throws Exception {
        Host.backend();
        View page = open(0, PassLoginFragment.class);
        Screens.type(page, R.id.login_Phone, "13900001101");
        // This is the password of another account, so the server refuses it for phone 13900001101.
        Screens.type(page, R.id.login_Pass, "wf1102");
        Screens.click(page, R.id.login_Submits);
        assertTrue(Screens.toast("密码错误"));
        assertFalse(login.isFinishing());
        // After a refusal the screen stays open and no user is stored.
        assertNull(UserFule.GetUser(RuntimeEnvironment.getApplication()));
    }

    /** Opens the sign-in screen the app routes to, on the tab given, and returns that page's view. */
    private View open(int tab, Class<? extends Fragment> pageClass) throws Exception {
        RouteActivity.getLoginActivity();
        login = Screens.next();
        assertTrue(login instanceof LoginActivity);
        TabLayout tabs = login.findViewById(R.id.Login_TabLayout);
        tabs.getTabAt(tab).select();
        // Lets the tab selection's pending work run, so the selected page's fragment is attached
        // before the fragments are listed.
        Host.idle();
        // The first attached fragment of the requested class is the one returned; any other
        // fragments the manager holds are skipped.
        for (Fragment f : ((FragmentActivity) login).getSupportFragmentManager().getFragments()) {
            if (pageClass.isInstance(f)) {
                return f.getView();
            }
        }
        // Reached only when no attached fragment has the requested class.
        throw new AssertionError("no page " + pageClass.getSimpleName());
    }
}
