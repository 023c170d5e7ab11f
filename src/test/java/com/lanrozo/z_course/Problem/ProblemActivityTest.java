/*
 * Covers the after-lesson exercise list for the lessons user 1001 holds. It checks each lesson's
 * status text and colour, and the toast for a lesson with no exercise. One exercise is handed in
 * through the exam screens that PmpHost drives. The status changes, and the lesson list shows the
 * score. A user without the course is refused by the exam engine before any screen opens.
 */
package com.lanrozo.z_course.Problem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.StartConfig;
import com.lanrozo.z_course.CourseHost;
import com.lanrozo.z_course.R;
import com.xy.pmpexam.PmpHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProblemActivityTest {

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
    public void listsTheExercisesOfTheUsersLessonsByWhetherTheyWereAnswered() throws Exception {
        Activity a = CourseHost.open(ARouter.getInstance().build("/Course/ProblemActivity"));
        RecyclerView list = a.findViewById(R.id.Problem_Recycler);
        assertTrue(Host.idleUntil(() -> CourseHost.rows(list) > 0, 5000));
        assertEquals("课后习题", ((TextView) a.findViewById(R.id.Include_Title_Text)).getText().toString());
        assertEquals("[第3讲 项目整合管理, 第4讲 范围管理, 第5讲 进度管理, 第6讲 成本管理]", CourseHost.texts(list, R.id.Problem_Recycler_Title).toString());
        // The four statuses match the four titles by position; lesson 5 has no exercise, the
        // others are unfinished.
        assertEquals("[未完成, 未完成, 无习题, 未完成]", CourseHost.texts(list, R.id.Problem_Recycler_State).toString());
        TextView open = CourseHost.item(list, 1).findViewById(R.id.Problem_Recycler_State);
        // Unfinished statuses are drawn in opaque red (ARGB 0xffff0000).
        assertEquals(0xffff0000, open.getCurrentTextColor());

        // Row 2 is the lesson with no exercise, so tapping it shows a toast and opens nothing.
        CourseHost.item(list, 2).performClick();
        assertEquals("无课后习题", ShadowToast.getTextOfLatestToast());
    }

    /** A lesson's exercise handed in to the exam engine counts as done, with the score the lesson row shows. */
    @Test
    public void anExerciseHandedInCountsAsDoneWithItsScore() throws Exception {
        // StartConfig.save() runs before the exercise is opened.
        StartConfig.save();
        Activity a = CourseHost.open(ARouter.getInstance().build("/Course/ProblemActivity"));
        RecyclerView list = a.findViewById(R.id.Problem_Recycler);
        assertTrue(Host.idleUntil(() -> CourseHost.rows(list) > 0, 5000));
        // Tapping lesson 3's row makes the exam engine show a chooser; PmpHost.start then begins
        // the exam from its entry 0.
        CourseHost.item(list, 0).performClick();
        assertTrue(Host.idleUntil(() -> PmpHost.chooserShowing() != null, 5000));
        Activity exam = PmpHost.start(PmpHost.chooserShowing(), 0);
        ViewPager pager = exam.findViewById(R.id.vp_choice_content);
        // Option index 1 is picked on each of the two pages.
        PmpHost.option(PmpHost.page(pager, 0), 1).performClick();          // B: right
        PmpHost.option(PmpHost.page(pager, 1), 1).performClick();          // 错: wrong
        PmpHost.popup().findViewById(R.id.tv_submit).performClick();
        // Handing in starts a further activity, and Host.next takes it so the next open() starts
        // from an empty queue.
        Host.next();

        Activity again = CourseHost.open(ARouter.getInstance().build("/Course/ProblemActivity"));
        RecyclerView list2 = again.findViewById(R.id.Problem_Recycler);
        assertTrue(Host.idleUntil(() -> CourseHost.rows(list2) > 0, 5000));
        // Only lesson 3's status changes to done; the other rows keep their earlier states.
        assertEquals("[已完成, 未完成, 无习题, 未完成]", CourseHost.texts(list2, R.id.Problem_Recycler_State).toString());
        // Done is drawn in ARGB 0xff188EEE, unlike the red of unfinished rows.
        assertEquals(0xff188EEE, ((TextView) CourseHost.item(list2, 0).findViewById(R.id.Problem_Recycler_State)).getCurrentTextColor());
        Activity lessons = CourseHost.open(ARouter.getInstance().build("/Course/MVideoActivity").withInt("kctype", 1));
        RecyclerView rows = lessons.findViewById(R.id.MVideo_RecyclerView);
        assertTrue(Host.idleUntil(() -> CourseHost.rows(rows) > 0, 5000));
        // With one of the two questions right, the score shown on the lesson row is 50, that is 1
        // of 2 as a percentage.
        assertTrue(CourseHost.texts(rows, R.id.MVideo_RecyclerView_isKeJian).contains("习题，已做50分，重做"));
    }

    /** The engine opens a lesson's exercise only for a user who has the lesson's course. */
    @Test
    public void anExerciseOfACourseNotHeldIsRefused() throws Exception {
        // User 1102 replaces the user from setUp, and this user does not hold the course the
        // chooser call asks for.
        Host.signIn("1102");
        // The engine returns no chooser and shows the purchase prompt as a toast instead.
        assertEquals(null, PmpHost.chooser(12, 0, 3011, 0, "", 0));
        assertEquals("您还没有购买该课程，购买后即可学习", ShadowToast.getTextOfLatestToast());
    }
}
