/*
 * Tests the daily practice screen for an exam, with routes captured through ExamHost.watchRoutes.
 * With sets, the list shows a header row followed by the sets, and its last row routes to the
 * past-sets summary with the same eid. Without sets, the screen toasts and lists nothing.
 */
package com.lanrozo.z_day.DayOne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_day.R;
import com.lanrozo.z_exam.ExamHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DayOneActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        ExamHost.watchRoutes();
    }

    @After
    public void tearDown() {
        ExamHost.unwatchRoutes();
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void listsTheExamsDailySetsAndOpensThePastOnes() throws Exception {
        Activity a = ExamHost.open(ARouter.getInstance().build("/Day/DayOneActivity").withInt("eid", 1));
        RecyclerView list = a.findViewById(R.id.Day_Recycler_Exam1);
        assertTrue(Host.idleUntil(() -> ExamHost.rows(list) > 0, 5000));
        // a header row, then the exam's three sets
        assertEquals(4, ExamHost.rows(list));
        // The leading spaces are part of the header text the row shows.
        assertEquals("   信息系统项目管理师", ((TextView) ExamHost.item(list, 0).findViewById(R.id.Exam_Recycler_Item1_title)).getText().toString());
        assertEquals("往期每日一练", ((TextView) ExamHost.item(list, 3).findViewById(R.id.Day_Recycler_Text)).getText().toString());

        ExamHost.item(list, 3).performClick();
        // ExamHost.routed gives the Intent the click sent to that path, so its extras can be
        // checked.
        Intent summary = ExamHost.routed("/Day/SummaryActivity");
        assertEquals(1, summary.getIntExtra("eid", 0));
    }

    @Test
    public void anExamWithoutDailySetsSaysSo() throws Exception {
        // Exam 6 has no daily sets, so only the toast and an empty list are expected.
        Activity a = ExamHost.open(ARouter.getInstance().build("/Day/DayOneActivity").withInt("eid", 6));
        assertTrue(Host.idleUntil(() -> "暂无每日一练".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(0, ExamHost.rows(a.findViewById(R.id.Day_Recycler_Exam1)));
    }
}
