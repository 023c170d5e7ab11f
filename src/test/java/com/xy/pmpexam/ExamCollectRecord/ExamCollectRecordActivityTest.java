/*
 * Robolectric tests of the favourites screen, reached the way the menus reach it: a type 2
 * navigation item is routed through SimpleUtils.route, and Host.next hands back the activity that
 * was started. Each test that expects favourites signs a user in through Host first, because
 * without a stored user the route ends on the login screen. Conditions are polled with
 * Host.idleUntil and a 5000 limit. Its boolean result is asserted, so data that has not arrived
 * within that window fails the test.
 */
package com.xy.pmpexam.ExamCollectRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.Model.NavigationbarModel;
import com.lanrozo.z_common.StartConfig;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.xy.pmpexam.PmpHost;
import com.xy.pmpexam.R;
import com.xy.pmpexam.fragment.ChoiceContentF;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamCollectRecordActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        StartConfig.save();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        // ARouter's destroy takes effect only in debug mode, so debug is switched on first.
        // Together with Glide.tearDown, this resets library singletons that would otherwise
        // outlive the test.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** The favourites as the question-bank and "me" menus open them (a type 2 menu item). */
    private static Activity favourites() throws Exception {
        SimpleUtils.route(new Gson().fromJson("{\"type\":2,\"name\":\"我的收藏\"}", NavigationbarModel.class), RuntimeEnvironment.getApplication());
        return Host.next();
    }

    private static int pages(Activity a) {
        ViewPager pager = a.findViewById(R.id.record_pager);
        // A pager with no adapter yet counts as zero pages, so polling on this value works before
        // the list has loaded.
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Test
    public void showsEachKindOfFavouriteAndRemovesOne() throws Exception {
        Host.signIn("1103");
        Activity a = favourites();
        assertEquals(ExamCollectRecordActivity.class, a.getClass());
        ViewPager pager = a.findViewById(R.id.record_pager);
        assertTrue(Host.idleUntil(() -> pages(a) == 1, 5000));
        ChoiceContentF first = PmpHost.page(pager, 0);
        assertEquals(930101, first.currentBean.getTid());
        // Favourites open with the explanation block and the collect button both hidden.
        assertEquals(View.GONE, first.getView().findViewById(R.id.ll_parsing).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_shoucang).getVisibility());

        a.findViewById(R.id.ll_right).performClick();                     // 软题库
        assertTrue(Host.idleUntil(() -> pages(a) == 1
                && PmpHost.page(pager, 0).currentBean.getTid() == 940102, 5000));
        // The other bank holds a single favourite, so removing it must leave the no-data view
        // rather than another page.
        a.findViewById(R.id.ll_delete).performClick();
        PmpHost.confirm();
        assertTrue(Host.idleUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(Host.idleUntil(() -> a.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void aQuestionCollectedInAPaperIsAmongTheFavourites() throws Exception {
        Host.signIn("1002");
        Activity exam = PmpHost.start(PmpHost.chooser(0, 1, 7101, 0, "", 0), 0);
        // Collecting from inside paper 7101 must make its question the one favourite this user
        // has, since the list then has exactly one page.
        exam.findViewById(R.id.ll_shoucang).performClick();
        assertTrue(Host.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 5000));

        Activity a = favourites();
        assertTrue(Host.idleUntil(() -> pages(a) == 1, 5000));
        assertEquals(910101, PmpHost.page(a.findViewById(R.id.record_pager), 0).currentBean.getTid());
    }

    @Test
    public void signedOutTheFavouritesAskToSignIn() throws Exception {
        UserFule.RemoveUser(RuntimeEnvironment.getApplication());
        Activity a = favourites();
        // Without a stored user, the route is diverted to the login activity and a sign-in toast
        // is shown.
        assertEquals("com.lanrozo.z_login_registered.WeiXinLogin.WeiXinLoginActivity", a.getClass().getName());
        assertEquals("暂未登录，请先登录！", ShadowToast.getTextOfLatestToast());
    }
}
