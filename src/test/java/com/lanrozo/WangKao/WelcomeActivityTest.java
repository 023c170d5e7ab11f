package com.lanrozo.WangKao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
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
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void firstRunAsksConsentThenCountsDownToTheFiveTabs() throws Exception {
        RetrofitServiceManager.PROVIDER = Host.closedLoopbackUrl();
        new RetrofitServiceManager(Host.closedLoopbackUrl());
        Activity welcome = Host.launch();
        assertTrue(welcome instanceof WelcomeActivity);

        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("consent dialog", consent);
        assertTrue(consent.isShowing());
        TextView sure = consent.findViewById(R.id.btnSure);
        assertEquals("同意", sure.getText().toString());
        sure.performClick();
        // the provider is unreachable: the failure path still starts the countdown
        Host.idleUntil(() -> false, 500);
        Host.advance(Duration.ofSeconds(4));
        assertTrue(welcome.isFinishing());

        Activity main = Host.next();
        assertTrue(main instanceof MainActivity);
        ViewPager pager = main.findViewById(R.id.Main_ViewPager);
        assertEquals(5, pager.getAdapter().getCount());
        List<Class<?>> created = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) {
                created.add(f.getClass());
            }
        }
        assertTrue(created.contains(HomeFragment.class));
        assertTrue(created.contains(ExamPointsFragment.class));
        assertTrue(created.contains(DayFragment.class));
        assertTrue(created.contains(CourseFragment.class));
        assertTrue(created.contains(MeFragment.class));
    }
}
