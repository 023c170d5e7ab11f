/*
 * Exercises the lesson player screen under Robolectric against the backend returned by
 * Host.backend(), checking both what the screen shows and the rows that backend records. Each test
 * opens the screen through lesson(), which signs a user in, routes with ARouter and waits for a
 * title or a toast. rows() and rowsQuietly() then read the backend's data for that user and
 * lesson, so a test can poll until a write has landed. tearDown tears down Glide and destroys the
 * ARouter instance after every test.
 */
package com.lanrozo.z_course.VideoList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanrozo.host.Host;
import com.lanrozo.server.StandInServer;
import com.lanrozo.z_common.Custom.MyVideoView;
import com.lanrozo.z_course.CourseHost;
import com.lanrozo.z_course.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    /**
     * Held from setUp so that rows() can read what the app has sent while a test runs.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.backend();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** The lesson's screen as the lesson list opens it (gq "0", the app's own player). */
    private ActivityController<? extends Activity> lesson(String uid, int vsid) throws Exception {
        // The uid signed in here is the same one the test later passes to rows(), so the screen's
        // requests and the checked rows belong to one user.
        Host.signIn(uid);
        ActivityController<? extends Activity> c = CourseHost.controller(ARouter.getInstance().build("/Course/VideoListActivity")
                .withString("type", "1").withString("vsid", "" + vsid).withString("gq", "0").withBoolean("play_mode", false));
        TextView title = c.get().findViewById(R.id.Include_Title_Text);
        // Waits up to 5000 ms for a title or a toast, so a locked lesson, which only toasts, also
        // returns here; the wait's result is not asserted, and each test checks what it needs
        // afterwards.
        Host.idleUntil(() -> title.getText().length() > 0 || ShadowToast.getTextOfLatestToast() != null, 5000);
        return c;
    }

    /**
     * Keeps only the rows of the given kind (nodes, studies or ratings in these tests) whose uid
     * and vsid both match; an empty list means nothing was recorded for that user and lesson.
     */
    private List<JsonObject> rows(String kind, String uid, int vsid) throws Exception {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : CourseHost.data(server).getAsJsonArray(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("uid").getAsString().equals(uid) && o.get("vsid").getAsInt() == vsid) {
                out.add(o);
            }
        }
        return out;
    }

    @Test
    public void watchesTheLessonFromWhereTheUserLeftOffThroughToTheEnd() throws Exception {
        ActivityController<? extends Activity> c = lesson("1001", 301);
        Activity a = c.get();
        assertEquals("第3讲 项目整合管理", ((TextView) a.findViewById(R.id.Include_Title_Text)).getText().toString());
        RecyclerView episodes = a.findViewById(R.id.Video_RecyclerView);
        // The episode list shows one row per part of lesson 301, titled with the lesson name and
        // its number in brackets.
        assertEquals("[第3讲 项目整合管理(1), 第3讲 项目整合管理(2), 第3讲 项目整合管理(3)]", CourseHost.texts(episodes, R.id.Video_Recycler_Item).toString());
        MyVideoView video = a.findViewById(R.id.Video_MyVideoView);
        // the user left off at episode 2
        assertTrue(video.getUrl(), video.getUrl().endsWith("/media/pt/l301_2.mp4"));

        // Clicking the first episode's content view switches the player to l301_1 and starts it,
        // which should make the backend store a node row with num 1.
        CourseHost.item(episodes, 0).findViewById(R.id.content).performClick();
        assertTrue(video.getUrl().endsWith("/media/pt/l301_1.mp4"));
        assertEquals(MyVideoView.STATE_PLAYING, video.getState());
        // The rows are matched as their JSON text, so the check looks for the quoted num field as
        // it appears in the stored row.
        assertTrue(Host.idleUntil(() -> rowsQuietly("nodes", "1001", 301).contains("\"num\":\"1\""), 5000));
        // Calling onStateAutoComplete directly acts as the end of episode 1; the screen should
        // then move to episode 2 and record num 2.
        video.onStateAutoComplete();
        assertTrue(video.getUrl().endsWith("/media/pt/l301_2.mp4"));
        assertTrue(Host.idleUntil(() -> rowsQuietly("nodes", "1001", 301).contains("\"num\":\"2\""), 5000));

        // leaving the lesson ends its study record
        c.pause().stop().destroy();
        // The pattern needs the study row's end field to start with four digits and a dash, so an
        // empty or missing end value does not match.
        assertTrue(Host.idleUntil(() -> rowsQuietly("studies", "1001", 301).matches(".*\"end\":\"\\d{4}-.*"), 5000));
    }

    /**
     * Wraps rows() for use inside idleUntil lambdas, which cannot throw checked exceptions; any
     * failure to read the data becomes an AssertionError and fails the test.
     */
    private String rowsQuietly(String kind, String uid, int vsid) {
        try {
            return rows(kind, uid, vsid).toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aLessonOfACourseNotBoughtStaysLocked() throws Exception {
        // Lesson 311 belongs to a course user 1001 has not bought: the screen only toasts, lists
        // no episodes, loads no video URL and starts no study record.
        Activity a = lesson("1001", 311).get();
        assertEquals("您还没有购买该课程，购买后即可学习", ShadowToast.getTextOfLatestToast());
        assertEquals(0, CourseHost.rows(a.findViewById(R.id.Video_RecyclerView)));
        assertEquals(null, ((MyVideoView) a.findViewById(R.id.Video_MyVideoView)).getUrl());
        assertTrue(rows("studies", "1001", 311).isEmpty());
    }

    @Test
    public void theFirstRatingCounts() throws Exception {
        Activity a = lesson("1101", 301).get();
        a.findViewById(R.id.video_good).performClick();
        assertTrue(Host.idleUntil(() -> rowsQuietly("ratings", "1101", 301).contains("\"type\":2"), 5000));
        a.findViewById(R.id.video_bad).performClick();
        // A condition that is never true makes idleUntil simply idle for 300 ms, giving the second
        // click time to reach the backend before the rows are counted.
        Host.idleUntil(() -> false, 300);
        // One row means only the first rating was stored and the later bad click was not.
        assertEquals(1, rows("ratings", "1101", 301).size());
    }

    @Test
    public void asksAQuestionAndKeepsANoteOnTheLesson() throws Exception {
        Activity a = lesson("1101", 302).get();
        TabLayout tab = a.findViewById(R.id.tab);
        RecyclerView thread = a.findViewById(R.id.rv_ask_questions);
        EditText input = a.findViewById(R.id.ExplainList_ConTentEditText);

        // Tab 1 holds the question thread; its adapter is set only once the thread has loaded,
        // hence the wait.
        tab.getTabAt(1).select();
        assertTrue(Host.idleUntil(() -> thread.getAdapter() != null, 5000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bottom).getVisibility());
        // An empty submit must be refused with a toast before anything is posted.
        a.findViewById(R.id.ExplainList_Submit).performClick();
        assertEquals("图片、语音、内容不能同时为空", ShadowToast.getTextOfLatestToast());
        input.setText("WBS 的工作包要分解到多细？");
        a.findViewById(R.id.ExplainList_Submit).performClick();
        assertTrue(Host.idleUntil(() -> CourseHost.rows(thread) == 1, 5000));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("WBS 的工作包要分解到多细？", ((TextView) CourseHost.item(thread, 0).findViewById(R.id.tv_content)).getText().toString().trim());

        // Tab 2 lists notes, which are kept apart from questions, so the same RecyclerView has to
        // empty before the note is posted.
        tab.getTabAt(2).select();
        assertTrue(Host.idleUntil(() -> CourseHost.rows(thread) == 0, 5000));
        input.setText("100% 原则：下层之和等于上层。");
        a.findViewById(R.id.ExplainList_Submit).performClick();
        assertTrue(Host.idleUntil(() -> CourseHost.rows(thread) == 1, 5000));
        View note = CourseHost.item(thread, 0);
        assertEquals("100% 原则：下层之和等于上层。", ((TextView) note.findViewById(R.id.tv_content)).getText().toString());

        // Deleting goes through a confirm dialog; only its sure button removes the note.
        note.findViewById(R.id.iv_delete).performClick();
        Dialog confirm = CourseHost.dialog();
        confirm.findViewById(R.id.btnSure).performClick();
        assertTrue(Host.idleUntil(() -> CourseHost.rows(thread) == 0, 5000));
    }

    @Test
    public void downloadsTheChosenEpisode() throws Exception {
        Activity a = lesson("1101", 301).get();
        // The download button reveals a panel of numbered cells, one per episode.
        a.findViewById(R.id.Video_XiaZai).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.Video_Download_layout).getVisibility());
        RecyclerView cells = a.findViewById(R.id.Video_Recycler_XiaZai);
        assertEquals("[1, 2, 3]", CourseHost.texts(cells, R.id.Video_Recycler_Item_TextId).toString());

        // With no cell selected, the download button only toasts.
        a.findViewById(R.id.Video_Download_Text).performClick();
        assertEquals("暂无选中视频，无法下载", ShadowToast.getTextOfLatestToast());
        CourseHost.item(cells, 2).performClick();
        a.findViewById(R.id.Video_Download_Text).performClick();
        // The file is named after the episode title plus .mp4, under video/ in the external cache
        // directory.
        File file = new File(a.getExternalCacheDir(), "video/第3讲 项目整合管理(3).mp4");
        assertTrue(Host.idleUntil(() -> "下载结束".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The test expects the full 65536 bytes (64 * 1024), so a partial download fails it.
        assertEquals(64 * 1024, file.length());

        // Tapping a cell whose file is already cached is refused with a toast instead of selecting
        // it again.
        CourseHost.item(cells, 2).performClick();
        assertEquals("视频已缓存！无需再次缓存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEpisodeWhoseFileWasRemovedCanBeDownloadedAgain() throws Exception {
        Activity a = lesson("1101", 301).get();
        a.findViewById(R.id.Video_XiaZai).performClick();
        RecyclerView cells = a.findViewById(R.id.Video_Recycler_XiaZai);
        File file = new File(a.getExternalCacheDir(), "video/第3讲 项目整合管理(1).mp4");
        CourseHost.item(cells, 0).performClick();
        a.findViewById(R.id.Video_Download_Text).performClick();
        assertTrue(Host.idleUntil(() -> "下载结束".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Removing the file outside the app: a new download must follow, not the already-cached
        // toast.
        assertTrue(file.delete());

        // Clearing the toasts lets the wait below see only the second download's end toast, not
        // the first one's.
        ShadowToast.reset();
        CourseHost.item(cells, 0).performClick();
        a.findViewById(R.id.Video_Download_Text).performClick();
        assertTrue(Host.idleUntil(() -> "下载结束".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(64 * 1024, file.length());
    }
}
