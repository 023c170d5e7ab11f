/*
 * Drives the main screen's course tab end to end: each test builds MainActivity, moves its
 * ViewPager to the course page, finds the CourseFragment's view and waits for its lists to load
 * before checking text, row counts, routes and popups. The field main is filled by courseTab() and
 * closed in tearDown(), so every test that opens the tab leaves the activity destroyed. setUp()
 * prepares the backend, the stored public configuration and ARouter's route watcher in that order.
 * Signing in, when a test does it, comes before courseTab() so the tab loads for that user.
 */
package com.lanrozo.z_exam.Course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.WangKao.Main.MainActivity;
import com.lanrozo.host.Host;
import com.lanrozo.z_exam.ExamHost;
import com.lanrozo.z_exam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourseFragmentTest {

    /**
     * Set only by courseTab(), so it stays null for a test that fails before opening the tab.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // Backend first, then the public configuration fetched from it and stored for the app,
        // then route watching, which clears earlier started activities and ARouter warnings.
        Host.backend();
        ExamHost.publicConfig();
        ExamHost.watchRoutes();
    }

    @After
    public void tearDown() {
        if (main != null) {
            // Runs MainActivity through the rest of its lifecycle so its fragments do not outlive
            // the test.
            main.pause().stop().destroy();
        }
        ExamHost.unwatchRoutes();
        Glide.tearDown();
        // ARouter's destroy() only acts in debug mode, so debug is opened first and the next test
        // starts from an uninitialised router.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** The main screen on its course tab (tab 3), once the course home has loaded. */
    private View courseTab() {
        // setup() creates, starts, resumes and shows the activity, so the ViewPager and its
        // fragments exist before the page is switched.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Host.idle();
        ((ViewPager) main.get().findViewById(com.lanrozo.WangKao.R.id.Main_ViewPager)).setCurrentItem(3);
        View tab = null;
        // The last CourseFragment in the list wins; the assert below fails the test if none is
        // attached.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseFragment) {
                tab = f.getView();
            }
        }
        assertNotNull(tab);
        TextView train = tab.findViewById(R.id.tv_train_title);
        RecyclerView live = tab.findViewById(R.id.course_live_Recycler);
        // The title text and the live list's adapter are the last things awaited here; lists
        // filled later, such as the trial list, are awaited by the tests themselves.
        assertTrue(Host.idleUntil(() -> train.getText().length() > 0 && live.getAdapter() != null, 5000));
        return tab;
    }

    private static int count(View tab, int list) {
        // Gives 0 when the list has no adapter yet, so a count taken too early reads as empty
        // rather than throwing.
        RecyclerView rv = tab.findViewById(list);
        return ExamHost.rows(rv);
    }

    @Test
    public void showsTheUsersExamCoursesAndLeadsToTheFullLists() throws Exception {
        Host.signIn("1001");
        View tab = courseTab();
        // the signed-in user's exam (eid 1) is picked
        assertEquals("信息系统项目管理师", ((TextView) tab.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("封闭特训班", ((TextView) tab.findViewById(R.id.tv_train_title)).getText().toString());
        assertEquals(2, count(tab, R.id.course_train_Recycler));
        assertEquals(4, count(tab, R.id.rv_course_item));
        assertEquals(3, count(tab, R.id.course_advantage_Recycler));
        assertEquals("公开课直播", ((TextView) tab.findViewById(R.id.tv_live_title)).getText().toString());
        assertEquals(4, count(tab, R.id.course_live_Recycler));
        RecyclerView trials = tab.findViewById(R.id.course_audition_Recycler);
        // courseTab() does not wait for the trial list, so its adapter is awaited here before
        // counting.
        assertTrue(Host.idleUntil(() -> trials.getAdapter() != null, 5000));
        // a preview of four of the exam's five trial courses
        assertEquals(4, ExamHost.rows(trials));

        tab.findViewById(R.id.tv_audition_more).performClick();
        // routed() takes the next started activity off the queue, so each "more" click is checked
        // before the next one is made.
        Intent trialList = ExamHost.routed("/Exam/AuditionCourseA");
        assertEquals(1, trialList.getIntExtra("eid", 0));
        tab.findViewById(R.id.tv_live_more).performClick();
        Intent livePage = ExamHost.routed("/Exam/LiveCourseActivity");
        assertEquals(1, livePage.getIntExtra("eid", 0));
    }

    @Test
    public void itsLinksOpenPagesOfTheExamsClasses() throws Exception {
        Host.signIn("1001");
        View tab = courseTab();
        // Each click is followed at once by page(), which consumes that click's started activity;
        // reordering the clicks would pair a page with the wrong link.
        tab.findViewById(R.id.tv_train_more).performClick();
        assertTrue(page().contains("论文写作与批改 ¥980"));
        ExamHost.item(tab.findViewById(R.id.course_train_Recycler), 0).performClick();
        assertTrue(page().contains("教材精讲+真题+论文 ¥2980"));
        tab.findViewById(R.id.tv_living_more).performClick();
        assertTrue(page().contains("高项十大管理精讲（直播） 每周二、四 19:30"));
    }

    /** What the in-app web page the app opened shows. */
    private static String page() throws Exception {
        // The page text is looked up by the "url" extra of the started web page activity.
        return Host.page(ExamHost.routed("/webpage/PageActivity").getStringExtra("url"));
    }

    @Test
    public void startsOnTheUsersOwnExamAndSwitchesSubject() throws Exception {
        // User 1002 has a different exam from 1001, so the tab's starting subject shows that the
        // user's own exam is picked.
        Host.signIn("1002");
        View tab = courseTab();
        TextView examName = tab.findViewById(R.id.tv_train_exam_title);
        assertEquals("系统集成项目管理工程师", ((TextView) tab.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("系统集成项目管理工程师", examName.getText().toString());

        tab.findViewById(R.id.ll_exam_title).performClick();
        // The subject picker is a PopupWindow, read back from the application shadow as the newest
        // one shown.
        PopupWindow subjects = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = subjects.getContentView().findViewById(R.id.rv_list);
        // Row 0 is the exam of user 1001, so switching to it must change both titles to that
        // exam's name.
        ExamHost.item(list, 0).performClick();
        assertTrue(Host.idleUntil(() -> "信息系统项目管理师".equals(examName.getText().toString()), 5000));
        assertEquals("信息系统项目管理师", ((TextView) tab.findViewById(R.id.tv_title)).getText().toString());
        // After the switch, the trial preview reloads to the same four rows seen for this exam in
        // the first test.
        assertTrue(Host.idleUntil(() -> count(tab, R.id.course_audition_Recycler) == 4, 5000));
    }

    @Test
    public void booksAPublicClassFromTheTab() throws Exception {
        Host.signIn("1001");
        View tab = courseTab();
        RecyclerView live = tab.findViewById(R.id.course_live_Recycler);
        // The booking click goes to the row's background view, not to the whole row.
        ExamHost.item(live, 0).findViewById(R.id.sl_live_course_bg).performClick();
        assertTrue(Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 5000));
        PopupWindow booked = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(((TextView) booked.getContentView().findViewById(R.id.tv_label)).getText().toString().startsWith("预约成功"));
    }

    @Test
    public void loggedOutBookingGoesToSignIn() throws Exception {
        // No signIn() call, so the booking below meets a logged-out user.
        View tab = courseTab();
        RecyclerView live = tab.findViewById(R.id.course_live_Recycler);
        ExamHost.item(live, 0).findViewById(R.id.sl_live_course_bg).performClick();
        // Its result is not used: routed() itself asserts either the started sign-in screen or
        // ARouter's warning about the path.
        ExamHost.routed("/LR/WeiXinLoginActivity");
        assertEquals("暂未登录，请先登录！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void itsViewIsBuiltAgainWhenTheFragmentIsReattached() throws Exception {
        courseTab();
        FragmentManager fm = main.get().getSupportFragmentManager();
        Fragment course = null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof CourseFragment) {
                course = f;
            }
        }
        // Detach and attach with commitNow() so the fragment's view is destroyed and rebuilt at
        // once rather than on a later frame.
        fm.beginTransaction().detach(course).commitNow();
        fm.beginTransaction().attach(course).commitNow();
        // The view is fetched again after attaching, because the one from courseTab() belongs to
        // the destroyed layout.
        TextView train = course.getView().findViewById(R.id.tv_train_title);
        assertTrue(Host.idleUntil(() -> train.getText().length() > 0, 5000));
    }
}
