/*
 * Checks the in-app web page screen, with the test playing the web engine's part by calling the
 * WebViewClient and WebChromeClient callbacks a real engine would. It covers how a relative
 * address is completed and how the page title and progress reach the header. It also covers the
 * share popup, which followed links start native screens instead of loading, and how back steps
 * through the page history before closing. A user is signed in only where a test needs the user's
 * token.
 */
package com.lanrozo.z_webpage.Page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.WangKao.CourseDetail.CourseDetailA;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_login_registered.Login.LoginActivity;
import com.lanrozo.z_pay.Pay.PayActivity;
import com.lanrozo.z_webpage.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The in-app web page: loading, title and share, links that open native screens, back. */
@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {

    @Before
    public void setUp() throws Exception {
        // No user is signed in by default, so the live-class test meets the login screen.
        Host.backend();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** Opens a page as the app's 43 callers do (RouteActivity.getPageActivity(url)). */
    private static Activity openPage(String url) throws Exception {
        RouteActivity.getPageActivity(url);
        Activity a = Host.next();
        assertTrue(a instanceof PageActivity);
        return a;
    }

    private static WebView web(Activity a) {
        return a.findViewById(R.id.Page_WebView);
    }

    /** The web engine's part: the page asks to go to url (a tapped link). */
    private static void follow(Activity a, String url) {
        WebViewClient client = shadowOf(web(a)).getWebViewClient();
        // shouldOverrideUrlLoading must return true for every link followed here, even one the
        // screen then loads itself.
        assertTrue(client.shouldOverrideUrlLoading(web(a), url));
        Host.idle();
    }

    @Test
    public void loadsASiteAddressFromTheBackendShowsItsTitleAndShares() throws Exception {
        Activity a = openPage("kefu.html");
        // A relative address is prefixed with the backend's base address before loading.
        String url = RetrofitServiceManager.IP + "kefu.html";
        assertEquals(url, shadowOf(web(a)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, a.findViewById(R.id.Include_Title_Share).getVisibility());

        // the web engine's part: the page starts, tells its title and finishes
        shadowOf(web(a)).getWebViewClient().onPageStarted(web(a), url, null);
        shadowOf(web(a)).getWebChromeClient().onReceivedTitle(web(a), "在线客服");
        // The received title replaces the header text, and progress 100 hides the progress bar.
        shadowOf(web(a)).getWebChromeClient().onProgressChanged(web(a), 100);
        assertEquals("在线客服", ((TextView) a.findViewById(R.id.Include_Title_Text)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.Page_ProgressBar).getVisibility());

        a.findViewById(R.id.Include_Title_Share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(com.lanrozo.z_common.R.id.tv_share_wechat).performClick();
        // With no WeChat client in the test environment, sharing there ends in this toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recognisedLinksOpenTheirScreensAndOthersLoadInThePage() throws Exception {
        Host.signIn("1001");
        Activity a = openPage("https://m.lanrozo.com/index.html");

        follow(a, "https://m.lanrozo.com/pay/?type=2&yh=0");
        Activity pay = Host.next();
        assertTrue(pay instanceof PayActivity);
        // The type query parameter arrives as an int extra, and the signed-in user's token is
        // passed along with it.
        assertEquals(2, pay.getIntent().getIntExtra("type", 0));
        assertEquals("tok-1001", pay.getIntent().getStringExtra("token"));

        follow(a, "https://m.lanrozo.com/course/Content.aspx?id=9001");
        Activity course = Host.next();
        assertTrue(course instanceof CourseDetailA);
        // The id in the course link's query reaches the course screen as the int 9001.
        assertEquals(9001, ((CourseDetailA) course).getId());

        follow(a, "tel:4000000000");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());

        String news = RetrofitServiceManager.IP + "news/show.aspx?id=7";
        // A page of the backend's own site loads in the same web view, and no screen is started.
        follow(a, news);
        assertEquals(news, shadowOf(web(a)).getLastLoadedUrl());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aLiveClassLinkNeedsLoginAndBackLeavesThePageHistoryFirst() throws Exception {
        Activity a = openPage("https://m.lanrozo.com/index.html");
        follow(a, "https://m.lanrozo.com/zhibo/play.aspx?vsid=12");
        assertTrue(Host.next() instanceof LoginActivity);

        // Back steps the web history while the page can go back, counted once. With no history
        // left, back finishes the screen.
        shadowOf(web(a)).setCanGoBack(true);
        a.onBackPressed();
        assertEquals(1, shadowOf(web(a)).getGoBackInvocations());
        shadowOf(web(a)).setCanGoBack(false);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
