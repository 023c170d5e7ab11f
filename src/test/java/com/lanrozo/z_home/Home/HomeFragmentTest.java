/*
 * Exercises the main screen's home tab under Robolectric. openHome routes to MainActivity and
 * waits for the countdown header, and tests then locate modules in rv_home by item view type and
 * tap entries by their text. Each tap is checked by the next started activity, and for in-app
 * pages also by the exact url extra and the content Host.page returns. One test binds the class
 * list adapter twice into one holder to check that a recycled row drops old labels; others cover
 * the chips, the search and service buttons, and a menu entry that needs a signed-in user.
 */
package com.lanrozo.z_home.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.WangKao.BBSDetail.BBSDetailActivity;
import com.lanrozo.WangKao.Main.MainActivity;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.PolyvPlayer.PolyvPlayerView;
import com.lanrozo.z_day.Knowledge.KnowledgeActivity;
import com.lanrozo.z_exam.AuditionCourseDetail.AuditionCourseDetailA;
import com.lanrozo.z_home.ExamineQuestions.ExamineQuestionsActivity;
import com.lanrozo.z_home.HomeHost;
import com.lanrozo.z_home.Information.InformationActivity;
import com.lanrozo.z_home.IntelligentSearch.IntelligentSearchActivity;
import com.lanrozo.z_home.R;
import com.lanrozo.z_home.Search.SearchActivity;
import com.lanrozo.z_webpage.Page.PageActivity;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The home tab beyond its first load: each module type, the article module, the chips, search, and server-driven menu entries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class HomeFragmentTest {

    @After
    public void tearDown() {
        Glide.tearDown();
        // ARouter accepts destroy only in debug mode, hence openDebug first.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * No user is signed in here; the sign-in prompt test depends on that, and the module test
     * signs in afterwards.
     */
    private Activity openHome() throws Exception {
        HomeHost.start();
        RouteActivity.getMain();
        Activity main = Host.next();
        assertTrue(main instanceof MainActivity);
        assertTrue(HomeHost.shows(main, "距离2027年上半年软考还有"));
        return main;
    }

    @Test
    public void theArticleModuleListsTheChosenColumnAndOpensAnArticle() throws Exception {
        Activity main = openHome();
        // Waiting for the default column's title confirms the module loaded before another column
        // is chosen.
        assertTrue(Host.idleUntil(() -> HomeHost.find(module(main, 10), "高级资格考试机考模式说明") != null, 5000)); // 考试动态
        HomeHost.tap(module(main, 10), "报考指南");
        // The old title must go first, so the next wait cannot be satisfied by a list that was
        // never replaced.
        assertTrue(Host.idleUntil(() -> HomeHost.find(module(main, 10), "高级资格考试机考模式说明") == null, 5000));
        assertTrue(Host.idleUntil(() -> HomeHost.find(module(main, 10), "信息系统项目管理师报考条件解读") != null, 5000));
        HomeHost.tap(module(main, 10), "信息系统项目管理师报考条件解读");
        Activity article = Host.next();
        assertTrue(article instanceof InformationActivity);
        assertTrue(HomeHost.shows(article, "不设学历与资历门槛"));
    }

    /** The home's row of a module type (the module type is the row's item type). */
    private static View module(Activity main, int type) {
        RecyclerView rv = main.findViewById(R.id.rv_home);
        // Only attached children are scanned, so a module outside the laid-out area is not found;
        // the tall screen set in @Config lets more rows be laid out. The first child whose holder
        // has the type wins.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildViewHolder(rv.getChildAt(i)).getItemViewType() == type) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no module of type " + type);
    }

    /** The in-app web page a tap opened at path (under the stand-in's address), and what it shows. */
    private static String opensPage(String path) throws Exception {
        // Requires the next started activity to be PageActivity with url equal to
        // RetrofitServiceManager.IP plus path, and returns that page's content. Callers that only
        // care about the url ignore the result.
        Activity page = Host.next();
        assertTrue(page instanceof PageActivity);
        assertEquals(RetrofitServiceManager.IP + path, page.getIntent().getStringExtra("url"));
        return Host.page(RetrofitServiceManager.IP + path);
    }

    @Test
    public void eachModuleTypeShowsWhatTheStoresHoldAndATapOpensItsScreen() throws Exception {
        Activity main = openHome();
        Host.signIn("1001");
        // the countdown: the days left to the exam's date; its chips and 更多 open the article store's columns
        long days = Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2027, 5, 22)));
        assertEquals(days + "天", ((TextView) module(main, 2).findViewById(R.id.tv_countdown_time)).getText().toString());
        HomeHost.tap(module(main, 2), "考试报名");
        assertTrue(opensPage("news/list.html?menu=3&xtype=2").contains("信息系统项目管理师报考条件解读"));
        module(main, 4).findViewById(R.id.tv_more).performClick();
        assertTrue(opensPage("news/list.html?menu=3").contains("高级资格考试机考模式说明"));
        // the guide, the dated news and the hot push are the article store's, and open the article's page
        assertNotNull(HomeHost.find(module(main, 1), "学习方法"));
        HomeHost.tap(module(main, 1), "项目管理十大知识领域速记口诀");
        opensPage("news.html?id=105");
        assertNotNull(HomeHost.find(module(main, 4), "2026-12-01"));
        HomeHost.tap(module(main, 4), "2027年上半年信息系统项目管理师报名时间公布");
        opensPage("news.html?id=101");
        HomeHost.find(module(main, 3), "高项备考规划公开课").performClick(); // coming live classes on the right
        assertTrue(opensPage("zhibo/intro.aspx?vsid=501").contains("2024-09-10 19:30 王老师"));
        HomeHost.tap(module(main, 3), "2026年下半年软考成绩查询入口");
        opensPage("news.html?id=103");
        // the player takes the first trial video; 更多 opens the video classes
        View video = module(main, 5);
        assertNotNull(HomeHost.find(video, "进度管理关键路径（试听）"));
        // The player must have been given the first trial video's vid, matching the title shown
        // above it.
        assertEquals("a1b2c3d4e5_a", ((PolyvPlayerView) video.findViewById(R.id.polyv_player_view)).getCurrentVid());
        video.findViewById(R.id.tv_more).performClick();
        assertTrue(opensPage("zhibo/video.aspx?eid=1").contains("挣值分析十分钟"));
        assertNotNull(HomeHost.find(module(main, 6), "¥2980"));
        HomeHost.tap(module(main, 6), "高项全程特训班");
        assertTrue(opensPage("course/px.aspx?id=11").contains("教材精讲+真题+论文 ¥2980"));
        // the exam block's trial videos and study materials, the bank's entries, the ads
        HomeHost.tap(module(main, 7), "项目整合管理精讲（试听）");
        assertTrue(Host.next() instanceof AuditionCourseDetailA);
        HomeHost.tap(module(main, 7), "十大管理知识域思维导图");
        assertTrue(Host.next() instanceof BBSDetailActivity);
        HomeHost.tap(module(main, 8), "考点知识");
        assertTrue(Host.next() instanceof KnowledgeActivity);
        ((ViewGroup) module(main, 9)).getChildAt(0).performClick();
        assertTrue(opensPage("course/px.aspx?id=11").contains("高项全程特训班"));
    }

    @Test
    public void aClassWithoutLabelsShowsNoneOnARecycledRow() throws Exception {
        // The class module's inner adapter is driven by hand: one holder is created and two
        // positions are bound into it, just as recycling reuses a row.
        RecyclerView classes = module(openHome(), 6).findViewById(R.id.home_rv);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = classes.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(classes, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0); // 高项全程特训班: 直播 录播 答疑
        assertEquals(3, ((ViewGroup) row.itemView.findViewById(R.id.afl_course)).getChildCount());
        adapter.bindViewHolder(row, 1); // 高项论文专项班: no labels
        // Binding a label-less item into a holder that held three labels must leave afl_course
        // empty, so the adapter has to clear old children rather than only add new ones.
        assertEquals(0, ((ViewGroup) row.itemView.findViewById(R.id.afl_course)).getChildCount());
    }

    @Test
    public void theChipsAndTheSearchBoxOpenTheirScreens() throws Exception {
        Activity main = openHome();
        // The chip is searched inside rv_home only, so a matching text elsewhere in the window
        // cannot be tapped instead.
        HomeHost.tap(main.findViewById(R.id.rv_home), "试题查询");
        assertTrue(Host.next() instanceof ExamineQuestionsActivity);
        main.findViewById(R.id.tv_search).performClick();
        assertTrue(Host.next() instanceof SearchActivity);
        main.findViewById(R.id.iv_search_voice).performClick();
        assertTrue(Host.next() instanceof IntelligentSearchActivity);
        main.findViewById(R.id.Home_Service_Image).performClick();
        assertTrue(opensPage("kefu.html").contains("400-000-0000"));
    }

    @Test
    public void aMenuEntryForSignedInUsersAsksToSignInFirst() throws Exception {
        Activity main = openHome();
        // The entry is looked up in the recyclerView menu. With nobody signed in, the tap must
        // raise the sign-in toast.
        HomeHost.tap(main.findViewById(R.id.recyclerView), "错题本");
        assertEquals("暂未登录，请先登录！", ShadowToast.getTextOfLatestToast());
    }
}
