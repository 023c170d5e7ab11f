/*
 * Robolectric tests for the screen at "/Day/TrueQuesitionAndDryRunA", which lists an exam's papers
 * grouped under kind headers. The papers helper opens it with a pageFlag and index 1, checks the
 * exam title and waits for rows. With pageFlag 0 the test counts header and paper rows, reads the
 * first paper's title and taker count, and checks that its start button routes to the exam detail
 * with sid 7001. With pageFlag 1 it checks the mock-paper header and the first mock paper.
 */
package com.lanrozo.z_day.TrueQuesitionAndDryRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class TrueQuesitionAndDryRunATest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        ExamHost.publicConfig();
        ExamHost.watchRoutes();
    }

    @After
    public void tearDown() {
        ExamHost.unwatchRoutes();
        Glide.tearDown();
        ARouter.openDebug();
        // ARouter acts on destroy() only in debug mode, hence openDebug() first.
        ARouter.getInstance().destroy();
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) ExamHost.item(list, position).findViewById(id)).getText().toString();
    }

    /**
     * The helper waits for at least one row before returning, so callers can read rows 0 and 1
     * straight away.
     */
    private RecyclerView papers(int pageFlag) throws Exception {
        // as the home tab's "历年真题" (0) and "模拟试题" (1) entries open it
        Activity a = ExamHost.open(ARouter.getInstance().build("/Day/TrueQuesitionAndDryRunA").withInt("pageFlag", pageFlag).withInt("index", 1));
        assertEquals("信息系统项目管理师", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = a.findViewById(R.id.Exam_Recycler);
        assertTrue(Host.idleUntil(() -> ExamHost.rows(list) > 0, 5000));
        return list;
    }

    @Test
    public void listsThePastPapersByKindAndStartsOne() throws Exception {
        RecyclerView list = papers(0);
        // 综合知识真题 with three papers, 案例分析真题 with one
        assertEquals(6, ExamHost.rows(list));
        // Rows mix headers and papers: row 0 is a header, and its text begins with three spaces.
        // The 6 rows are 2 headers + 3 papers + 1 paper.
        assertEquals("   综合知识真题", text(list, 0, R.id.Exam_Recycler_Item1_title));
        assertEquals("2023年上半年综合知识真题", text(list, 1, R.id.tv_title));
        // The taker count is shown as "已考人数：0人", meaning nobody has taken it yet.
        assertEquals("已考人数：0人", text(list, 1, R.id.tv_peopleSum));

        // The tap goes to the row's start button, not the row itself.
        ExamHost.item(list, 1).findViewById(R.id.tv_startExam).performClick();
        Intent detail = ExamHost.routed("/Exam/ExamDetailActivity");
        // sid defaults to 0, so 7001 proves the intent names the first listed paper.
        assertEquals(7001, detail.getIntExtra("sid", 0));
    }

    @Test
    public void mockExamsAreTheOtherList() throws Exception {
        RecyclerView list = papers(1);
        assertEquals("   综合知识模拟", text(list, 0, R.id.Exam_Recycler_Item1_title));
        // pageFlag 1 switches the same screen to the mock-paper list, with the header at row 0 and
        // the first mock paper at row 1.
        assertEquals("综合知识模拟卷（一）", text(list, 1, R.id.tv_title));
    }
}
