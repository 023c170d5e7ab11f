/*
 * Exercises the answering screen: loading a paper or a day's practice, ticking options page by
 * page, the answered counter, handing in with or without open questions, and saving for later and
 * resuming. It also covers the refusals for a missing paper, a locked paper and a logged-out user.
 * Each test starts the screen through the router, takes the started activity with Host.next() and
 * waits for the paper to load before touching the pager. Handing in replaces the answering screen
 * with the score report, whose numbers are checked against the options ticked.
 */
package com.lanrozo.z_seedo.Do;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.StartConfig;
import com.lanrozo.z_seedo.ChooseResult.ChooseResultActivity;
import com.lanrozo.z_seedo.R;
import com.lanrozo.z_seedo.SeeDoHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DoActivityTest {

    @Before
    public void setUp() throws Exception {
        SeeDoHost.freshProcess();
        Host.backend();
        StartConfig.save();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** Ticks option letter of sub-question row on page i. */
    static void pick(ViewPager pager, int i, int row, String letter) {
        RecyclerView options = SeeDoHost.page(pager, i).findViewById(R.id.DoPage_Exam_RecyclerView);
        View item = SeeDoHost.row(options, row);
        // Any letter other than A, B or C falls through to the D button.
        int id = letter.equals("A") ? R.id.DoPage_Exam_RadioButton_A : letter.equals("B") ? R.id.DoPage_Exam_RadioButton_B
                : letter.equals("C") ? R.id.DoPage_Exam_RadioButton_C : R.id.DoPage_Exam_RadioButton_D;
        item.findViewById(id).performClick();
        // The click's effects, such as the counter and the pager moving on, are settled on the
        // main looper before the caller asserts.
        Host.idle();
    }

    @Test
    public void answeringAPaperAndHandingItInShowsTheScoreReport() throws Exception {
        Host.signIn("1001");
        RouteActivity.getDoActivity1("模拟卷（一）", "8101", "1");
        DoActivity a = (DoActivity) Host.next();
        TextView sum = a.findViewById(R.id.Do_Exam_Sum);
        ViewPager pager = a.findViewById(R.id.Do_Exam_ViewPager);
        // The counter reads answered/total, so "0/4" appearing means the paper has loaded with
        // four questions.
        assertTrue(Host.idleUntil(() -> "0/4".equals(sum.getText().toString()), 5000));
        assertEquals("系统集成项目管理工程师综合知识模拟卷（一）", SeeDoHost.text(a, R.id.Do_Exam_Title));
        assertTrue(SeeDoHost.text(SeeDoHost.page(pager, 0), R.id.DoPage_Exam_Content).contains("关于项目章程"));

        // Ticking the only option row of page 0 moves the pager on to page 1.
        pick(pager, 0, 0, "C");
        assertEquals(1, pager.getCurrentItem());
        pick(pager, 1, 0, "A");
        pick(pager, 2, 0, "A");
        // Page 3 holds two option rows. After only its first is ticked the counter stays at 3/4,
        // and it reaches 4/4 once the second is ticked, so a question counts as answered only when
        // all its rows are.
        pick(pager, 3, 0, "B");
        assertEquals("3/4", sum.getText().toString());
        pick(pager, 3, 1, "D");
        assertEquals("4/4", sum.getText().toString());

        a.findViewById(R.id.Do_Exam_Submit).performClick();
        ChooseResultActivity report = (ChooseResultActivity) Host.next();
        // Traced: the four questions got C, A, A and B+D. Questions 1, 3 and 4 are right and
        // question 2 is wrong, giving 3 points, and the answering screen is finishing once the
        // report opens.
        assertEquals("3", SeeDoHost.text(report, R.id.ChooseResult_Points));
        assertTrue(SeeDoHost.text(report, R.id.ChooseResult_CorrectSum).contains("3/共4道"));
        assertEquals("模拟卷（一）", report.getTitlesz());
        RecyclerView right = report.findViewById(R.id.ChooseResult_RecyclerCorrect);
        RecyclerView wrong = report.findViewById(R.id.ChooseResult_RecyclerError);
        assertEquals("[1, 3, 4]", ((BaseQuickAdapter<?, ?>) right.getAdapter()).getData().toString());
        assertEquals("[2]", ((BaseQuickAdapter<?, ?>) wrong.getAdapter()).getData().toString());
        assertTrue(a.isFinishing());

        // the report's pages: the paper's ranking, the user's hand-ins with their time, the exam's training classes
        report.findViewById(R.id.tv_ranking).performClick();
        assertTrue(Host.page(Host.next().getIntent().getStringExtra("url")).contains("<p>第1名 张明 3分</p>"));
        report.findViewById(R.id.tv_learning_rate).performClick();
        assertTrue(Host.page(Host.next().getIntent().getStringExtra("url")).contains("系统集成项目管理工程师综合知识模拟卷（一）：4题，用时"));
        report.findViewById(R.id.ChooseResult_Peixunurl).performClick();
        assertTrue(Host.page(Host.next().getIntent().getStringExtra("url")).contains("高项全程特训班"));
    }

    @Test
    public void handingInWithUnansweredQuestionsAsksFirstAndCountsThemWrong() throws Exception {
        Host.signIn("1002");
        RouteActivity.getDoActivity1("模拟卷（二）", "8102", "1");
        DoActivity a = (DoActivity) Host.next();
        ViewPager pager = a.findViewById(R.id.Do_Exam_ViewPager);
        assertTrue(Host.idleUntil(() -> "0/3".equals(SeeDoHost.text(a, R.id.Do_Exam_Sum)), 5000));
        // Waits until page 2 is built, which means the three-question paper has loaded before any
        // option is ticked.
        SeeDoHost.page(pager, 2);
        pick(pager, 0, 0, "A");

        a.findViewById(R.id.Do_Exam_Submit).performClick();
        // With two of three questions open, handing in first asks for confirmation. Cancelling
        // must keep the screen and start nothing.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(SeeDoHost.text(ask.getWindow().getDecorView(), com.lanrozo.z_common.R.id.tvText).contains("还未全部答完"));
        ask.findViewById(com.lanrozo.z_common.R.id.btnCancel).performClick();
        Host.idle();
        assertFalse(a.isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Confirming hands in as is: the two open questions count as wrong, so the score is 1 and
        // the wrong list is [2, 3].
        a.findViewById(R.id.Do_Exam_Submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.lanrozo.z_common.R.id.btnSure).performClick();
        ChooseResultActivity report = (ChooseResultActivity) Host.next();
        assertEquals("1", SeeDoHost.text(report, R.id.ChooseResult_Points));
        RecyclerView wrong = report.findViewById(R.id.ChooseResult_RecyclerError);
        assertEquals("[2, 3]", ((BaseQuickAdapter<?, ?>) wrong.getAdapter()).getData().toString());
    }

    @Test
    public void savingForLaterResumesAtTheFirstOpenQuestion() throws Exception {
        Host.signIn("1001");
        RouteActivity.getDoActivity1("模拟卷（三）", "8105", "1");
        DoActivity a = (DoActivity) Host.next();
        ViewPager pager = a.findViewById(R.id.Do_Exam_ViewPager);
        SeeDoHost.page(pager, 2);
        // Only question 1 gets B before saving for later, which finishes the screen with a hint
        // toast.
        pick(pager, 0, 0, "B");
        a.findViewById(R.id.tv_next_continue).performClick();
        assertTrue(Host.idleUntil(a::isFinishing, 5000));
        assertEquals("可在答题记录里点击未答完的试卷继续答题", ShadowToast.getTextOfLatestToast());

        RouteActivity.getDoActivity1("模拟卷（三）", "8105", "1");
        DoActivity again = (DoActivity) Host.next();
        ViewPager pager2 = again.findViewById(R.id.Do_Exam_ViewPager);
        // Reopening the same paper restores the saved state: the counter shows 1/3, the pager
        // starts at index 1 (the first open question), and B is still checked on page 0.
        assertTrue(Host.idleUntil(() -> "1/3".equals(SeeDoHost.text(again, R.id.Do_Exam_Sum)), 5000));
        assertEquals(1, pager2.getCurrentItem());
        RecyclerView options = SeeDoHost.page(pager2, 0).findViewById(R.id.DoPage_Exam_RecyclerView);
        assertTrue(((RadioButton) SeeDoHost.row(options, 0).findViewById(R.id.DoPage_Exam_RadioButton_B)).isChecked());
    }

    @Test
    public void dailyPracticeLoadsThePaperOfTheDayAndLockedPapersStayShut() throws Exception {
        Host.signIn("1001");
        // Daily practice is routed by date instead of paper id. A date with no paper and a VIP
        // paper each show a toast and leave the pager without an adapter.
        RouteActivity.getDoActivity("每日一练", "2024-05-06", "1");
        DoActivity daily = (DoActivity) Host.next();
        assertTrue(Host.idleUntil(() -> "0/1".equals(SeeDoHost.text(daily, R.id.Do_Exam_Sum)), 5000));
        assertEquals("综合知识每日一练 2024-05-06", SeeDoHost.text(daily, R.id.Do_Exam_Title));

        RouteActivity.getDoActivity("每日一练", "2023-12-31", "1");
        DoActivity none = (DoActivity) Host.next();
        assertTrue(Host.idleUntil(() -> "试卷不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(null, ((ViewPager) none.findViewById(R.id.Do_Exam_ViewPager)).getAdapter());

        RouteActivity.getDoActivity1("押题卷", "8103", "1");
        DoActivity vip = (DoActivity) Host.next();
        assertTrue(Host.idleUntil(() -> "该试卷为VIP专享，开通题库后可答题".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(null, ((ViewPager) vip.findViewById(R.id.Do_Exam_ViewPager)).getAdapter());
    }

    @Test
    public void loggedOutTheAnswerScreenSendsToWeChatLogin() throws Exception {
        // No user is signed in here, unlike the other tests, so opening the screen starts the
        // WeChat login activity and shows a toast, and nothing else is started.
        RouteActivity.getDoActivity("每日一练", "2024-05-06", "1");
        assertTrue(Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.lanrozo.z_login_registered.WeiXinLogin.WeiXinLoginActivity", next.getComponent().getClassName());
        assertTrue(Host.idleUntil(() -> "暂未登录，请先登录！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // every later tap too, more than the router has worker threads
        for (int i = 0; i <= Runtime.getRuntime().availableProcessors() + 1; i++) {
            RouteActivity.getDoActivity("每日一练", "2024-05-06", "1");
            assertTrue(Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null, 5000));
        }
    }
}
