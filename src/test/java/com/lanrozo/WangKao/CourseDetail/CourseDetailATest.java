/*
 * Robolectric tests that drive the course detail screen against the backend prepared in setUp.
 * Each test opens a course by id through the route, then waits for its title or an error toast. It
 * then checks the shown fields, the tab switching and what the buy button starts. Sign-in decides
 * the buy path: a signed-in user reaches the pay screen with the order in its extras, a signed-out
 * one gets a toast and the login screen, and a product sold on a page opens that page instead.
 */
package com.lanrozo.WangKao.CourseDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.lanrozo.WangKao.R;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_login_registered.WeiXinLogin.WeiXinLoginActivity;
import com.lanrozo.z_pay.Pay.PayActivity;
import com.lanrozo.z_webpage.Page.PageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A course or product: its detail, its tabs, and buying it (which ends at the pay screen, unpaid). */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailATest {

    @Before
    public void setUp() throws Exception {
        // Each test gets the backend prepared here before any screen is opened.
        Host.backend();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        // openDebug comes first because ARouter only lets destroy run in debug mode, and destroy
        // clears its singleton so the next test starts fresh.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** Opens a product as a course link in a web page does (RouteActivity.getCourseDetailA(id)). */
    private static Activity openCourse(int id) throws Exception {
        // Routing only starts the activity; Host.next() hands back the activity that start
        // produced, so a wrong route fails the instanceof check.
        RouteActivity.getCourseDetailA(id);
        Activity a = Host.next();
        assertTrue(a instanceof CourseDetailA);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Activity loaded(int id) throws Exception {
        Activity a = openCourse(id);
        // A non-empty title is taken as the sign that the detail answer has been bound, so callers
        // read the other fields right after; the wait is capped at 5000 ms.
        assertTrue(Host.idleUntil(() -> text(a, R.id.tv_course_title).length() > 0, 5000));
        return a;
    }

    @Test
    public void showsACourseItsTabsAndBuysItOnThePayScreen() throws Exception {
        Host.signIn("1001");
        Activity a = loaded(9001);
        assertEquals("系统集成项目管理工程师精讲课程", text(a, R.id.tv_course_title));
        assertEquals("¥199", text(a, R.id.tv_price));
        assertEquals("¥399", text(a, R.id.tv_original_price));
        // The flags are masked rather than compared whole, because other paint flags can be set
        // alongside the strike-through.
        assertTrue((((TextView) a.findViewById(R.id.tv_original_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("覆盖综合知识、案例分析和论文三个科目。", text(a, R.id.tv_content));
        // each opening counts towards the heat
        assertEquals(Integer.parseInt(text(a, R.id.tv_course_heat)) + 1, Integer.parseInt(text(loaded(9001), R.id.tv_course_heat)));

        TabLayout tabs = a.findViewById(R.id.tab);
        // Tab 1 swaps the text view's content for the syllabus, which starts at chapter 1.
        tabs.getTabAt(1).select();
        assertTrue(text(a, R.id.tv_content).startsWith("第1章 信息化发展"));
        // Tab 3 loads comments into the recycler and hides the text view; the wait covers the
        // comment request.
        tabs.getTabAt(3).select();
        RecyclerView comments = a.findViewById(R.id.CommentsAll_Recycler);
        assertTrue(Host.idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() > 0, 5000));
        assertEquals(View.GONE, a.findViewById(R.id.tv_content).getVisibility());
        // The extra idle lets the recycler lay out, so position 0 has a view holder to read.
        Host.idle();
        assertEquals("课程讲得很清楚，推荐。", ((TextView) comments.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.Comments_Content)).getText().toString());

        // Signed in as 1001, buying starts the pay screen with the order as intent extras: type 7,
        // pay kind "course", goods id c-301 and the token tok-1001 that goes with that user.
        a.findViewById(R.id.tv_buy).performClick();
        Activity pay = Host.next();
        assertTrue(pay instanceof PayActivity);
        Intent order = pay.getIntent();
        assertEquals(7, order.getIntExtra("type", 0));
        assertEquals("course", order.getStringExtra("pay"));
        assertEquals("c-301", order.getStringExtra("goods"));
        assertEquals("tok-1001", order.getStringExtra("token"));
    }

    @Test
    public void buyingNeedsLogin() throws Exception {
        Activity a = loaded(9001);
        // No signIn here, so buying shows the no-login toast and opens login; the "me" icon also
        // leads to login, and neither finishes the detail screen.
        a.findViewById(R.id.tv_buy).performClick();
        assertEquals("暂未登录，请先登录！", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.next() instanceof WeiXinLoginActivity);
        a.findViewById(R.id.iv_jump_me).performClick();
        assertTrue(Host.next() instanceof WeiXinLoginActivity);
        assertTrue(!a.isFinishing());
    }

    @Test
    public void aProductSoldOnAPageOpensThatPageFromTheBackend() throws Exception {
        Host.signIn("1002");
        Activity a = loaded(9002);
        a.findViewById(R.id.tv_buy).performClick();
        Activity page = Host.next();
        assertTrue(page instanceof PageActivity);
        WebView web = page.findViewById(R.id.Page_WebView);
        assertEquals(RetrofitServiceManager.IP + "shop/mianshou.aspx?id=9002", shadowOf(web).getLastLoadedUrl());
        assertTrue(Host.page(shadowOf(web).getLastLoadedUrl()).contains("¥1280（原价¥1980）</p><p>三天面授冲刺。"));
    }

    @Test
    public void anUnknownProductShowsTheServersMessage() throws Exception {
        // An id the backend does not know never fills the title, so this test waits on the
        // server's toast instead of using loaded().
        openCourse(9999);
        assertTrue(Host.idleUntil(() -> "课程不存在或已下架".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }
}
