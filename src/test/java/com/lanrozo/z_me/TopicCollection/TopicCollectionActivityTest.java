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

/** J27 (the favourites screen of this package): the collected questions by source, removing one. */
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
        Host.signIn("1001");
        RouteActivity.getTopicCollectionActivity();
        favourites = MeScreens.next();
        assertTrue(favourites instanceof TopicCollectionActivity);
        assertTrue(MeScreens.shows(favourites, "WBS的最底层称为？"));
        assertTrue(MeScreens.shows(favourites, "变更控制委员会的职责是？"));
        assertNull(MeScreens.find(favourites.getWindow().getDecorView(), "风险登记册首次产生于哪个过程？"));

        View row = (View) MeScreens.find(favourites.getWindow().getDecorView(), "变更控制委员会的职责是？").getParent();
        row.findViewById(R.id.TopicCollection_Item_Collection).performClick();
        assertTrue(Host.idleUntil(() -> MeScreens.find(favourites.getWindow().getDecorView(), "变更控制委员会的职责是？") == null, 5000));

        RouteActivity.getTopicCollectionActivity();
        again = MeScreens.next();
        assertTrue(MeScreens.shows(again, "WBS的最底层称为？"));
        assertNull(MeScreens.find(again.getWindow().getDecorView(), "变更控制委员会的职责是？"));
        MeScreens.tap(again, "全部收藏");
        assertTrue(MeScreens.shows(again, "风险登记册首次产生于哪个过程？"));
    }
}
