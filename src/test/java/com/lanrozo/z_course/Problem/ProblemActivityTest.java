package com.lanrozo.z_course.Problem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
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
        assertEquals("[已完成, 未完成, 无习题, 未完成]", CourseHost.texts(list, R.id.Problem_Recycler_State).toString());
        TextView done = CourseHost.item(list, 0).findViewById(R.id.Problem_Recycler_State);
        TextView open = CourseHost.item(list, 1).findViewById(R.id.Problem_Recycler_State);
        assertEquals(0xff188EEE, done.getCurrentTextColor());
        assertEquals(0xffff0000, open.getCurrentTextColor());

        CourseHost.item(list, 2).performClick();
        assertEquals("无课后习题", ShadowToast.getTextOfLatestToast());
    }

    /** An exercise not yet done opens the practice chooser and then its questions (the PMP engine). */
    @Test
    public void anOpenExerciseStartsItsQuestions() throws Exception {
        Activity a = CourseHost.open(ARouter.getInstance().build("/Course/ProblemActivity"));
        RecyclerView list = a.findViewById(R.id.Problem_Recycler);
        assertTrue(Host.idleUntil(() -> CourseHost.rows(list) > 0, 5000));
        CourseHost.item(list, 1).performClick();
        assertTrue(Host.idleUntil(() -> PmpHost.chooserShowing() != null, 5000));
        Activity exam = PmpHost.start(PmpHost.chooserShowing(), 0);
        assertEquals(1, PmpHost.pages(exam));
    }
}
