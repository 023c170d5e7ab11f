// Host part under Robolectric (not the app): starts the app the way Android does and writes PNGs of its screens to target/screens/.
package com.lanrozo.host;

import android.app.Activity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Run with {@code mvn test -Dtest=StartApp}: the Application from the manifest, then the launcher activity,
 * the consent screen, "同意", the splash countdown and the main screen, against the stand-in backend (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.backend();
        Activity welcome = Host.launch();
        System.out.println("start: " + Host.screenshot(welcome, "1-consent").getAbsolutePath());
        ShadowDialog.getLatestDialog().findViewById(com.lanrozo.WangKao.R.id.btnSure).performClick();
        Host.idleUntil(() -> false, 1000);
        Host.advance(Duration.ofSeconds(4));
        Activity main = Host.next();
        Host.idleUntil(() -> false, 5000);
        System.out.println("start: " + Host.screenshot(main, "2-main").getAbsolutePath());
    }
}
