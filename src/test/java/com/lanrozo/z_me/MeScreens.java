package com.lanrozo.z_me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the tests of the personal area do on its screens: follow a navigation, wait for what the user sees, tap. */
public final class MeScreens {

    private MeScreens() {
    }

    /** The screen the app started last, opened (null when it started none). */
    public static Activity next() throws ClassNotFoundException {
        return Host.next();
    }

    /** The intent of the screen the app asked for last, taken; null if none came within 5 s. */
    public static Intent nextIntent() {
        Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until a view under root shows the text; true when it did. */
    public static boolean shows(View root, String text) {
        return Host.idleUntil(() -> {
            Host.advance(Duration.ofMillis(20)); // lets the next frame lay out what changed
            return find(root, text) != null;
        }, 5000);
    }

    public static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /** The shown view whose text contains the given text, or null. */
    public static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown()) {
                return v;
            }
        }
        return null;
    }

    /** Taps the view showing the text (the row it sits in takes the tap when the text view is not clickable itself). */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        Host.idle();
    }

    public static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** Waits until the list has at least n rows laid out. */
    public static boolean rows(RecyclerView rv, int n) {
        return Host.idleUntil(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 4000);
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n;
        }, 5000);
    }

    /** Waits until the toast shows the text; true when it did. */
    public static boolean toast(String text) {
        return Host.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** Waits for a showing dialog with the text and returns it (null if none came). */
    public static Dialog dialog(String text) {
        Host.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null;
        }, 5000);
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null ? d : null;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Activities stay alive after a test under Robolectric: their EventBus subscriptions must not hear the next test. */
    public static void tearDown(Activity... screens) {
        for (Activity a : screens) {
            if (a == null) {
                continue;
            }
            List<Object> subscribers = new ArrayList<>();
            subscribers.add(a);
            if (a instanceof FragmentActivity) {
                subscribers.addAll(((FragmentActivity) a).getSupportFragmentManager().getFragments());
            }
            for (Object o : subscribers) {
                if (EventBus.getDefault().isRegistered(o)) {
                    EventBus.getDefault().unregister(o);
                }
            }
        }
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** The view of the activity's fragment of that class (the first tab of a sign-in screen, a page of a pager). */
    public static View fragmentView(Activity a, Class<? extends Fragment> cls) {
        Host.idle();
        return fragment(a, cls).getView();
    }

    static Fragment fragment(Activity a, Class<? extends Fragment> cls) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }
}
