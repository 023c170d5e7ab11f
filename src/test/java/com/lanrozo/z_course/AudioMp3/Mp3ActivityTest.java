/*
 * Covers the lesson-audio screens of the course module, opened through CourseHost with lesson id
 * 301 as user 1101. Robolectric's media player is told how long each of the lesson's two parts
 * lasts, and playback runs through StarrySky. The position the server keeps is read back through
 * audio_play.ashx. The tests cover choosing a speed and switching parts, downloading a part and
 * finding it on the cached-audio screen, and the part list of AudioMp3Activity opened without the
 * isDown flag.
 */
package com.lanrozo.z_course.AudioMp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanrozo.host.Host;
import com.lanrozo.server.StandInServer;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_course.CourseHost;
import com.lanrozo.z_course.R;
import com.lzx.starrysky.StarrySky;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class Mp3ActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.backend();
        Host.signIn("1101");
        // the device's decoder: what it would find in the lesson's two audio files
        for (int n = 1; n <= 2; n++) {
            // ShadowMediaPlayer needs media info for every source it plays; each part gets a
            // 90_000 ms duration and no preparation delay, keyed by the exact URL the screen uses.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "media/audio/l301_" + n + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(90_000, 0));
        }
    }

    @After
    public void tearDown() {
        // StarrySky would keep playing into the next test unless it is stopped here.
        StarrySky.with().stopMusic();
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    private Activity audio(boolean cached) throws Exception {
        // One flag picks both the route and the isDown extra, so true opens AudioMp3Activity on
        // its cached audio.
        String path = cached ? "/Course/AudioMp3Activity" : "/Course/Mp3Activity";
        Activity a = CourseHost.open(ARouter.getInstance().build(path).withInt("AduioId", 301).withInt("type", 1).withBoolean("isDown", cached));
        RecyclerView list = a.findViewById(R.id.AudioMp3_RecyclerView);
        // The result of the wait is not asserted; each test checks the list itself.
        Host.idleUntil(() -> CourseHost.rows(list) > 0, 5000);
        return a;
    }

    /** The second the stand-in keeps for the user in the lesson's audio, which the screen starts from. */
    private int savedSecond() {
        try {
            String answer = Host.page(server.baseUrl() + "appcode/vipmob/audio_play.ashx?vsid=301&token=" + SimpleUtils.getUserMessageToken());
            return new Gson().fromJson(answer, JsonObject.class).getAsJsonObject("data").get("currenttime").getAsInt();
        } catch (IOException e) {
            // Wrapped as unchecked because this runs inside an idleUntil condition.
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void listensToTheLessonAtTheChosenSpeedAndSwitchesPart() throws Exception {
        Activity a = audio(false);
        assertEquals("第3讲 项目整合管理", ((TextView) a.findViewById(R.id.Include_Title_Text)).getText().toString());
        RecyclerView list = a.findViewById(R.id.AudioMp3_RecyclerView);
        assertEquals("[第3讲 项目整合管理(1), 第3讲 项目整合管理(2)]", CourseHost.texts(list, R.id.Video_Recycler_Item).toString());

        a.findViewById(R.id.AudioMp3_Play).performClick();
        // Playback starts asynchronously, hence the wait.
        assertTrue(Host.idleUntil(() -> StarrySky.with().isPlaying(), 5000));
        a.findViewById(R.id.AudioMp3_Speed).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.AudioMp3_SpeedLayout).getVisibility());
        // Speed5 gives 1.5x and closes the speed panel.
        a.findViewById(R.id.AudioMp3_Speed5).performClick();
        assertEquals("1.5x", ((TextView) a.findViewById(R.id.AudioMp3_Speed)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.AudioMp3_SpeedLayout).getVisibility());

        // Advancing 5 s moves part 1 past zero, so the place saved on switching is above 0.
        Host.advance(Duration.ofSeconds(5));
        CourseHost.item(list, 1).findViewById(R.id.content).performClick();
        assertEquals("第3讲 项目整合管理(2)", ((TextView) a.findViewById(R.id.AudioMp3_Title)).getText().toString());
        // the first part's place is kept for the next opening
        assertTrue(Host.idleUntil(() -> savedSecond() > 0, 5000));
        assertTrue(Host.idleUntil(() -> StarrySky.with().isPlaying(), 5000));
        // A second tap on play pauses playback.
        a.findViewById(R.id.AudioMp3_Play).performClick();
        assertFalse(StarrySky.with().isPlaying());
    }

    @Test
    public void aDownloadedPartIsListedAmongTheCachedAudio() throws Exception {
        Activity a = audio(false);
        a.findViewById(R.id.AudioMp3_XiaZai).performClick();
        RecyclerView cells = a.findViewById(R.id.Video_Recycler_XiaZai);
        // Cell 1 is the second part, and its file is named after that part's title.
        CourseHost.item(cells, 1).performClick();
        a.findViewById(R.id.Video_Download_Text).performClick();
        assertTrue(Host.idleUntil(() -> "下载结束".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The download lands in the external cache under audio/, named as the title plus .mp3.
        assertTrue(new File(a.getExternalCacheDir(), "audio/第3讲 项目整合管理(2).mp3").isFile());

        Activity cache = audio(true);
        assertEquals("音频缓存", ((TextView) cache.findViewById(R.id.Include_Title_Text)).getText().toString());
        String listed = CourseHost.texts(cache.findViewById(R.id.AudioMp3_RecyclerView), R.id.Video_Recycler_Item).toString();
        assertTrue(listed, listed.contains("第3讲 项目整合管理(2).mp3"));
    }

    @Test
    public void theOlderAudioScreenListsTheLessonsParts() throws Exception {
        Activity a = CourseHost.open(ARouter.getInstance().build("/Course/AudioMp3Activity").withInt("AduioId", 301).withInt("type", 1));
        RecyclerView list = a.findViewById(R.id.AudioMp3_RecyclerView);
        assertTrue(Host.idleUntil(() -> CourseHost.rows(list) == 2, 5000));
        assertEquals("第3讲 项目整合管理", ((TextView) a.findViewById(R.id.Include_Title_Text)).getText().toString());
    }
}
