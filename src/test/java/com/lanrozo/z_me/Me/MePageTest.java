/*
 * Robolectric tests of my page, the 我的 tab of the main screen, for different users and for nobody
 * signed in. openMyPage starts the backend, signs the user in, opens MainActivity and taps the
 * tab. It also clears the activities started during launch, so nextIntent() then returns only what
 * a tap on the page asked for. The tests cover the target exam chosen in a popup, the entries and
 * latest messages, the study report, the ask-teacher form, the teacher's review entry and sign-in
 * redirects. MeActivity is also checked on its own.
 */
package com.lanrozo.z_me.Me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanrozo.WangKao.Main.MainActivity;
import com.lanrozo.WangKao.SubmitBBS.SubmitBBSActivity;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.StartConfig;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_home.DataPackage.DataPackageActivity;
import com.lanrozo.z_login_registered.WeiXinLogin.WeiXinLoginActivity;
import com.lanrozo.z_me.CaseReadOver.CaseReadOverActivity;
import com.lanrozo.z_me.DownLoadPage.DownLoadPageActivity;
import com.lanrozo.z_me.MeMessage.MeMessageActivity;
import com.lanrozo.z_me.MeScreens;
import com.lanrozo.z_me.PaerReadTeacher.PaperReadTeacherActivity;
import com.lanrozo.z_me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My page beyond its first load: the target exam, the entries, the messages, what needs a sign-in. */
@RunWith(RobolectricTestRunner.class)
public class MePageTest {

    /**
     * main holds MainActivity, so tearDown also unregisters its fragments, MeFragment among them.
     */
    private Activity main, next;

    @After
    public void tearDown() {
        MeScreens.tearDown(main, next);
    }

    @Test
    public void theTargetExamIsChangedFromTheHeader() throws Exception {
        View me = openMyPage("1102");
        // The header is checked only once the exam switch is enabled, within 5000 ms.
        assertTrue(Host.idleUntil(() -> me.findViewById(R.id.ll_change_exam).isEnabled(), 5000));
        // the header names the exam and the user's standing
        assertTrue(MeScreens.shows(me, "目标考试：系统集成项目管理工程师"));
        assertTrue(MeScreens.shows(me, "学员 已学习"));
        chooseExam(me, "系统规划管理师");
        assertTrue(MeScreens.shows(me, "目标考试：系统规划管理师"));
        // The stored user's eid follows the choice: 系统规划管理师 gives 29.
        assertEquals(29, UserFule.GetUser(RuntimeEnvironment.getApplication()).getEid());

        chooseExam(me, "系统集成项目管理工程师"); // and back, for the other tests of this user
        assertTrue(MeScreens.shows(me, "目标考试：系统集成项目管理工程师"));
        // Back on 系统集成项目管理工程师 the eid is 2 again.
        assertEquals(2, UserFule.GetUser(RuntimeEnvironment.getApplication()).getEid());
    }

    @Test
    public void theServersEntriesAndLatestMessagesOpenTheirScreens() throws Exception {
        View me = openMyPage("1001");
        assertTrue(MeScreens.shows(me, "我的点评"));
        // User 1001 is not given the teacher's entry; aTeacherHasTheReviewEntry shows it for 1002.
        assertNull("a teacher's entry", MeScreens.find(me, "老师批阅"));
        assertTrue(MeScreens.shows(me, "会员开通成功"));
        assertTrue(MeScreens.shows(me, "您的论文已批阅，请查看"));
        // A third, older message exists but the page shows only two.
        assertNull("only the two latest messages", MeScreens.find(me, "2025年下半年软考报名开始"));

        MeScreens.tap(me, "案例批阅");
        // 案例批阅 starts a real screen, taken with next(); the entries below are checked only by
        // their intents.
        next = MeScreens.next();
        assertTrue(next instanceof CaseReadOverActivity);
        MeScreens.tap(me, "缓存视频");
        // nextIntent() removes the intent it returns, so each following check sees only the intent
        // from its own tap.
        assertEquals(DownLoadPageActivity.class.getName(), MeScreens.nextIntent().getComponent().getClassName());
        MeScreens.tap(me, "资料下载");
        Intent files = MeScreens.nextIntent();
        assertEquals(DataPackageActivity.class.getName(), files.getComponent().getClassName());
        // The extra is read with a default of 0, so a missing eid fails the check.
        assertEquals(1, files.getIntExtra("eid", 0));
        MeScreens.tap(me, "交作业");
        // The homework entry passes activityType 1; the ask-teacher form below gets 2.
        assertEquals(1, MeScreens.nextIntent().getIntExtra("activityType", 0));
        me.findViewById(R.id.ll_messge_look).performClick();
        next = MeScreens.next();
        assertTrue(next instanceof MeMessageActivity);
    }

