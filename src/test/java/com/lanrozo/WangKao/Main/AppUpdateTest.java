/*
 * Robolectric tests of the version check the main screen runs when it opens. Each test sets the
 * installed versionName in the shadow package manager, opens MainActivity and looks for the update
 * dialog by its release-notes text. An older version gets a dismissible dialog whose confirm
 * button starts the package download, keeps the screen on, shows a progress dialog and ends with
 * an install intent for the saved package. A matching version gets no dialog, and a mandatory
 * release hides cancel and ignores back. The same startup also drops a stored sign-in the server
 * no longer knows.
 */
package com.lanrozo.WangKao.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lanrozo.WangKao.DownloadCircleDialog;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.Model.UserMessage;
import com.lanrozo.z_common.R;
import com.lanrozo.z_common.StartConfig;
import com.lanrozo.z_common.UserFule;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The update check the main screen makes (AppVersion.ashx), its dialog and the package download. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        StartConfig.save();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** The version of the app installed on this device. */
    private static void installed(String version) {
        Application app = RuntimeEnvironment.getApplication();
        // Writes versionName into the shadow package manager's own PackageInfo, so the app's
        // lookup of its own package sees the version set here.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
    }

    private static Activity openMain() throws Exception {
        return Host.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The update dialog (it shows the release notes), once the answer has come; null if none came in time. */
    private static Dialog updateDialog() {
        Dialog[] found = new Dialog[1];
        Host.idleUntil(() -> {
            // Every dialog shown so far is scanned, not just the latest, because another dialog
            // may come after the update one.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView text = d.findViewById(R.id.tvText);
                if (d.isShowing() && text != null && text.getText().toString().equals("修复已知问题")) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        }, 3000);
        // Null after 3000 ms without a match, which theSameVersionAsksNothing expects.
        return found[0];
    }

    @Test
    public void anOlderAppOffersTheUpdateAndDownloadsThePackage() throws Exception {
        installed("0.9");
        Activity main = openMain();
        Dialog update = updateDialog();
        // With an optional release the cancel button stays visible.
        assertEquals(View.VISIBLE, update.findViewById(R.id.btnCancel).getVisibility());
        TextView sure = update.findViewById(R.id.btnSure);
        assertEquals("立即更新", sure.getText().toString());
        sure.performClick();
        assertTrue(ShadowToast.showedToast("开始下载"));
        // The download keeps the screen on through the window flag, checked by mask since other
        // flags are set too.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DownloadCircleDialog, 5000));

        // when the package is in, the progress goes and the system installer is asked to install it
        Intent install = null;
        // Polls for up to 10000 ms: each pass idles 50 ms (a condition that is never true just
        // waits out its time), then takes the next started activity, skipping any that is not
        // ACTION_VIEW.
        long end = System.currentTimeMillis() + 10000;
        while (install == null && System.currentTimeMillis() < end) {
            Host.idleUntil(() -> false, 50);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install = next;
            }
        }
        // The install intent is typed as an APK and points at the app's FileProvider authority; by
        // then the progress dialog is closed.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.lanrozo.WangKao.fileprovider", install.getData().getAuthority());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        File apk = new File(main.getExternalCacheDir(), "app/lanrozo.apk");
        // The saved package is read as a zip: its first entry must be assets/version.txt holding
        // 1.0, the release the backend offers here.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(apk))) {
            assertEquals("assets/version.txt", zip.getNextEntry().getName());
            assertEquals("1.0", new String(zip.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void theSameVersionAsksNothing() throws Exception {
        installed("1.0");
        openMain();
        assertNull(updateDialog());
    }

    @Test
    public void aMandatoryUpdateCannotBeDismissed() throws Exception {
        // The release becomes 1.1 and mandatory for this test only; finally puts back 1.0 and
        // optional so later tests see the usual release even when an assertion fails.
        Host.backend().release("1.1", true);
        try {
            openMain();
            Dialog update = updateDialog();
            assertEquals(View.GONE, update.findViewById(R.id.btnCancel).getVisibility());
            // Back is ignored: the dialog is still showing afterwards.
            update.onBackPressed();
            assertTrue(update.isShowing());
        } finally {
            Host.backend().release("1.0", false);
        }
    }

    @Test
    public void aSignInTheServerNoLongerKnowsIsSignedOut() throws Exception {
        installed("1.0");
        // Stores uid 1999, a user the backend does not know, as signed in before the main screen
        // starts.
        UserFule.PutUser(new Gson().fromJson("{\"uid\":\"1999\",\"token\":\"tok-1999\",\"sf\":\"1\"}", UserMessage.class),
                RuntimeEnvironment.getApplication());
        openMain();
        // At startup the app checks that user with the server, shows the toast and clears the
        // stored user, so GetUser returns null.
        assertTrue(Host.idleUntil(() -> ShadowToast.showedToast("用户信息变更，请重新登录"), 5000));
        assertNull(UserFule.GetUser(RuntimeEnvironment.getApplication()));
    }
}
