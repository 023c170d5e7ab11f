/*
 * Covers the screen that confirms a web sign-in for a QR scene. MeEndpoints.newScanScene creates a
 * scene on the server, the route opens the screen with it, and MeEndpoints.webLogin reads back
 * which user the scene was signed in as, or null if none. Confirming signs the page in as 1001 and
 * closes the screen, cancelling closes it without signing in, and an unknown scene leaves the
 * screen open.
 */
package com.lanrozo.z_me.ScanLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanrozo.host.Host;
import com.lanrozo.server.MeEndpoints;
import com.lanrozo.server.StandInServer;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_me.MeScreens;
import com.lanrozo.z_me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed-in user confirms the web page's QR scene; the web page is then signed in as that user. */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginActivityTest {

    private Activity scan;

    @After
    public void tearDown() {
        MeScreens.tearDown(scan);
    }

    @Test
    public void confirmingSignsTheWebPageInAndCloses() throws Exception {
        StandInServer server = Host.backend();
        Host.signIn("1001");
        String scene = MeEndpoints.newScanScene(server);
        RouteActivity.getScanLoginActivity(scene);
        scan = MeScreens.next();
        assertTrue(scan instanceof ScanLoginActivity);
        // The screen shows the name of the signed-in user 1001.
        assertEquals("张明", MeScreens.text(scan, R.id.tv_username));
        scan.findViewById(R.id.tv_sure_login).performClick();
        // The confirmation goes to the server, so the test waits for the screen to finish.
        assertTrue(Host.idleUntil(scan::isFinishing, 5000));
        assertEquals("1001", MeEndpoints.webLogin(server, scene));
    }

    @Test
    public void cancellingLeavesTheWebPageSignedOut() throws Exception {
        StandInServer server = Host.backend();
        Host.signIn("1001");
        String scene = MeEndpoints.newScanScene(server);
        RouteActivity.getScanLoginActivity(scene);
        scan = MeScreens.next();
        scan.findViewById(R.id.tv_cancel).performClick();
        // Cancelling finishes the screen at once, with no server round trip to wait for.
        assertTrue(scan.isFinishing());
        assertNull(MeEndpoints.webLogin(server, scene));
    }

    @Test
    public void anUnknownSceneIsNotConfirmed() throws Exception {
        Host.backend();
        Host.signIn("1001");
        RouteActivity.getScanLoginActivity("scene-none");
        scan = MeScreens.next();
        scan.findViewById(R.id.tv_sure_login).performClick();
        // The condition is never true, so this simply runs the loop for 1000 ms to give any answer
        // time to arrive; its result is ignored.
        Host.idleUntil(() -> false, 1000);
        assertFalse(scan.isFinishing());
    }
}