    @Test
    public void theStudyReportCountsTheUsersAnswers() throws Exception {
        Host.backend();
        Host.signIn("1101");
        // a paper of 4 questions handed in through the engine, 2 right, in 1 minute
        com.xy.pmpexam.PmpHost.submitted(7201, "B", "A", "0", "C");
        View me = openMyPage("1101");
        // The one minute of the paper handed in above shows up in the header.
        assertTrue(MeScreens.shows(me, "学员 已学习1分钟"));
        me.findViewById(R.id.tv_user_identity).performClick();
        // The report opens at a URL, and the page served there carries the counts: 4 done, 2
        // right, 50%.
        assertTrue(Host.page(MeScreens.nextIntent().getStringExtra("url")).contains("做题4道，答对2道，正确率50%</p><p>做题用时1分钟"));
    }

    @Test
    public void askingTheTeacherOpensTheQuestionForm() throws Exception {
        View me = openMyPage("1001");
        View ask = me.findViewById(R.id.ll_question_teacher);
        // The ask-teacher row is tapped only once it is shown, within 5000 ms.
        assertTrue(Host.idleUntil(ask::isShown, 5000));
        ask.performClick();
        Intent form = MeScreens.nextIntent();
        assertEquals(SubmitBBSActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(2, form.getIntExtra("activityType", 0));
    }

    @Test
    public void aTeacherHasTheReviewEntry() throws Exception {
        View me = openMyPage("1002");
        assertTrue(MeScreens.shows(me, "老师批阅"));
        MeScreens.tap(me, "老师批阅");
        next = MeScreens.next();
        assertTrue(next instanceof PaperReadTeacherActivity);
    }

    @Test
    public void withoutASignInEntriesAndTheTeacherLeadToSigningIn() throws Exception {
        // A null uid skips the sign-in, so the page opens for nobody.
        View me = openMyPage(null);
        assertTrue(MeScreens.shows(me, "请登录"));
        MeScreens.tap(me, "答题记录");
        assertEquals(WeiXinLoginActivity.class.getName(), MeScreens.nextIntent().getComponent().getClassName());
        me.findViewById(R.id.ll_question_teacher).performClick();
        // An entry and the ask-teacher row both lead to WeiXinLoginActivity when nobody is signed
        // in.
        assertEquals(WeiXinLoginActivity.class.getName(), MeScreens.nextIntent().getComponent().getClassName());
    }

    @Test
    public void myPageOpensOnItsOwn() throws Exception {
        Host.backend();
        // Opened on its own as MeActivity, the page gets a back button that finishes it.
        RouteActivity.getMeActivity();
        next = MeScreens.next();
        assertTrue(next instanceof MeActivity);
        assertTrue(MeScreens.shows(next, "请登录"));
        next.findViewById(R.id.iv_back).performClick();
        assertTrue(next.isFinishing());
    }

    /** The main screen on its last tab, 我的, as the user taps it; uid null: nobody signed in. */
    private View openMyPage(String uid) throws Exception {
        // A null uid leaves nobody signed in; any other uid is signed in before MainActivity
        // opens.
        Host.backend();
        StartConfig.save();
        if (uid != null) {
            Host.signIn(uid);
        }
        main = Host.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Whatever MainActivity started while launching is dropped, so nextIntent() sees only taps
        // on my page.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MeScreens.tap(main.findViewById(R.id.bottom_navigation_bar), "我的");
        return MeScreens.fragmentView(main, MeFragment.class);
    }

    /**
     * Taps the exam switch, lets the popup appear, then taps the exam's name in the popup's
     * content view.
     */
    private void chooseExam(View me, String name) {
        me.findViewById(R.id.ll_change_exam).performClick();
        Host.idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        MeScreens.tap(popup, name);
    }
}
