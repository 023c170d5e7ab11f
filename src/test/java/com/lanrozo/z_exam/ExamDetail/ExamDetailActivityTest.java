/*
 * Opens the paper detail screen through its ARouter path with a paper id and key, then checks the
 * title, the counted introduction, the tip and mode lists and the route that starting a mode
 * takes. setUp() signs in user 1001 before any screen opens, and a mismatched key must leave the
 * screen empty with a toast.
 */
package com.lanrozo.z_exam.ExamDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_exam.ExamHost;
import com.lanrozo.z_exam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        // Signed in before the activity opens, so the detail screen loads as user 1001 for every
        // test.
        Host.signIn("1001");
        ExamHost.watchRoutes();
    }

    @After
    public void tearDown() {
        ExamHost.unwatchRoutes();
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    private Activity paper(int sid, String random) throws Exception {
        // The key travels as "random" and the id as "sid", lower-case, unlike the capitalised
        // extras of the question list.
        return ExamHost.open(ARouter.getInstance().build("/Exam/ExamDetailActivity").withString("random", random).withInt("sid", sid));
    }

    @Test
    public void showsThePaperAndStartsItInTheChosenMode() throws Exception {
        Activity a = paper(7001, "k7001x");
        TextView title = a.findViewById(R.id.tv_exam_title);
        assertTrue(Host.idleUntil(() -> title.getText().length() > 0, 5000));
        assertEquals("2023年上半年信息系统项目管理师综合知识真题", title.getText().toString());
        assertEquals("试卷说明", ((TextView) a.findViewById(R.id.tv_introduce)).getText().toString());
        // what the paper holds, counted from its questions
        assertTrue(((TextView) a.findViewById(R.id.tv_introduce_content)).getText().toString().contains("共3题，满分3分"));
        RecyclerView tips = a.findViewById(R.id.rv_tip);
        assertEquals(4, ExamHost.rows(tips));
        // Row 0 of the tips agrees with the "3 questions" in the introduction text above.
        assertEquals("3道单选题", ((TextView) ExamHost.item(tips, 0).findViewById(R.id.tv_content)).getText().toString());
        RecyclerView modes = a.findViewById(R.id.rv_exam);
        assertEquals(3, ExamHost.rows(modes));
        assertEquals("练习模式", ((TextView) ExamHost.item(modes, 1).findViewById(R.id.tv_menu)).getText().toString());

        // Position 1 is the practice mode, which the assertions below expect to arrive as
        // modelType 2.
        ExamHost.item(modes, 1).performClick();
        Intent exam = ExamHost.routed("/PmpExam/PmpExamActivity");
        // routed() returns null when the exam route is absent from this build, after asserting
        // that ARouter warned about the path, so the extras are checked only when the screen
        // started.
        if (exam != null) {
            assertEquals(7001, exam.getIntExtra("sid", 0));
            assertEquals(1, exam.getIntExtra("eid", 0));
            assertEquals(2, exam.getIntExtra("modelType", 0));
        }
    }

    @Test
    public void aWrongPaperKeyShowsNothing() throws Exception {
        // Paper 7001 with the key k7002y, which does not belong to it.
        Activity a = paper(7001, "k7002y");
        assertTrue(Host.idleUntil(() -> "试卷不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("", ((TextView) a.findViewById(R.id.tv_exam_title)).getText().toString());
        // No mode list is built for a paper that failed to load.
        assertEquals(null, ((RecyclerView) a.findViewById(R.id.rv_exam)).getAdapter());
    }
}
