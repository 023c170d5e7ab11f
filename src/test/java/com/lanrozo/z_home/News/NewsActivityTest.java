/*
 * Tests the question detail screen reached through the question lookup screen. lookUp opens the
 * lookup through ARouter, enters an id, taps the button and returns the next started activity. The
 * tests cover showing the answer and explanation on tap and opening a related question, and
 * refusing a blank or unknown id. The last test collects a question as user 1002, confirms through
 * a direct AddShouCang call that the server already holds it, then removes the stored user and
 * expects the re-login toast.
 */
package com.lanrozo.z_home.News;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_home.HomeHost;
import com.lanrozo.z_home.Net.HomeRequestServiceFactory;
import com.lanrozo.z_home.R;

import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * Does not call HomeHost.start, so each test calls it first. The return value is whatever
     * started next, and callers check its type or the toasts themselves.
     */
    private Activity lookUp(String id) throws Exception {
        Activity lookup = HomeHost.open(ARouter.getInstance().build("/Home/ExamineQuestionsActivity"));
        ((EditText) lookup.findViewById(R.id.ExamineQuestions_EditText)).setText(id);
        lookup.findViewById(R.id.ExamineQuestions_But).performClick();
        return Host.next();
    }

    @Test
    public void aQuestionLookedUpByIdShowsItsAnswerAndExplanationOnTap() throws Exception {
        HomeHost.start();
        Activity news = lookUp("50001");
        assertTrue(news instanceof NewsActivity);
        assertTrue(HomeHost.shows(news, "试卷名称：2026年下半年信息系统项目管理师综合知识"));
        assertTrue(HomeHost.shows(news, "对项目范围进行正式验收"));
        // The answer block starts GONE and must appear only after News_But is tapped.
        assertEquals(View.GONE, news.findViewById(R.id.News_Answer).getVisibility());
        news.findViewById(R.id.News_But).performClick();
        assertTrue(HomeHost.shows(news, "参考答案：B(仅供参考)"));
        assertTrue(HomeHost.shows(news, "确认范围是正式验收"));
        // a related question of the same exam opens in its turn
        HomeHost.tap(news, "关键路径法中");
        Activity related = Host.next();
        assertTrue(HomeHost.shows(related, "对项目范围进行正式验收"));
    }

    @Test
    public void anEmptyOrUnknownIdIsRefused() throws Exception {
        HomeHost.start();
        Activity lookup = HomeHost.open(ARouter.getInstance().build("/Home/ExamineQuestionsActivity"));
        ((EditText) lookup.findViewById(R.id.ExamineQuestions_EditText)).setText("  ");
        lookup.findViewById(R.id.ExamineQuestions_But).performClick();
        assertEquals("查询id不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(Host.next());
        // A well-formed but unknown id passes the local check, so its refusal comes back from the
        // request as a toast that must be awaited.
        lookUp("12345");
        assertTrue(Host.idleUntil(() -> "未找到该试题".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void collectingAQuestionIsKeptForTheUserOnce() throws Exception {
        HomeHost.start();
        Host.signIn("1002");
        Activity news = lookUp("60001");
        assertTrue(HomeHost.shows(news, "项目章程由"));
        news.findViewById(R.id.News_But).performClick();
        news.findViewById(R.id.tv_collection).performClick();
        assertTrue(Host.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // the server keeps it: collecting it again answers 4 (already collected)
        int[] state = {-1};
        HomeRequestServiceFactory.AddShouCang(news, "60001", new RequestObserver.RequestObserverNext<AllDataState>() {
            @Override
            public void Next(AllDataState o) {
                state[0] = o.getState();
            }

            @Override
            public void onError() {
            }

            @Override
            public void getDisposable(Disposable d) {
            }
        });
        assertTrue(Host.idleUntil(() -> state[0] == 4, 5000));
        // Removing the stored user and resetting toasts ensures the awaited message comes from
        // this last tap and not an earlier one.
        UserFule.RemoveUser(RuntimeEnvironment.getApplication());
        ShadowToast.reset();
        news.findViewById(R.id.tv_collection).performClick();
        assertTrue(Host.idleUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }
}
