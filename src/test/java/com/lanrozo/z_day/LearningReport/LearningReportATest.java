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
        ARouter.getInstance().destroy();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void reportsTheUsersAnswers() throws Exception {
        Host.signIn("1101");
        Activity a = ExamHost.open(ARouter.getInstance().build("/Day/LearningReportA"));
        RecyclerView chapters = a.findViewById(R.id.rcv_learning_report);
        assertTrue(Host.idleUntil(() -> ExamHost.rows(chapters) > 0, 5000));
        // 6 answers in 2 practice runs, 4 right, 7 minutes
        assertEquals("信息系统项目管理师", text(a, R.id.tv_target_exam));
        assertEquals("6个", text(a, R.id.tv_answer_count));
        assertEquals("2次", text(a, R.id.tv_practice_count));
        assertEquals("7分钟", text(a, R.id.tv_study_time));
        assertEquals("50分", text(a, R.id.tv_forecast_score));
        assertEquals(2, ExamHost.rows(chapters));
        assertEquals("第1章 信息化发展", ((TextView) ExamHost.item(chapters, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("3/4", ((TextView) ExamHost.item(chapters, 0).findViewById(R.id.tv_count)).getText().toString());
        assertEquals("75%", ((TextView) ExamHost.item(chapters, 0).findViewById(R.id.tv_accuracy)).getText().toString());
    }

    @Test
    public void signedOutGetsNoReport() throws Exception {
        Activity a = ExamHost.open(ARouter.getInstance().build("/Day/LearningReportA"));
        assertTrue(Host.idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("", text(a, R.id.tv_answer_count));
    }
}
