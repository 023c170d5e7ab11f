/*
 * Checks the settings screen, which open() reaches after saving the start configuration. Signing
 * out through the confirm dialog clears the stored user and finishes with the result code
 * Login_out. Clearing the cache deletes the cached file and shows 0.0KB. Without a sign-in the
 * sign-out row is hidden and the login record leads to the WeChat login screen with a toast. The
 * last row opens the about page for version 1.0.
 */
package com.lanrozo.z_me.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.StartConfig;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_login_registered.WeiXinLogin.WeiXinLoginActivity;
import com.lanrozo.z_me.MeScreens;
import com.lanrozo.z_me.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings, signing out, clearing the cache; what needs a sign-in leads to it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private Activity settings;

    @After
    public void tearDown() {
        UserFule.pageJumpFlag = 0; // a static the sign-out sets for the main screen, which no test here opens
        MeScreens.tearDown(settings);
    }

    @Test
    public void signingOutForgetsTheUser() throws Exception {
        Host.backend();
        Host.signIn("1001");
        settings = open();
        View out = settings.findViewById(R.id.tv_login_out);
        // The sign-out row is visible because a user is signed in; the login-record test shows it
        // hidden without one.
        assertTrue(out.isShown());
        out.performClick();
        Dialog ask = MeScreens.dialog("是否退出账户？");
        assertNotNull(ask);
        ask.findViewById(R.id.btnSure).performClick();
        // After the confirm, the application no longer holds a stored user.
        assertNull(UserFule.GetUser(RuntimeEnvironment.getApplication()));
        assertTrue(settings.isFinishing());
        // The caller of settings learns about the sign-out through the result code Login_out.
        assertEquals(SettingsActivity.Login_out, shadowOf(settings).getResultCode());
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        Host.backend();
        // Writes 3072 zero bytes into the cache directory before settings opens, so the screen has
        // a size to report.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        try (FileOutputStream os = new FileOutputStream(cached)) {
            os.write(new byte[3072]);
        }
        settings = open();
        // 3072 bytes / 1024 = 3, shown with two decimals as 3.00KB; the empty cache then shows
        // with one decimal as 0.0KB.
        assertTrue(MeScreens.shows(settings, "3.00KB"));
        MeScreens.tap(settings, "清除缓存");
        MeScreens.dialog("是否清除缓存？").findViewById(R.id.btnSure).performClick();
        assertTrue(MeScreens.shows(settings, "0.0KB"));
        assertFalse(cached.exists());
    }

    @Test
    public void theLoginRecordNeedsASignIn() throws Exception {
        Host.backend();
        settings = open();
        // No signIn in this test, so the sign-out row is not shown.
        assertFalse(settings.findViewById(R.id.tv_login_out).isShown());
        MeScreens.tap(settings, "登录记录");
        // nextIntent reads the intent that was started; its component has to be the WeChat login
        // activity.
        Intent next = MeScreens.nextIntent();
        assertEquals(WeiXinLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(MeScreens.toast("暂未登录，请先登录！"));
    }

    @Test
    public void aboutOpensTheSitesPageForThisVersion() throws Exception {
        Host.backend();
        settings = open();
        assertTrue(MeScreens.rows(settings.findViewById(R.id.rv_settings), 9)); // the last row, below the fold
        MeScreens.tap(settings, "关于示例平台");
        // The about page is fetched from the url extra and must state version 1.0 as the latest.
        assertTrue(Host.page(MeScreens.nextIntent().getStringExtra("url")).contains("当前版本：1.0（已是最新版本）"));
    }

    /** Settings as the app opens it, after the start screen saved the public configuration (its phone row). */
    private static Activity open() throws Exception {
        // The configuration is saved first so that the phone row has its value when the screen
        // builds.
        StartConfig.save();
        RouteActivity.getSettingsActivity();
        Activity a = MeScreens.next();
        assertTrue(a instanceof SettingsActivity);
        return a;
    }
}
