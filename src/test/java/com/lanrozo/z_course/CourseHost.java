package com.lanrozo.z_course;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lanrozo.host.Host;
import com.lanrozo.server.StandInServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What the z_course tests share: opening a route as the app does, reading lists and the stand-in's course data. */
public final class CourseHost {

    private CourseHost() {
    }

    /** Opens the screen a route names (ARouter, then the started activity). */
    public static Activity open(Postcard postcard) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        postcard.navigation();
        return Host.next();
    }

    /**
     * Opens the screen a route names and keeps its lifecycle in hand, so a test can leave it as the user does
     * (pause, stop, destroy).
     */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> controller(Postcard postcard) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        postcard.navigation();
        Intent intent = started();
        assertNotNull("started", intent);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        Host.idle();
        return c;
    }

    /** The next intent the app started (not opened), or null. */
    public static Intent started() {
        Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The laid-out item view at position. */
    public static View item(RecyclerView list, int position) {
        Host.idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("item " + position, holder);
        return holder.itemView;
    }

    /** The texts of one view id across a list's items. */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            View v = item(list, i).findViewById(id);
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** The app's prompt dialog (text and buttons) showing last, or null; the loading dialog is not one. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.tvText) != null ? d : null;
    }

    /** A copy of the stand-in's course data, in the state the requests left it. */
    public static JsonObject data(StandInServer s) throws Exception {
        Field world = StandInServer.class.getDeclaredField("world");
        world.setAccessible(true);
        Object w = world.get(s);
        Field root = w.getClass().getDeclaredField("root");
        root.setAccessible(true);
        synchronized (w) {
            return ((JsonObject) root.get(w)).getAsJsonObject("course").deepCopy();
        }
    }
}
