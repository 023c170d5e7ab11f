/*
 * Opens the favourites screen as user 1103, whose first bank lists a question with reference
 * answer A but not the other bank's question. The question is removed through the collect toggle
 * in its own row, and once it has gone from the screen, a freshly routed screen is checked on the
 * 软题库收藏 tab: that bank's question shows and the removed question is still missing.
 */
package com.lanrozo.z_me.TopicCollection;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.StartConfig;
import com.lanrozo.z_me.MeScreens;
import com.lanrozo.z_me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The favourites screen of this package: the questions collected in the exam engine, by bank; removing one. */
@RunWith(RobolectricTestRunner.class)
public class TopicCollectionActivityTest {

    private Activity favourites, again;

    @After
    public void tearDown() {
        MeScreens.tearDown(favourites, again);
    }

    @Test
    public void aRemovedFavouriteIsGoneForGood() throws Exception {
        Host.backend();
        StartConfig.save();
        Host.signIn("1103");
        RouteActivity.getTopicCollectionActivity();
        favourites = MeScreens.next();
        assertTrue(favourites instanceof TopicCollectionActivity);
        assertTrue(MeScreens.shows(favourites, "关键路径上活动的总浮动时间通常为？"));
        assertTrue(MeScreens.shows(favourites, "参考答案：A"));
        // Only the first bank is shown at first, so the other bank's question is absent.
        assertNull(MeScreens.find(favourites.getWindow().getDecorView(), "风险一定是负面的。"));

        // The text view's parent is taken as the row, so the toggle found in it belongs to this
        // question and not to another row.
        View row = (View) MeScreens.find(favourites.getWindow().getDecorView(), "关键路径上活动的总浮动时间通常为？").getParent();
        row.findViewById(R.id.TopicCollection_Item_Collection).performClick();
        // Removal goes through the server; the test waits for up to 5000 ms for the text to leave
        // the screen.
        assertTrue(Host.idleUntil(() -> MeScreens.find(favourites.getWindow().getDecorView(), "关键路径上活动的总浮动时间通常为？") == null, 5000));

        // A new screen from the route shows that the removal was stored rather than only hidden on
        // the old screen.
        RouteActivity.getTopicCollectionActivity();
        again = MeScreens.next();
        MeScreens.tap(again, "软题库收藏");
        assertTrue(MeScreens.shows(again, "风险一定是负面的。"));
        assertNull(MeScreens.find(again.getWindow().getDecorView(), "关键路径上活动的总浮动时间通常为？"));
    }
}
