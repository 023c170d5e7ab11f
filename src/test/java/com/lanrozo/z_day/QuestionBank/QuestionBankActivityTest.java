/*
 * Robolectric tests for the question-bank screen at "/Day/QuestionBankActivity". The bank helper
 * opens it, checks that the back arrow is visible and waits for the tile list. The tests check
 * that the menu's daily-practice entry routes with exam 1, and that the past-papers entry routes
 * to the exam list, which then shows two tabs and three papers. They also check that today's panel
 * moves from 0 to 4 questions after one submitted paper, and that a signed-out tap on the
 * error-book tile routes to WeChat sign-in.
 */
package com.lanrozo.z_day.QuestionBank;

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
import com.lanrozo.z_day.R;
import com.google.android.material.tabs.TabLayout;
import com.lanrozo.z_common.StartConfig;
import com.lanrozo.z_exam.ExamHost;
import com.xy.pmpexam.PmpHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionBankActivityTest {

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
        // ARouter carries out destroy() only in debug mode, so openDebug() is called first.
        ARouter.getInstance().destroy();
    }

    private Activity bank() throws Exception {
        // Each call opens a fresh activity, which is how the tests read figures again after a
        // submission.
        Activity a = ExamHost.open(ARouter.getInstance().build("/Day/QuestionBankActivity"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_back).getVisibility());
        RecyclerView tiles = a.findViewById(R.id.rcv_chapter);
        // The tiles fill asynchronously, so the helper returns only after at least one row exists.
        assertTrue(Host.idleUntil(() -> ExamHost.rows(tiles) > 0, 5000));
        return a;
    }

    @Test
    public void theBanksMenuOpensDailyPractice() throws Exception {
        Activity a = bank();
        RecyclerView menu = a.findViewById(R.id.rcv_menu);
        assertEquals("每日一练", ((TextView) ExamHost.item(menu, 0).findViewById(R.id.tv_menu)).getText().toString());
        ExamHost.item(menu, 0).performClick();
        Intent day = ExamHost.routed("/Day/DayOneActivity");
        // The default for getIntExtra is 0, so reading 1 proves that eid was set to exam 1.
        assertEquals(1, day.getIntExtra("eid", 0));
    }

    @Test
    public void pastPapersListTheExamsRealPapers() throws Exception {
        RecyclerView menu = bank().findViewById(R.id.rcv_menu);
        assertEquals("历年真题", ((TextView) ExamHost.item(menu, 2).findViewById(R.id.tv_menu)).getText().toString());
        ExamHost.item(menu, 2).performClick();
        Intent more = ExamHost.routed("/Exam/ExamMoreActivity");
        // The past-papers entry passes trueType 1 to the exam list.
        assertEquals(1, more.getIntExtra("trueType", 0));
        Activity papers = Host.open(more);
        TabLayout tabs = papers.findViewById(R.id.tl_top);
        // The tabs and rows of the opened list both arrive asynchronously, so each is polled: two
        // tabs, the first for comprehensive-knowledge papers, and three papers in the list.
        assertTrue(Host.idleUntil(() -> tabs.getTabCount() == 2, 5000));
        assertEquals("综合知识真题", tabs.getTabAt(0).getText().toString());
        RecyclerView list = papers.findViewById(R.id.ExamMore_Recycler);
        assertTrue(Host.idleUntil(() -> ExamHost.rows(list) == 3, 5000));
    }

    @Test
    public void todaysPanelCountsWhatTheUserHandedInToday() throws Exception {
        // StartConfig.save() runs before sign-in and before the bank opens. It is the only call of
        // this kind in the file, and only this test reads today's panel.
        StartConfig.save();
        Host.signIn("1101");
        // Before any submission, today's question count shows "0道".
        assertEquals("0道", ((TextView) bank().findViewById(R.id.tv_today_exam)).getText().toString());
        PmpHost.submitted(7201, "B", "A", "0", "C");
        Activity a = bank();
        // One submitted paper of four answers gives "4道". Two of them are right, so the accuracy
        // is 2 / 4 = 50%, and the study time shows "1分钟".
        assertEquals("4道", ((TextView) a.findViewById(R.id.tv_today_exam)).getText().toString());
        assertEquals("50%", ((TextView) a.findViewById(R.id.tv_accuracy)).getText().toString());
        assertEquals("1分钟", ((TextView) a.findViewById(R.id.tv_today_study)).getText().toString());
    }

    @Test
    public void signedOutTheErrorBookAsksForSignIn() throws Exception {
        Activity a = bank();
        RecyclerView tiles = a.findViewById(R.id.rcv_chapter);
        assertEquals("错题本", ((TextView) ExamHost.item(tiles, 0).findViewById(R.id.tv_title)).getText().toString());
        // Signed out, tapping the error book does not open it; it routes to WeChat sign-in and
        // shows the sign-in toast.
        ExamHost.item(tiles, 0).performClick();
        ExamHost.routed("/LR/WeiXinLoginActivity");
        assertEquals("暂未登录，请先登录！", ShadowToast.getTextOfLatestToast());
    }
}
