package com.lanrozo.z_seedo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanrozo.host.Host;
import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.NET.RequestObserver;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** What the z_seedo tests share: the pages of an exam pager, the rows of a list, and the answers of the app's requests. */
public final class SeeDoHost {

    private SeeDoHost() {
    }

    /**
     * As after a fresh start of the process: no screen is current yet. Robolectric gives every test a new application
     * but keeps statics, and BaseActivity.getInstance() (the context the answer screens are started from) would still
     * name a screen of an earlier test, whose starts no longer reach this test's application. The photo picker's
     * guard against double taps likewise remembers the time of a tap in an earlier test.
     */
    public static void freshProcess() {
        ReflectionHelpers.setStaticField(BaseActivity.class, "instance", null);
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
    }

    /**
     * The user lets the app use the camera and all files (on Android 11+ the latter is a switch in the system
     * settings, an app op), as the photo picker asks.
     */
    public static void allowPhotos() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.permissionToOpCode(Manifest.permission.MANAGE_EXTERNAL_STORAGE),
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** The gallery's part: the user picks this image file in the picker the app opened last. */
    public static void pickImage(File image) {
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("picker: " + picker, picker != null && picker.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        LocalMedia media = new LocalMedia();
        media.setPath(image.getAbsolutePath());
        media.setRealPath(image.getAbsolutePath());
        media.setMimeType("image/png");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
    }

    /** A small PNG in the app's cache, standing for a photo of a written answer. */
    public static File photo(String name, int color) throws IOException {
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream os = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return f;
    }

    /** The view of page i of an exam pager, once the pager has built it. */
    public static View page(ViewPager pager, int i) {
        assertTrue("page " + i, Host.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > i
                && item(pager, i).getView() != null, 5000));
        return item(pager, i).getView();
    }

    private static Fragment item(ViewPager pager, int i) {
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** The item view at position of a list, scrolled to and laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Host.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    public static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A callback that keeps the answer an app request delivers. */
    public static final class Answer<T> implements RequestObserver.RequestObserverNext<AllDataState<T>> {
        private final AtomicReference<AllDataState<T>> value = new AtomicReference<>();

        @Override
        public void Next(AllDataState<T> state) {
            value.set(state);
        }

        @Override
        public void getDisposable(Disposable d) {
        }

        @Override
        public void onError() {
        }

        /** The answer, waiting for it on the main looper. */
        public AllDataState<T> get() {
            assertTrue("no answer", Host.idleUntil(() -> value.get() != null, 5000));
            return value.get();
        }
    }
}
