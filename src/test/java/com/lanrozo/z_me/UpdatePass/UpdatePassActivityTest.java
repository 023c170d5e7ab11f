/*
 * The submit helper opens the change-password screen, fills in the old password and the new one
 * twice, and presses submit. A successful change finishes the screen with a toast, clears the
 * stored user and leaves the server holding SimpleUtils.toMD5 of the new password. A wrong old
 * password or a mismatched repeat each shows its own toast and leaves the stored password as it
 * was.
 */
package com.lanrozo.z_me.UpdatePass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.lanrozo.host.Host;
import com.lanrozo.server.StandInServer;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_me.MeScreens;
import com.lanrozo.z_me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 修改密码: the old password and the new one twice; a change signs the user out. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePassActivityTest {

    /**
     * The screen most recently opened by submit, closed in tearDown.
     */
    private Activity update;

    @After
    public void tearDown() {
        MeScreens.tearDown(update);
    }

    /**
     * Each call opens a new screen and overwrites update, so a test that calls it twice finishes
     * the first screen itself, or tearDown would see only the last.
     */
    private Activity submit(String old, String pass, String again) throws Exception {
        RouteActivity.getUpdateActivity();
        update = MeScreens.next();
        ((EditText) update.findViewById(R.id.Update_Pass1)).setText(old);
        ((EditText) update.findViewById(R.id.Update_Pass2)).setText(pass);
        ((EditText) update.findViewById(R.id.Update_Pass3)).setText(again);
        update.findViewById(R.id.Update_Submits).performClick();
        return update;
    }

    @Test
    public void aChangedPasswordIsStoredAndSignsTheUserOut() throws Exception {
        StandInServer server = Host.backend();
        Host.signIn("1001");
        // 123456 is the current password of user 1001 here; the new one is given twice.
        submit("123456", "zq-pass3", "zq-pass3");
        assertTrue(Host.idleUntil(update::isFinishing, 5000));
        assertTrue(MeScreens.toast("修改密码成功，请重新登录！"));
        assertNull(UserFule.GetUser(update));
        // The server stores the SimpleUtils.toMD5 result for the new password, not the plain text.
        assertEquals(SimpleUtils.toMD5("zq-pass3"), server.user("1001").get("password").getAsString());
    }

    @Test
    public void aWrongOldPasswordOrAMismatchChangesNothing() throws Exception {
        StandInServer server = Host.backend();
        Host.signIn("1002");
        // The stored value is read first so that it can be compared once both attempts have been
        // made.
        String before = server.user("1002").get("password").getAsString();
        submit("nope", "abc123", "abc123");
        assertTrue(MeScreens.toast("旧密码错误"));
        // The first screen is finished by hand before submit opens a second one.
        update.finish();
        submit("nope", "abc123", "abc124");
        assertTrue(MeScreens.toast("新密码输入不一致"));
        // A mismatch keeps the screen open.
        assertFalse(update.isFinishing());
        // Neither attempt changed what the server stores for 1002.
        assertEquals(before, server.user("1002").get("password").getAsString());
    }
}
