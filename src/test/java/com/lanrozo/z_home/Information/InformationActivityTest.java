/*
 * Opens article 101 by route with a key and checks its title, date and source line, body, a topic
 * link from the stored public configuration, and a related article. A second test passes the same
 * id with a non-matching key and waits for the refusal toast.
 */
package com.lanrozo.z_home.Information;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_home.HomeHost;
import com.lanrozo.z_home.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class InformationActivityTest {

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void anArticleShowsItsBodyAndOpensARelatedOne() throws Exception {
        HomeHost.start();
        // The second argument must match the article; the refusal test passes r999 with the same
        // id.
        RouteActivity.getInformationActivity(101, "r101");
        Activity article = Host.next();
        assertTrue(HomeHost.shows(article, "2027年上半年信息系统项目管理师报名时间公布"));
        assertTrue(HomeHost.shows(article, "2026-12-01    来源：示例站"));
        assertTrue(HomeHost.shows(article, "报名将于3月中旬开始"));
        article.findViewById(R.id.Information_Album1).performClick(); // the public configuration's topic
        // The topic view starts a screen with a url extra, and Host.page returns that page's
        // content.
        assertTrue(Host.page(Host.next().getIntent().getStringExtra("url")).contains("论文写作的五个要点"));
        HomeHost.tap(article, "信息系统项目管理师报考条件解读");
        Activity related = Host.next();
        assertTrue(related instanceof InformationActivity);
        assertTrue(HomeHost.shows(related, "不设学历与资历门槛"));
    }

    @Test
    public void anArticleAskedForWithTheWrongKeyIsRefused() throws Exception {
        HomeHost.start();
        RouteActivity.getInformationActivity(101, "r999");
        Host.next();
        // The toast follows the asynchronous request, so the test idles for it instead of reading
        // it at once.
        assertTrue(Host.idleUntil(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }
}
