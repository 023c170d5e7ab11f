/*
 * Opens the past-papers list for one exam and kind through ARouter, then checks the heading built
 * from the exam name and the passed Title, the two subject tabs, the rows of each tab and where a
 * row's buttons lead. Switching tabs reloads the list, so rows are fetched again after each switch
 * before they are clicked. Starting a paper leads to a web page and tapping the row leads to the
 * detail screen with the paper's id and key.
 */
package com.lanrozo.z_exam.ExamMore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.lanrozo.host.Host;
import com.lanrozo.z_exam.ExamHost;
import com.lanrozo.z_exam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExamMoreActivityTest {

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

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsThePapersOfTheChosenKindAndOpensOne() throws Exception {
        // as the day tab asks for the real papers (type 1) of exam 1
        Activity a = ExamHost.open(ARouter.getInstance().build("/Exam/ExamMoreActivity")
                .withString("Title", "历年真题").withInt("eid", 1).withInt("examtype", 0).withInt("trueType", 1));
        // The heading is the exam's name followed by the Title extra: the name of exam 1 plus
        // "历年真题" gives the asserted text.
        TextView title = a.findViewById(R.id.Include_Title_Text);
        TabLayout tabs = a.findViewById(R.id.tl_top);
        // The tabs come from the backend, so their count is awaited before the title and selection
        // are read.
        assertTrue(Host.idleUntil(() -> tabs.getTabCount() == 2, 5000));
        assertEquals("信息系统项目管理师历年真题", title.getText().toString());
        assertEquals("综合知识真题", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        RecyclerView papers = a.findViewById(R.id.ExamMore_Recycler);
        assertTrue(Host.idleUntil(() -> ExamHost.rows(papers) == 3, 5000));
        View first = ExamHost.item(papers, 0);
        assertEquals("2023年上半年综合知识真题", text(first, R.id.tv_title));
        assertEquals("已考人数：0人", text(first, R.id.tv_peopleSum));
        assertEquals("开始考试", text(first, R.id.tv_startExam));
        assertEquals("查看试题", text(first, R.id.tv_questions));
        // The "view questions" button is shown on the first paper and hidden on the second, so
        // visibility is decided per paper.
        assertEquals(View.GONE, ExamHost.item(papers, 1).findViewById(R.id.tv_questions).getVisibility());

        // Tab 1 holds a single case-analysis paper, awaited by count and by its title so a stale
        // list cannot pass.
        tabs.getTabAt(1).select();
        assertTrue(Host.idleUntil(() -> ExamHost.rows(papers) == 1
                && "2023年上半年案例分析真题".equals(text(ExamHost.item(papers, 0), R.id.tv_title)), 5000));
        tabs.getTabAt(0).select();
        assertTrue(Host.idleUntil(() -> ExamHost.rows(papers) == 3, 5000));
        // The list was reloaded by the tab switch, so the first row's view is looked up again
        // before clicking it.
        first = ExamHost.item(papers, 0);

        first.findViewById(R.id.tv_startExam).performClick();
        Intent start = ExamHost.routed("/webpage/PageActivity");
        // The web page address ends with the paper's sid, 7001, and its text repeats the "3
        // questions, 3 marks" shown on the detail screen.
        assertTrue(start.getStringExtra("url").endsWith("exam/start.aspx?sid=7001"));
        assertTrue(Host.page(start.getStringExtra("url")).contains("共3题，满分3分，考试时间150分钟。"));
        first.performClick();
        // The row opens the detail screen with the same sid and key that ExamDetailActivityTest
        // opens directly.
        Intent detail = ExamHost.routed("/Exam/ExamDetailActivity");
        assertEquals(7001, detail.getIntExtra("sid", 0));
        assertEquals("k7001x", detail.getStringExtra("random"));
    }
}
