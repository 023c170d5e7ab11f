/*
 * Robolectric test of the user's own comments, shown under five tabs by where they were written.
 * The first view shows user 1001's discussion posts and leaves out another user's. Selecting the
 * fourth tab, index 3, swaps those for a course comment.
 */
package com.lanrozo.z_me.MyComment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_me.MeScreens;
import com.lanrozo.z_me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The comments the user wrote, by the part of the app they were written in. */
@RunWith(RobolectricTestRunner.class)
public class MyCommentActivityTest {

    private Activity comments;

    @After
    public void tearDown() {
        MeScreens.tearDown(comments);
    }

    @Test
    public void showsTheUsersCommentsAndFiltersThemByTab() throws Exception {
        Host.backend();
        Host.signIn("1001");
        RouteActivity.getMyCommentActivity();
        comments = MeScreens.next();
        assertTrue(comments instanceof MyCommentActivity);
        View root = comments.getWindow().getDecorView();
        assertTrue(MeScreens.shows(root, "第11条讨论"));
        // Comment 12 belongs to another user, so it must not show on the default tab.
        assertNull("another user's comment", MeScreens.find(root, "第12条讨论"));

        TabLayout tabs = comments.findViewById(R.id.tl_top);
        assertEquals(5, tabs.getTabCount());
        // Tab indexes start at 0, so index 3 is the fourth of the five tabs.
        tabs.getTabAt(3).select();
        assertTrue(MeScreens.shows(root, "课程讲得很清楚，推荐。"));
        // After switching tabs the discussion post is no longer shown, so the tab filters the list
        // and does not add to it.
        assertNull(MeScreens.find(root, "第11条讨论"));
    }
}
