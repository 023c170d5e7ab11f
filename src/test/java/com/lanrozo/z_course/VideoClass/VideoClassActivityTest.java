/*
 * Covers the video category screen. Signed in as user 1001, the screen lists the user's categories
 * in a fixed order, and the first one opens the lesson list with kctype 1. A second test stores a
 * user whose token the server refuses. Opening the screen then shows a sign-in-expired prompt, and
 * confirming it clears the token and closes the screen. setUp leaves the user to each test,
 * because the second test stores its own user record.
 */
package com.lanrozo.z_course.VideoClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.Model.UserMessage;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_course.CourseHost;
import com.lanrozo.z_course.R;
import com.lanrozo.z_course.Video.MVideoActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoClassActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void aCategoryOpensTheUsersLessonsInIt() throws Exception {
        Host.signIn("1001");
        Activity a = CourseHost.open(ARouter.getInstance().build("/Course/VideoClassActivity"));
        RecyclerView list = a.findViewById(R.id.Record_Recycler);
        assertTrue(Host.idleUntil(() -> CourseHost.rows(list) > 0, 5000));
        assertEquals("视频课程", ((TextView) a.findViewById(R.id.Include_Title_Text)).getText().toString());
        // The categories are compared as an ordered list, so a change in order fails the test.
        assertEquals(Arrays.asList("PMP精讲班", "软考高项班", "ACP敏捷班"), CourseHost.texts(list, R.id.Record_Content_Title));

        CourseHost.item(list, 0).performClick();
        Activity lessons = Host.next();
        assertTrue(lessons instanceof MVideoActivity);
        // Row 0 hands kctype 1 to the lesson list; the test reads the activity's field directly.
        assertEquals(1, ((MVideoActivity) lessons).kctype);
        RecyclerView rows = lessons.findViewById(R.id.MVideo_RecyclerView);
        assertTrue(Host.idleUntil(() -> CourseHost.rows(rows) > 0, 5000));
        List<String> titles = CourseHost.texts(rows, R.id.MVideo_RecyclerView_Title);
        // Titles are matched with endsWith because the lesson title field may hold text before the
        // lesson name.
        assertTrue(titles.toString(), titles.stream().anyMatch(t -> t.endsWith("第3讲 项目整合管理")));
    }

    @Test
    public void aTokenTheServerRefusesSignsTheUserOut() throws Exception {
        // The user record is built from JSON and stored with UserFule.PutUser instead of
        // Host.signIn, so the screen's first request uses a token the server rejects.
        UserMessage gone = new Gson().fromJson("{\"uid\":\"1001\",\"token\":\"tok-revoked\"}", UserMessage.class);
        UserFule.PutUser(gone, RuntimeEnvironment.getApplication());
        Activity a = CourseHost.open(ARouter.getInstance().build("/Course/VideoClassActivity"));
        assertTrue(Host.idleUntil(() -> CourseHost.dialog() != null, 5000));
        Dialog d = CourseHost.dialog();
        assertEquals("登录信息已失效，请重新登录", ((TextView) d.findViewById(R.id.tvText)).getText().toString());
        // While the prompt is showing, the token is still stored; only confirming it clears the
        // sign-in.
        assertNotNull(SimpleUtils.getUserMessageToken());

        // After the confirm button, the looper is idled so the sign-out and finish run before the
        // checks.
        d.findViewById(R.id.btnSure).performClick();
        Host.idle();
        assertNull(SimpleUtils.getUserMessageToken());
        assertTrue(a.isFinishing());
        assertFalse(d.isShowing());
    }
}
