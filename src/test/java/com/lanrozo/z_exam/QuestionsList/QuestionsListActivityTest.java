/*
 * Opens a paper's question list through ARouter and checks its heading, paper title, practice link
 * and numbered question rows, then follows a question into its detail page. questions() waits for
 * the list's adapter so each test starts from a loaded list. The practice link asks a logged-out
 * user to sign in, and a paper with no exam centre hides it.
 */
package com.lanrozo.z_exam.QuestionsList;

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
import com.lanrozo.z_exam.ExamHost;
import com.lanrozo.z_exam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionsListActivityTest {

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

    private Activity questions(int sid) throws Exception {
        // The extras here are capitalised, "Sid" and "Eid", unlike the detail screen's "sid".
        Activity a = ExamHost.open(ARouter.getInstance().build("/Exam/QuestionsListActivity")
                .withString("Title", "真题").withInt("Sid", sid).withInt("Eid", 1));
        RecyclerView list = a.findViewById(R.id.Questions_RecyclerView);
        // The adapter is set once the questions arrive, so it marks the list as loaded.
        assertTrue(Host.idleUntil(() -> list.getAdapter() != null, 5000));
        return a;
    }

    @Test
    public void listsThePapersQuestionsAndOpensOne() throws Exception {
        Activity a = questions(7001);
        // The heading is fixed text, not the "真题" Title passed in.
        assertEquals("查看所有试题", ((TextView) a.findViewById(R.id.Include_Title_Text)).getText().toString());
        assertEquals("2023年上半年综合知识真题", ((TextView) a.findViewById(R.id.Questions_Title)).getText().toString());
        // The practice link's label carries the paper's exam centre name; paper 7002 has none and
        // hides it.
        assertEquals("考试中心：高项综合知识", ((TextView) a.findViewById(R.id.Questions_GoTest)).getText().toString());
        RecyclerView list = a.findViewById(R.id.Questions_RecyclerView);
        assertEquals(3, ExamHost.rows(list));
        TextView second = ExamHost.item(list, 1).findViewById(R.id.Questions_Recycler_Item_Text);
        // Numbering is one-based: row position 1 reads as question 2.
        assertEquals("第2题：关于WBS的描述，正确的是？", second.getText().toString());

        second.performClick();
        // The question opens on the news screen with its id as "Bid" and its own key as "random",
        // both strings.
        Intent question = ExamHost.routed("/Home/NewsActivity");
        assertEquals("900102", question.getStringExtra("Bid"));
        assertEquals("q900102", question.getStringExtra("random"));
        // the question page finds it in the question store, with its paper
        Activity page = Host.open(question);
        TextView paper = page.findViewById(R.id.News_Title);
        assertTrue(Host.idleUntil(() -> paper.getText().length() > 0, 5000));
        assertEquals("试卷名称：2023年上半年信息系统项目管理师综合知识真题", paper.getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.News_Content)).getText().toString().contains("WBS应包含100%的工作"));
    }

    @Test
    public void practiceNeedsSignInAndAPaperWithoutExamCentreHidesIt() throws Exception {
        Activity a = questions(7001);
        // No user is signed in in this class's setUp(), so practice routes to sign-in.
        a.findViewById(R.id.Questions_GoTest).performClick();
        ExamHost.routed("/LR/WeiXinLoginActivity");
        assertEquals("暂未登录，请先登录！", ShadowToast.getTextOfLatestToast());

        // A second list on the same test, for a paper without an exam centre.
        Activity other = questions(7002);
        assertEquals(View.GONE, other.findViewById(R.id.Questions_GoTest).getVisibility());
    }
}
