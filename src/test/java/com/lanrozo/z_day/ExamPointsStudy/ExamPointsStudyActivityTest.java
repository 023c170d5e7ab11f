/*
 * Robolectric tests for the study-record screen opened through the "/Day/ExamPointsStudyActivity"
 * route. The first test creates a record: it taps the remember control on book 201's points
 * screen, waits for the learned counter to read "1", then checks that the record list shows that
 * book with a continue label and that tapping the row routes to the points detail at point 2011.
 * The second test opens the screen signed out and expects only the "please sign in first" toast.
 * Setup and teardown run around every test in the order shown.
 */
package com.lanrozo.z_day.ExamPointsStudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_day.DayHost;
import com.lanrozo.z_day.R;
import com.lanrozo.z_exam.ExamHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamPointsStudyActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        ExamHost.publicConfig();
        ExamHost.watchRoutes();
    }

    @After
    public void tearDown() {
        ExamHost.unwatchRoutes();
        Glide.tearDown();
        // ARouter only carries out destroy() in debug mode, so openDebug() must come first;
        // otherwise the router would keep its state into the next test.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * Casts the found view to TextView, so an id that is missing or is not a TextView makes the
     * test throw instead of returning text.
     */
    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsTheBooksStudiedAndContinuesOne() throws Exception {
        Host.signIn("1101");
        Activity points = DayHost.points(201);
        points.findViewById(R.id.ll_remember).performClick();
        // The record is written asynchronously, so the test waits until the counter reads "1";
        // idleUntil returns false if the 5000 limit passes, and assertTrue turns that into a
        // failure.
        assertTrue(Host.idleUntil(() -> "1".equals(DayHost.text(points, R.id.tv_learn)), 5000));

        Activity a = ExamHost.open(ARouter.getInstance().build("/Day/ExamPointsStudyActivity"));
        assertEquals("学习记录", DayHost.text(a, R.id.Include_Title_Text));
        RecyclerView books = a.findViewById(R.id.rv_knowledge);
        // The list fills after its data arrives, so rows are read only once at least one exists.
        assertTrue(Host.idleUntil(() -> ExamHost.rows(books) > 0, 5000));
        assertEquals("第1章 信息化发展", text(ExamHost.item(books, 0), R.id.tv_text));
        // The first row carries a "continue last time" label because the step above left a studied
        // point in book 201.
        assertEquals("继续上次", text(ExamHost.item(books, 0), R.id.tv_click));

        ExamHost.item(books, 0).performClick();
        Intent again = ExamHost.routed("/Day/ExamPointsDetailActivity");
        // Both extras default to 0 when absent, so each assertion also proves the extra was set:
        // kid is the book (201) and continueZid is the point to resume at (2011).
        assertEquals(201, again.getIntExtra("kid", 0));
        assertEquals(2011, again.getIntExtra("continueZid", 0));
    }

    @Test
    public void signedOutThereIsNoRecord() throws Exception {
        ExamHost.open(ARouter.getInstance().build("/Day/ExamPointsStudyActivity"));
        // Signed out, no list is checked; the only expected result is the sign-in toast.
        assertTrue(Host.idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }
}
