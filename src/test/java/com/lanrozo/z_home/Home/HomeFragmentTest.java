package com.lanrozo.z_home.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.WangKao.Main.MainActivity;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_home.ExamineQuestions.ExamineQuestionsActivity;
import com.lanrozo.z_home.HomeHost;
import com.lanrozo.z_home.Information.InformationActivity;
import com.lanrozo.z_home.IntelligentSearch.IntelligentSearchActivity;
import com.lanrozo.z_home.R;
import com.lanrozo.z_home.Search.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The home tab beyond its first load (H1): the article module, the chips, search, and server-driven menu entries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class HomeFragmentTest {

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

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
        View home = main.findViewById(R.id.rv_home);
        assertTrue(HomeHost.shows(main, "高级资格考试机考模式说明")); // 考试动态
        HomeHost.tap(home, "报考指南");
        assertTrue(Host.idleUntil(() -> HomeHost.find(main, "高级资格考试机考模式说明") == null, 5000));
        assertTrue(HomeHost.shows(main, "信息系统项目管理师报考条件解读"));
        HomeHost.tap(home, "信息系统项目管理师报考条件解读");
        Activity article = Host.next();
        assertTrue(article instanceof InformationActivity);
        assertTrue(HomeHost.shows(article, "不设学历与资历门槛"));
    }

    @Test
    public void theChipsAndTheSearchBoxOpenTheirScreens() throws Exception {
        Activity main = openHome();
        HomeHost.tap(main.findViewById(R.id.rv_home), "试题查询");
        assertTrue(Host.next() instanceof ExamineQuestionsActivity);
        main.findViewById(R.id.tv_search).performClick();
        assertTrue(Host.next() instanceof SearchActivity);
        main.findViewById(R.id.iv_search_voice).performClick();
        assertTrue(Host.next() instanceof IntelligentSearchActivity);
    }

    @Test
    public void aMenuEntryForSignedInUsersAsksToSignInFirst() throws Exception {
        Activity main = openHome();
        HomeHost.tap(main.findViewById(R.id.recyclerView), "错题本");
        assertEquals("暂未登录，请先登录！", ShadowToast.getTextOfLatestToast());
    }
}
