/*
 * Checks the look mode of the exam screen, which shows each question's reference answer, and the
 * countdown of a timed paper. A section of each page stays gone until an option is tapped. The
 * analysis panel opens from a card on the page and loads its text afterwards.
 */
package com.lanrozo.z_seedo.See;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.StartConfig;
import com.lanrozo.z_seedo.R;
import com.lanrozo.z_seedo.SeeDoHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeeActivityTest {

    @Before
    public void setUp() throws Exception {
        SeeDoHost.freshProcess();
        Host.backend();
        StartConfig.save();
        Host.signIn("1002");
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void lookModeShowsTheAnswerAndItsAnalysis() throws Exception {
        RouteActivity.getSeeActivity1("真题", "8104", "1");
        SeeActivity a = (SeeActivity) Host.next();
        // The title appearing marks the paper as loaded, and the timing view is visible in this
        // mode as well.
        assertTrue(Host.idleUntil(() -> "2023年下半年系统集成项目管理工程师真题".equals(SeeDoHost.text(a, R.id.See_Exam_Title)), 5000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.See_Exam_Timing).getVisibility());
        ViewPager pager = a.findViewById(R.id.See_Exam_ViewPager);
        View first = SeeDoHost.page(pager, 0);
        assertEquals("[参考答案] B", SeeDoHost.text(first, R.id.SeePage_TrueAnswer));
        assertEquals("[参考答案] D", SeeDoHost.text(SeeDoHost.page(pager, 1), R.id.SeePage_TrueAnswer));
        // SeePage_Linear starts gone and becomes visible once option A of the first row is tapped.
        assertEquals(View.GONE, first.findViewById(R.id.SeePage_Linear).getVisibility());

        RecyclerView options = first.findViewById(R.id.SeePage_Exam_RecyclerView);
        SeeDoHost.row(options, 0).findViewById(R.id.DoPage_Exam_RadioButton_A).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.SeePage_Linear).getVisibility());

        first.findViewById(R.id.SeePage_CardView).performClick();
        // The panel is the third child of SeePage_Layout. Its analysis text arrives after the tap,
        // hence the wait.
        View panel = ((ViewGroup) first.findViewById(R.id.SeePage_Layout)).getChildAt(2);
        assertEquals(View.VISIBLE, panel.getVisibility());
        TextView analysis = panel.findViewById(com.lanrozo.z_comments.R.id.Comments_Parsing);
        assertTrue(Host.idleUntil(() -> analysis.getText().toString().contains("赶工通过增加资源压缩工期"), 5000));
    }

    @Test
    public void aTimedExamCountsDownFromItsOwnExamTime() throws Exception {
        // paper 7011 lasts 90 minutes
        RouteActivity.getSeeActivity1("真题", "7011", "1");
        SeeActivity a = (SeeActivity) Host.next();
        assertTrue(Host.idleUntil(() -> SeeDoHost.text(a, R.id.See_Exam_Timing).startsWith("剩余时间："), 5000));
        String timing = SeeDoHost.text(a, R.id.See_Exam_Timing);
        // The pattern accepts 90 : 0 right after the start, or 89 : N if a tick passed while
        // waiting, so the count must begin from this paper's own length.
        assertTrue(timing, timing.matches("剩余时间：(90 : 0|89 : \\d+) 分钟"));
    }
}
