/*
 * Robolectric tests that drive the app from its launch screen to the main screen. startToMain is
 * shared by all three tests: it accepts the consent dialog, runs the clock past the countdown and
 * returns the activity started next. Each test prepares the backend before calling it. One test
 * checks the five-tab pager and the home content, one makes the home request fail and expects its
 * message as a toast, and one only needs the countdown to reach main when the provider cannot be
 * reached. tearDown resets Glide and ARouter after every test.
 */
package com.lanrozo.WangKao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.WangKao.Main.MainActivity;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_day.Day.DayFragment;
import com.lanrozo.z_day.ExamPoints.ExamPointsFragment;
import com.lanrozo.z_exam.Course.CourseFragment;
import com.lanrozo.z_home.Home.HomeFragment;
import com.lanrozo.z_me.Me.MeFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @After
    public void tearDown() {
        // Glide and ARouter keep process-wide singletons, so they are reset here to let the next
        // test's launch build them again.
        Glide.tearDown();
        // ARouter only honours destroy in debug mode, so debug is switched on first.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** First run: consent, countdown, the main screen with its five tabs, home filled from the backend. */
    private Activity startToMain() throws Exception {
        Activity welcome = Host.launch();
        assertTrue(welcome instanceof WelcomeActivity);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("consent dialog", consent);
        assertTrue(consent.isShowing());
        TextView sure = consent.findViewById(R.id.btnSure);
        assertEquals("同意", sure.getText().toString());
        sure.performClick();
        // The condition is never true, so this just runs the looper for the whole 500 ms budget
        // and lets the work from the click settle; its false result is ignored.
        Host.idleUntil(() -> false, 500);
        // Moving the clock four seconds takes the welcome screen past its countdown, after which
        // it must be finishing and have started the next screen.
        Host.advance(Duration.ofSeconds(4));
        assertTrue(welcome.isFinishing());
        // Host.next hands back the activity that the welcome screen started.
        Activity main = Host.next();
        assertTrue(main instanceof MainActivity);
        return main;
    }

    @Test
    public void firstRunAsksConsentThenCountsDownToTheFiveTabsWithTheHomeFilled() throws Exception {
        Host.backend();
        Activity main = startToMain();
        ViewPager pager = main.findViewById(R.id.Main_ViewPager);
        assertEquals(5, pager.getAdapter().getCount());
        List<Class<?>> created = new ArrayList<>();
        // Only fragments that already have a view are counted, so the check covers tabs that were
        // created, not only registered in the adapter.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) {
                created.add(f.getClass());
            }
        }
        assertTrue(created.containsAll(Arrays.asList(HomeFragment.class, ExamPointsFragment.class, DayFragment.class,
                CourseFragment.class, MeFragment.class)));
        // the first module of the seed home
        assertTrue(Host.idleUntil(() -> shows(main, "距离2027年上半年软考还有"), 5000));
    }

    @Test
    public void aFailingBackendShowsItsMessage() throws Exception {
        // The home request on this path is set to answer with code 1 and this message, which the
        // test then expects to see as a toast.
        Host.backend().fail("appcode/firstpage2.ashx", 1, "首页维护中");
        try {
            startToMain();
            assertTrue(Host.idleUntil(() -> "首页维护中".equals(ShadowToast.getTextOfLatestToast()), 5000));
        } finally {
            // Clearing the failure with nulls sits in finally so it runs even when an assertion
            // above throws.
            Host.backend().fail("appcode/firstpage2.ashx", null, null);
        }
    }

    @Test
    public void anUnreachableProviderStillCountsDownToMain() throws Exception {
        Host.backend();
        // PROVIDER is a static field, so every later request in this test goes to a closed
        // loopback address and fails to connect; the test passes as long as startToMain still
        // returns.
        RetrofitServiceManager.PROVIDER = Host.closedLoopbackUrl();
        startToMain();
    }

    /**
     * Searches every view under the window's decor view; with FIND_VIEWS_WITH_TEXT a TextView
     * matches when its text contains the string, ignoring case.
     */
    private static boolean shows(Activity a, String text) {
        List<View> found = new ArrayList<>();
        // The cast is needed because findViewsWithText takes an ArrayList rather than a List.
        a.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
