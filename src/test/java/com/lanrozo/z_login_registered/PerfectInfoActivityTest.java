/*
 * Completes a new account's profile. The spinners on the screen are filled from the public
 * configuration, so the app is launched first and the test waits until that configuration is
 * loaded. The screen is then opened as registration opens it, with a token and no phone binding.
 * The test picks a province, subject and goal, types a QQ number, saves, and checks both the user
 * saved on the device and the server's record for user 1103.
 */
package com.lanrozo.z_login_registered;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lanrozo.host.Host;
import com.lanrozo.server.StandInServer;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_login_registered.PerfectInfo.PerfectInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Complete the profile from the public configuration's provinces, subjects and goals. */
@RunWith(RobolectricTestRunner.class)
public class PerfectInfoActivityTest {

    private Activity welcome, info;

    @After
    public void tearDown() {
        Screens.tearDown(welcome, info);
    }

    @Test
    public void completedProfileIsSavedAndSignsIn() throws Exception {
        StandInServer server = Host.backend();
        // the start fetches the public configuration the screen's spinners are filled from
        welcome = Host.launch();
        // `SimpleUtils.getPUBMODEL()` stays null until the launch has fetched the configuration;
        // without it the spinners would have nothing to list.
        assertTrue(Host.idleUntil(() -> SimpleUtils.getPUBMODEL() != null, 5000));
        // as registration opens it for a new account
        RouteActivity.getPerfectInfoActivity(false, "tok-1103", "");
        info = Screens.next();
        assertTrue(info instanceof PerfectInfoActivity);
        View form = info.getWindow().getDecorView();
        assertEquals(View.GONE, info.findViewById(R.id.ll_phone_bg).getVisibility());
        MaterialSpinner province = info.findViewById(R.id.perfect_info_Spinner1);
        MaterialSpinner subject = info.findViewById(R.id.perfect_info_Spinner2);
        MaterialSpinner goal = info.findViewById(R.id.perfect_info_Spinner3);
        // Three provinces are offered; index 2 picks the last, which the server stores as
        // provinceID 44. Subject index 1 is 系统规划管理师, and goal index 2 is stored as 单纯学习.
        assertEquals(3, province.getItems().size());
        province.setSelectedIndex(2);
        subject.setSelectedIndex(1);
        goal.setSelectedIndex(2);
        assertEquals("系统规划管理师", subject.getText().toString());
        Screens.type(form, R.id.perfect_info_QQ, "20011103");
        Screens.click(form, R.id.perfect_info_save);
        // Saving goes to the server first, so the test waits up to 5000 ms for the screen to
        // finish.
        assertTrue(Host.idleUntil(info::isFinishing, 5000));
        assertEquals("系统规划管理师", UserFule.GetUser(RuntimeEnvironment.getApplication()).getKemu());
        JsonObject user = server.user("1103");
        assertEquals(44, user.get("provinceID").getAsInt());
        assertEquals("单纯学习", user.get("objective").getAsString());
        assertEquals("20011103", user.get("qq").getAsString());
    }
}
