/*
 * Robolectric test that signs in with a phone number and password, then opens settings and the
 * login record. The record list must hold exactly one row, marked as this device (本机).
 */
package com.lanrozo.z_me.LoginRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.StartConfig;
import com.lanrozo.z_login_registered.Login.PassLoginFragment;
import com.lanrozo.z_me.MeScreens;
import com.lanrozo.z_me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A sign-in is written down by the server and listed under settings, 登录记录. */
@RunWith(RobolectricTestRunner.class)
public class LoginRecordActivityTest {

    private Activity login, settings, records;

    @After
    public void tearDown() {
        MeScreens.tearDown(login, settings, records);
    }

    @Test
    public void aPasswordSignInShowsUpInTheLoginRecord() throws Exception {
        Host.backend();
        RouteActivity.getLoginActivity();
        login = MeScreens.next();
        // The password sign-in is a fragment of the login screen, so its fields are looked up in
        // that fragment's view.
        View page = MeScreens.fragmentView(login, PassLoginFragment.class);
        ((EditText) page.findViewById(R.id.login_Phone)).setText("13900001101");
        ((EditText) page.findViewById(R.id.login_Pass)).setText("wf1101");
        page.findViewById(R.id.login_Submits).performClick();
        assertTrue(MeScreens.toast("登录成功"));

        // StartConfig.save() runs after the sign-in and before settings is opened.
        StartConfig.save();
        RouteActivity.getSettingsActivity();
        settings = MeScreens.next();
        MeScreens.tap(settings, "登录记录");
        records = MeScreens.next();
        assertTrue(records instanceof LoginRecordActivity);
        RecyclerView list = records.findViewById(R.id.LoginRecord_Recycler);
        // rows() waits until at least one row is laid out; the exact count is checked below.
        assertTrue(MeScreens.rows(list, 1));
        assertTrue(MeScreens.shows(records, "本机"));
        // An item count of exactly one means the sign-in was written down once, not several times.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
