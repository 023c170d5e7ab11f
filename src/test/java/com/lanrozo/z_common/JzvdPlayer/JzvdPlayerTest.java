/*
 * Routes to JzvdPlayer with a video URL on the backend. It checks that the player view took that
 * URL and is preparing, and that its back button finishes the screen.
 */
package com.lanrozo.z_common.JzvdPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JzvdPlayerTest {

    @After
    public void tearDown() {
        // Jzvd keeps static player state, so all videos are released before the image loader and
        // router are reset.
        Jzvd.releaseAllVideos();
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void playsTheVideoFullScreenAndBackCloses() throws Exception {
        String url = Host.backend().baseUrl() + "upload/lesson1.mp4";
        RouteActivity.getJzvdPlayer(url);
        assertTrue(Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        Activity player = Host.next();
        assertTrue(player instanceof JzvdPlayer);

        JzvdStd video = player.findViewById(R.id.videoplayer);
        assertEquals(url, video.jzDataSource.getCurrentUrl().toString());
        // Right after opening, the player is preparing the source and is not yet playing.
        assertEquals(Jzvd.STATE_PREPARING, video.state);

        video.backButton.performClick();
        assertTrue(player.isFinishing());
    }
}
