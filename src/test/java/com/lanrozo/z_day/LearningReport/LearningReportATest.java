/*
 * Robolectric tests for the learning report at "/Day/LearningReportA". The report helper opens the
 * screen and waits until the answer count has text. One test reads the all-zero report of a
 * signed-in user, submits one paper of four answers through PmpHost, then reopens the report to
 * check the totals, the time, the forecast score and the single chapter row with its
 * right-over-total count and accuracy. The other test shows that a signed-out user gets the
 * sign-in toast and the count stays empty.
 */
package com.lanrozo.z_day.LearningReport;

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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LearningReportATest {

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
        // ARouter honours destroy() only in debug mode, so openDebug() precedes it.
        ARouter.getInstance().destroy();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The answer count starts empty and is filled when data arrives, so a non-empty value marks
     * the report as loaded. The signed-out test relies on it staying empty.
     */
    private Activity report() throws Exception {
        Activity a = ExamHost.open(ARouter.getInstance().build("/Day/LearningReportA"));
        assertTrue(Host.idleUntil(() -> text(a, R.id.tv_answer_count).length() > 0, 5000));
        return a;
    }

    @Test
    public void reportsTheAnswersTheUserHandedIn() throws Exception {
        Host.signIn("1101");
        Activity before = report();
        // The same user starts with zero answers ("0个") and zero practice sessions ("0次").
        assertEquals("0个", text(before, R.id.tv_answer_count));
        assertEquals("0次", text(before, R.id.tv_practice_count));

        // a paper of the 3rd chapter's questions: 2 of 4 right
        PmpHost.submitted(7201, "B", "A", "0", "C");
        // A new activity is opened after the submission because the first one's figures were
        // already loaded.
        Activity a = report();
        RecyclerView chapters = a.findViewById(R.id.rcv_learning_report);
        assertEquals("信息系统项目管理师", text(a, R.id.tv_target_exam));
        // The four answers submitted above count as one session, shown as "4个" and "1次".
        assertEquals("4个", text(a, R.id.tv_answer_count));
        assertEquals("1次", text(a, R.id.tv_practice_count));
        assertEquals("1分钟", text(a, R.id.tv_study_time));
        // The forecast is compared as a fixed string; the test does not derive it.
        assertEquals("38分", text(a, R.id.tv_forecast_score));
        assertEquals(1, ExamHost.rows(chapters));
        assertEquals("第3章 项目整合管理", ((TextView) ExamHost.item(chapters, 0).findViewById(R.id.tv_name)).getText().toString());
        // Two of the four answers are right, so the row shows "2/4", and 2 / 4 = 50% gives "50%".
        assertEquals("2/4", ((TextView) ExamHost.item(chapters, 0).findViewById(R.id.tv_count)).getText().toString());
        assertEquals("50%", ((TextView) ExamHost.item(chapters, 0).findViewById(R.id.tv_accuracy)).getText().toString());
    }

    @Test
    public void signedOutGetsNoReport() throws Exception {
        Activity a = ExamHost.open(ARouter.getInstance().build("/Day/LearningReportA"));
        assertTrue(Host.idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // No data is loaded when signed out, so the count keeps its empty text.
        assertEquals("", text(a, R.id.tv_answer_count));
    }
}
