/*
 * Checks that watching a lesson puts it at the top of user 1001's study record. The lesson's video
 * screen is opened directly through its route and waited on until its title loads. Then the record
 * screen is opened and its first row is read.
 */
package com.lanrozo.z_course.Record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_course.CourseHost;
import com.lanrozo.z_course.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        Host.signIn("1001");
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void aLessonWatchedIsTheNewestRecord() throws Exception {
        Activity lesson = CourseHost.open(ARouter.getInstance().build("/Course/VideoListActivity")
                .withString("type", "1").withString("vsid", "304").withString("gq", "1").withBoolean("play_mode", true));
        TextView title = lesson.findViewById(R.id.Include_Title_Text);
        assertTrue(Host.idleUntil(() -> title.getText().length() > 0, 5000));
        assertEquals("第6讲 成本管理(高清)", title.getText().toString());

        Activity a = CourseHost.open(ARouter.getInstance().build("/Course/RecordActivity"));
        RecyclerView list = a.findViewById(R.id.Record_Recycler);
        assertTrue(Host.idleUntil(() -> CourseHost.rows(list) > 0, 5000));
        assertEquals("学习记录", ((TextView) a.findViewById(R.id.Include_Title_Text)).getText().toString());
        // The record's title uses full-width parentheses and a different suffix from the video
        // screen's title, so the two are compared as whole strings.
        assertEquals("第6讲 成本管理（视频）", CourseHost.texts(list, R.id.Record_Content_Title).get(0));
        // The time follows a yyyy-MM-dd HH:mm pattern and then the in-progress label, so the test
        // checks the format rather than a fixed clock value.
        assertTrue(CourseHost.texts(list, R.id.Record_Content_Exam_Time).get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d 学习中"));
    }
}
