package com.lanrozo.z_login_registered;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the tests of this package do on the screens: follow a navigation, type, wait for what the user sees. */
final class Screens {

    private Screens() {
    }

    /** The screen the app started last (ARouter starts it after its interceptors, off the main thread). */
    static Activity next() throws ClassNotFoundException {
        nextIntent(false);
        return Host.next();
    }

    /** The intent of the screen the app started last, taken (or only looked at) once it arrives; null if none. */
    static Intent nextIntent(boolean take) {
        Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
        return take ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        Host.idle();
    }

    /** Waits until the toast shows the text; true when it did. */
    static boolean toast(String text) {
        return Host.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** Waits until the captcha image the stand-in drew is shown. */
    static boolean captchaShown(View root, int id) {
        return Host.idleUntil(() -> ((ImageView) root.findViewById(id)).getDrawable() != null, 5000);
    }

    /** Activities stay alive after a test under Robolectric: their EventBus subscriptions must not hear the next test. */
    static void tearDown(Activity... screens) {
        for (Activity a : screens) {
            if (a != null && EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
        }
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }
}
