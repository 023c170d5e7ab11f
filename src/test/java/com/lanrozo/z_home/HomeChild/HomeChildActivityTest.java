/*
 * Opens an exam's child home by route with an exam id and title, then checks the news pager, the
 * countdown, the article tabs, the menu that expands past five entries, and the screens its taps
 * open. Content arrives asynchronously, so each test waits on text with idleUntil or
 * HomeHost.shows before acting. Further tests follow the past-papers tab into a question list, a
 * menu entry into its column screen with sub-tabs, and another exam's entry into that exam's own
 * child home.
 */
package com.lanrozo.z_home.HomeChild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_home.HomeHost;
import com.lanrozo.z_home.Information.InformationActivity;
import com.lanrozo.z_home.ExamineQuestions.ExamineQuestionsActivity;
import com.lanrozo.z_home.MenuPage.MenuPageActivity;
import com.lanrozo.z_home.R;
import com.lanrozo.z_exam.QuestionsList.QuestionsListActivity;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An exam's child home, its server-driven menu, and the column list it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class HomeChildActivityTest {

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * Returns as soon as the activity starts; callers wait for its content themselves, usually the
     * 考试资讯 menu entry.
     */
    private Activity openChildHome(int eid, String title) throws Exception {
        HomeHost.start();
        RouteActivity.getHomeChildActivity(eid, title, true);
        Activity home = Host.next();
        assertTrue(home instanceof HomeChildActivity);
        return home;
    }

    @Test
    public void anExamsChildHomeShowsItsMenuNewsAndArticles() throws Exception {
        Activity home = openChildHome(1, "信息系统项目管理师");
        // the latest news: the exam's newest articles; the countdown: the days left to the exam's date
        View news = home.findViewById(R.id.vp_content);
        // The pager fills after the activity starts, so the tap waits until this title exists.
        assertTrue(Host.idleUntil(() -> HomeHost.find(news, "高级资格考试机考模式说明") != null, 5000));
        HomeHost.tap(news, "高级资格考试机考模式说明");
        assertTrue(Host.page(Host.next().getIntent().getStringExtra("url")).contains("全部采用机考"));
        // As on the main home, the expected days are clamped at 0 and wrapped in the "距考试还有…天"
        // phrase.
        long days = Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2027, 5, 22)));
        TextView countdown = home.findViewById(R.id.tv_countdown_time);
        assertEquals("距考试还有" + days + "天", countdown.getText().toString());
        // The countdown opens a page whose content must state the same exam date.
        countdown.performClick();
        assertTrue(Host.page(Host.next().getIntent().getStringExtra("url")).contains("考试时间：2027-05-22"));
        assertTrue(HomeHost.shows(home, "2027年上半年信息系统项目管理师报名时间公布")); // first tab's articles
        assertTrue(HomeHost.shows(home, "考试资讯"));
        // HomeHost.find checks the current views without waiting, so the sixth entry must be
        // hidden right after the menu is shown.
        assertNull("five menu entries until 更多", HomeHost.find(home, "系统集成"));
        home.findViewById(R.id.rl_exam_more).performClick();
        assertTrue(HomeHost.shows(home, "系统集成"));
        // another tab lists that tab's articles
        ((TabLayout) home.findViewById(R.id.Home_TabLayout)).getTabAt(1).select();
        assertTrue(HomeHost.shows(home, "项目管理十大知识领域速记口诀"));
        HomeHost.tap(home, "项目管理十大知识领域速记口诀");
        Activity article = Host.next();
        assertTrue(article instanceof InformationActivity);
        assertTrue(HomeHost.shows(article, "整范进成质"));
        // the question-lookup chip
        HomeHost.tap(home, "试题查询");
        assertTrue(Host.next() instanceof ExamineQuestionsActivity);
    }

    @Test
    public void thePastPapersTabListsPapersThatOpenTheirQuestions() throws Exception {
        Activity home = openChildHome(1, "信息系统项目管理师");
        assertTrue(HomeHost.shows(home, "考试资讯"));
        ((TabLayout) home.findViewById(R.id.Home_TabLayout)).getTabAt(3).select();
        assertTrue(Host.idleUntil(() -> HomeHost.find(home, "2026年下半年信息系统项目管理师综合知识真题") != null, 5000));
        HomeHost.tap(home, "2026年下半年信息系统项目管理师综合知识真题");
        Activity questions = Host.next();
        assertTrue(questions instanceof QuestionsListActivity);
        RecyclerView list = questions.findViewById(R.id.Questions_RecyclerView);
        // The question list fills asynchronously; at least three items must arrive before the text
        // check.
        assertTrue(Host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3, 5000));
        assertTrue(HomeHost.shows(questions, "对项目范围进行正式验收"));
    }

    @Test
    public void aMenuEntryOpensItsColumnWithSubTabs() throws Exception {
        Activity home = openChildHome(1, "信息系统项目管理师");
        assertTrue(HomeHost.shows(home, "考试资讯"));
        HomeHost.tap(home.findViewById(R.id.recyclerView), "考试资讯");
        Activity column = Host.next();
        assertTrue(column instanceof MenuPageActivity);
        assertTrue(HomeHost.shows(column, "信息系统项目管理师考试资讯"));
        RecyclerView list = column.findViewById(R.id.MenuPage_Recycler);
        TabLayout tabs = column.findViewById(R.id.tl_menu);
        // The column's four sub-tabs arrive with its data, so the wait is on the tab count.
        assertTrue(Host.idleUntil(() -> tabs.getTabCount() == 4, 5000));
        assertTrue(HomeHost.shows(column, "高级资格考试机考模式说明"));
        // A 300 ms wait that never succeeds just lets queued loads run, so a second load of the
        // same column would have appended its items before the count below.
        Host.idleUntil(() -> false, 300);
        // getData counts adapter items rather than views, so exactly four means the articles were
        // added once.
        assertEquals("the column's four articles, once", 4, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        tabs.getTabAt(2).select(); // 报考指南
        assertTrue(Host.idleUntil(() -> HomeHost.find(column, "高级资格考试机考模式说明") == null, 5000));
        assertTrue(HomeHost.shows(column, "信息系统项目管理师报考条件解读"));
        assertEquals(View.VISIBLE, column.findViewById(R.id.iv_left).getVisibility());
    }

    @Test
    public void anotherExamsEntryOpensThatExamsChildHome() throws Exception {
        Activity home = openChildHome(1, "信息系统项目管理师");
        assertTrue(HomeHost.shows(home, "考试资讯"));
        home.findViewById(R.id.rl_exam_more).performClick();
        assertTrue(HomeHost.shows(home, "系统集成"));
        // The entry is searched only inside the menu's recyclerView, after it has been expanded.
        HomeHost.tap(home.findViewById(R.id.recyclerView), "系统集成");
        Activity other = Host.next();
        assertTrue(other instanceof HomeChildActivity);
        assertTrue(HomeHost.shows(other, "系统集成项目管理工程师考试科目设置"));
        assertTrue(HomeHost.shows(other, "系统集成项目管理工程师"));
    }
}
