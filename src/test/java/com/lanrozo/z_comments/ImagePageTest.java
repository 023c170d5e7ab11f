/*
 * Opens the full-screen image page through its ARouter path, with a local image file as imageUrl.
 * The test writes a 40×30 blue PNG to the cache directory, waits for the route to start ImagePage
 * and then waits for Glide to set a drawable on the page's image view.
 */
package com.lanrozo.z_comments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImagePageTest {

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void showsTheImageFullScreen() throws Exception {
        Host.backend();
        // A file written locally lets Glide load the picture without any network access.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "comment-picture.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ARouter.getInstance().build("/Comments/ImagePage").withString("imageUrl", picture.getAbsolutePath()).navigation();
        // ARouter starts the screen asynchronously, so the test waits until the started intent is
        // queued.
        assertTrue(Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        Activity page = Host.next();
        assertTrue(page instanceof ImagePage);
        ImageView image = page.findViewById(R.id.ImagePage_Image);
        // Glide decodes off the main thread, so the drawable arrives later.
        assertTrue(Host.idleUntil(() -> image.getDrawable() != null, 5000));
    }
}
