/*
 * Covers the lesson list of category 1 (kctype) for user 1001, which setUp opens and waits on
 * before every test. The list mixes section headers, a live entry and lesson rows. Only the
 * authorised course's lessons appear. Tapping a row or its audio icon starts the video or audio
 * screen with the lesson's extras, or shows a toast when there is none. The last test downloads a
 * lesson's video from its screen. It checks the file on disk against the download record, then
 * plays the file from the download page.
 */
package com.lanrozo.z_course.Video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.PolyvDownloadSQLiteHelper;
import com.lanrozo.z_common.PolyvPlayer.PolyvPlayerView;
import com.lanrozo.z_common.Util.PolyvUserClient;
import com.lanrozo.z_course.AudioMp3.Mp3Activity;
import com.lanrozo.z_course.CourseHost;
import com.lanrozo.z_course.R;
import com.lanrozo.z_course.VideoList.VideoListActivity;
import com.lanrozo.z_me.DownLoadPage.DownLoadPageActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MVideoActivityTest {

    /**
     * Set by setUp for each test; every helper and test reads lessons from this list.
     */
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        Host.backend();
        Host.signIn("1001");
        Activity a = CourseHost.open(ARouter.getInstance().build("/Course/MVideoActivity").withInt("kctype", 1));
        rows = a.findViewById(R.id.MVideo_RecyclerView);
        assertTrue(Host.idleUntil(() -> CourseHost.rows(rows) > 0, 5000));
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** The row of the lesson whose title ends with title. */
    private View lesson(String title) {
        for (int i = 0; i < CourseHost.rows(rows); i++) {
            View v = CourseHost.item(rows, i).findViewById(R.id.MVideo_RecyclerView_Title);
            if (v != null && ((android.widget.TextView) v).getText().toString().endsWith(title)) {
                return CourseHost.item(rows, i);
            }
        }
        throw new AssertionError("no lesson " + title);
    }

    @Test
    public void onlyTheAuthorisedCourseIsListedAndNothingBought() {
        List<String> headers = CourseHost.texts(rows, R.id.MVideo_RecyclerView_String);
        // The three section headers come in this order: live sessions, the empty bought-courses
        // notice, and authorised courses.
        assertEquals("[即将或正在直播, 您还没有购买本类课程，购买后课程将显示在这里, 授权课程]", headers.toString());
        assertEquals("[直播答疑：挣值分析专题]", CourseHost.texts(rows, R.id.MVideo_RecyclerView_ZB_Title).toString());
        String lessons = CourseHost.texts(rows, R.id.MVideo_RecyclerView_Title).toString();
        assertTrue(lessons, lessons.contains("第3讲 项目整合管理") && lessons.contains("第6讲 成本管理"));
        // course 32 is in the same category but neither bought nor authorised
        assertFalse(lessons, lessons.contains("冲刺串讲"));
        // Lesson 4 has an exercise that has not been done, shown in the same field that later
        // holds a score.
        assertEquals("习题，未做", ((android.widget.TextView) lesson("第4讲 范围管理").findViewById(R.id.MVideo_RecyclerView_isKeJian)).getText().toString());
    }

    @Test
    public void aLessonOpensItsVideoOrAudioWhenItHasThem() throws Exception {
        lesson("第3讲 项目整合管理").performClick();
        // CourseHost.started reads the intent without opening the activity, so its extras can be
        // checked directly.
        Intent video = CourseHost.started();
        assertEquals(VideoListActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("1", video.getStringExtra("type"));
        assertEquals("301", video.getStringExtra("vsid"));
        assertEquals("0", video.getStringExtra("gq"));
        // getBooleanExtra defaults to true here, so the assertion only passes if the intent sets
        // play_mode to false.
        assertFalse(video.getBooleanExtra("play_mode", true));

        lesson("第3讲 项目整合管理").findViewById(R.id.MVideo_RecyclerView_Biao).performClick();
        Intent audio = CourseHost.started();
        assertEquals(Mp3Activity.class.getName(), audio.getComponent().getClassName());
        // The int extras default to 0, so a missing "AduioId" or "type" would fail instead of
        // matching.
        assertEquals(301, audio.getIntExtra("AduioId", 0));
        assertEquals(1, audio.getIntExtra("type", 0));

        lesson("第5讲 进度管理").performClick();
        // Lesson 5 is a live class with no recording yet, so tapping it shows a toast instead of
        // starting a screen.
        assertEquals("本节为直播课，课后1-3个工作日上传录播视频", ShadowToast.getTextOfLatestToast());
        lesson("第4讲 范围管理").findViewById(R.id.MVideo_RecyclerView_Biao).performClick();
        assertEquals("无音频", ShadowToast.getTextOfLatestToast());
    }

    /** 缓存视频: a lesson's video downloaded from its screen is listed there and plays from there. */
    @Test
    public void aLessonsDownloadIsListedUnderTheDownloadIconAndPlays() throws Exception {
        // The list's context is cast to the lesson-list activity; its title bar's share button is
        // used later.
        Activity a = (Activity) rows.getContext();
        // the start sets the SDK's download folder (WelcomePresenter.setPolyv)
        PolyvUserClient.getInstance().initDownloadDir(a);
        lesson("第6讲 成本管理").performClick();
        Activity video = Host.next();
        TextView title = video.findViewById(R.id.Include_Title_Text);
        assertTrue(Host.idleUntil(() -> title.getText().length() > 0, 5000));
        video.findViewById(R.id.Video_XiaZai).performClick();
        video.findViewById(R.id.Video_Download_Text).performClick();
        // Tapping the download icon and then the download text opens an AlertDialog that lists the
        // quality choices.
        assertTrue(Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        // 高清
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File file = new File(PolyvSDKClient.getInstance().getDownloadDir(), "plv304cost_2.mp4");
        PolyvDownloadSQLiteHelper downloads = PolyvDownloadSQLiteHelper.getInstance(a);
        // Waits until the download table has a row with a known total size, then checks that the
        // file on disk has exactly that many bytes.
        assertTrue(Host.idleUntil(() -> !downloads.getAll().isEmpty() && downloads.getAll().get(0).getTotal() > 0, 5000));
        assertEquals(downloads.getAll().get(0).getTotal(), file.length());

        // The share button in the lesson list's title bar opens the download page.
        a.findViewById(R.id.Include_Title_Share).performClick();
        Activity page = Host.next();
        assertTrue(page instanceof DownLoadPageActivity);
        RecyclerView list = page.findViewById(R.id.DownLoadPage_Recycler);
        assertEquals("[第6讲 成本管理]", CourseHost.texts(list, R.id.DownLoadPage_Item_Title).toString());
        assertEquals("[100%]", CourseHost.texts(list, R.id.DownLoadPage_Item_Progress).toString());
        CourseHost.item(list, 0).performClick();
        // Tapping the downloaded item loads its video id into the page's player.
        assertEquals("plv304cost", ((PolyvPlayerView) page.findViewById(R.id.DownLoadPage_Player)).getCurrentVid());
    }
}
