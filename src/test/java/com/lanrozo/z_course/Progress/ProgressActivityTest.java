/*
 * Checks the study-progress screen for user 1102, who holds one course, so the screen shows a
 * single tab. The lesson row starts unwatched and undone. Tapping its video status shows a prompt
 * dialog, and tapping its title shows a toast. Loading that lesson's video screen makes a new
 * progress screen report the lesson as watched.
 */
package com.lanrozo.z_course.Progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.lanrozo.host.Host;
import com.lanrozo.z_course.CourseHost;
import com.lanrozo.z_course.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProgressActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        // This user holds exactly one course, which the progress() helper relies on when it checks
        // for one tab.
        Host.signIn("1102");
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * Opens a new progress screen each time it is called, waits for rows, checks the single course
     * tab, and returns the list. A second call after the video loads therefore sees newly fetched
     * data.
     */
    private RecyclerView progress() throws Exception {
        Activity a = CourseHost.open(ARouter.getInstance().build("/Course/ProgressActivity"));
        RecyclerView list = a.findViewById(R.id.Progress_RecyclerView);
        assertTrue(Host.idleUntil(() -> CourseHost.rows(list) > 0, 5000));
        TabLayout tabs = a.findViewById(R.id.Progress_TabLayout);
        assertEquals(1, tabs.getTabCount());
        assertEquals("软考高项班", tabs.getTabAt(0).getText().toString());
        return list;
    }

    @Test
    public void aWatchedLessonShowsAsWatched() throws Exception {
        RecyclerView list = progress();
        assertEquals("[信息系统项目管理基础]", CourseHost.texts(list, R.id.Progress_RecyclerView_Text).toString());
        TextView video = CourseHost.item(list, 0).findViewById(R.id.Progress_RecyclerView_Text1);
        assertEquals("未看", video.getText().toString());
        assertEquals("未做", ((TextView) CourseHost.item(list, 0).findViewById(R.id.Progress_RecyclerView_Text2)).getText().toString());
        video.performClick();
        // CourseHost.dialog returns only the app's text-and-button prompt, so a loading dialog
        // showing last would make this null.
        Dialog hint = CourseHost.dialog();
        assertEquals("请进入视频课程页观看", ((TextView) hint.findViewById(R.id.tvText)).getText().toString());
        // The prompt is dismissed so it is not still showing when the test goes on.
        hint.dismiss();
        CourseHost.item(list, 0).findViewById(R.id.Progress_RecyclerView_Text).performClick();
        assertEquals("该课程无课件", ShadowToast.getTextOfLatestToast());

        Activity lesson = CourseHost.open(ARouter.getInstance().build("/Course/VideoListActivity")
                .withString("type", "2").withString("vsid", "401").withString("gq", "0").withBoolean("play_mode", false));
        TextView title = lesson.findViewById(R.id.Include_Title_Text);
        // The title fills in once the lesson has loaded, and that load is what marks it watched.
        assertTrue(Host.idleUntil(() -> title.getText().length() > 0, 5000));

        RecyclerView again = progress();
        // The second screen shows the lesson as watched while the first screen's list is left
        // unread.
        assertEquals("已看", ((TextView) CourseHost.item(again, 0).findViewById(R.id.Progress_RecyclerView_Text1)).getText().toString());
    }
}
