/*
 * Robolectric tests for the trial-course list at "/Exam/AuditionCourseA". The trialList helper
 * opens it for exam 1, checks the title and waits for rows. Signed in, the list shows five
 * courses; tapping the first course's background view routes to the trial detail, and the test
 * opens that detail and checks that the same course title loads. Signed out, tapping a course
 * routes to WeChat sign-in and shows the sign-in toast.
 */
package com.lanrozo.z_exam.AuditionCourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_exam.AuditionCourseDetail.AuditionCourseDetailA;
import com.lanrozo.z_exam.ExamHost;
import com.lanrozo.z_exam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuditionCourseATest {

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
        // ARouter destroys its state only in debug mode, so openDebug() precedes destroy().
        ARouter.getInstance().destroy();
    }

    private RecyclerView trialList() throws Exception {
        // The list is opened for eid 1, and the rows asserted below are exam 1's trial courses.
        Activity a = ExamHost.open(ARouter.getInstance().build("/Exam/AuditionCourseA").withInt("eid", 1));
        assertEquals("免费试听", ((TextView) a.findViewById(R.id.Include_Title_Text)).getText().toString());
        RecyclerView list = a.findViewById(R.id.rcv_audition_course);
        assertTrue(Host.idleUntil(() -> ExamHost.rows(list) > 0, 5000));
        return list;
    }

    @Test
    public void listsTheExamsTrialCoursesAndOpensOne() throws Exception {
        Host.signIn("1001");
        RecyclerView list = trialList();
        // the whole list of exam 1, not the course tab's preview of four
        assertEquals(5, ExamHost.rows(list));
        assertEquals("项目整合管理精讲（试听）", ((TextView) ExamHost.item(list, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("王老师", ((TextView) ExamHost.item(list, 0).findViewById(R.id.tv_username)).getText().toString());

        // The click is sent to the sl_audition_course_bg view inside the row, not to the row
        // itself.
        ExamHost.item(list, 0).findViewById(R.id.sl_audition_course_bg).performClick();
        // The routed intent is opened with Host.open, and the instanceof check confirms which
        // activity it resolved to.
        Activity detail = Host.open(ExamHost.routed("/Exam/AuditionCourseDetailA"));
        assertTrue(detail instanceof AuditionCourseDetailA);
        TextView title = detail.findViewById(R.id.tv_title1);
        // The detail's title is filled after its data loads, so the test waits for non-empty text
        // before comparing it with the tapped row's title.
        assertTrue(Host.idleUntil(() -> title.getText().length() > 0, 5000));
        assertEquals("项目整合管理精讲（试听）", title.getText().toString());
    }

    @Test
    public void loggedOutTapGoesToSignIn() throws Exception {
        RecyclerView list = trialList();
        // No sign-in happens in this test, so the tap on row 1 routes to the sign-in screen
        // instead of the detail.
        ExamHost.item(list, 1).findViewById(R.id.sl_audition_course_bg).performClick();
        ExamHost.routed("/LR/WeiXinLoginActivity");
        assertEquals("暂未登录，请先登录！", ShadowToast.getTextOfLatestToast());
    }
}
