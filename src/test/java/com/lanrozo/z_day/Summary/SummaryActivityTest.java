/*
 * Robolectric test for the daily-practice summary at "/Day/SummaryActivity", which lists one set
 * per day for a month and a kind. Everything expected is derived from LocalDate.now(): the month
 * label, a row count equal to today's day of month, and today's set at the top. The test then
 * switches kind, switches to the previous month and expects one row per day of that month,
 * starting from its last day. It finally opens the top set through PmpHost's chooser and checks
 * the paper's title and its single page.
 */
package com.lanrozo.z_day.Summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_day.R;
import com.lanrozo.z_exam.ExamHost;
import com.xy.pmpexam.PmpHost;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SummaryActivityTest {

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
        // ARouter only performs destroy() in debug mode, so openDebug() is called immediately
        // before.
        ARouter.getInstance().destroy();
    }

    /**
     * Reads a TextView inside the row at the given position; the cast throws if the id is not a
     * TextView.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) ExamHost.item(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMonthsDailySetsByKindAndMonthAndOpensOne() throws Exception {
        Host.signIn("1101");
        Activity a = ExamHost.open(ARouter.getInstance().build("/Day/SummaryActivity").withInt("eid", 1).withBoolean("hideTop", false));
        LocalDate today = LocalDate.now();
        // The month label is today's month number followed by "月"; for example, in month 3 it
        // reads "3月".
        assertEquals(today.getMonthValue() + "月", ((TextView) a.findViewById(R.id.Summary_Month1)).getText().toString());
        RecyclerView list = a.findViewById(R.id.Summary_Recycler);
        assertTrue(Host.idleUntil(() -> ExamHost.rows(list) > 0, 5000));
        // this month up to today, today first
        assertEquals(today.getDayOfMonth(), ExamHost.rows(list));
        // If today is the 15th of month 3, the list has 15 rows and the top title is
        // "3月15日综合知识每日一练". The time column is LocalDate.toString(), in yyyy-MM-dd form.
        assertEquals(today.getMonthValue() + "月" + today.getDayOfMonth() + "日综合知识每日一练", text(list, 0, R.id.Summary_recycler_Title));
        assertEquals(today.toString(), text(list, 0, R.id.Summary_recycler_Time));

        a.findViewById(R.id.Summary_item2).performClick();
        // Summary_item2 switches to the case-analysis kind; the list is reused, so the test polls
        // until the top title ends with "案例分析每日一练".
        assertTrue(Host.idleUntil(() -> text(list, 0, R.id.Summary_recycler_Title).endsWith("案例分析每日一练"), 5000));

        // the month before: all its days
        a.findViewById(R.id.Summary_Date2).performClick();
        // minusMonths(1) clamps the day when the month is shorter, and
        // withDayOfMonth(lengthOfMonth()) then picks that month's last day. For example, from the
        // 31st of month 3 in a non-leap year the result is the 28th of month 2, so 28 rows are
        // expected.
        LocalDate last = today.minusMonths(1).withDayOfMonth(today.minusMonths(1).lengthOfMonth());
        assertTrue(Host.idleUntil(() -> ExamHost.rows(list) == last.getDayOfMonth(), 5000));
        // The previous month is listed newest first, so the top row is its last day.
        assertEquals(last.toString(), text(list, 0, R.id.Summary_recycler_Time));

        // each listed day opens its paper
        ExamHost.item(list, 0).performClick();
        assertTrue(Host.idleUntil(() -> PmpHost.chooserShowing() != null, 5000));
        Activity paper = PmpHost.start(PmpHost.chooserShowing(), 0);
        // The paper title is the kind, a space and the ISO date of that day; the set has exactly
        // one page.
        assertEquals("案例分析每日一练 " + last, ((TextView) paper.findViewById(R.id.tv_content_title)).getText().toString());
        assertEquals(1, PmpHost.pages(paper));
    }
}
