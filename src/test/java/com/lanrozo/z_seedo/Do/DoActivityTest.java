package com.lanrozo.z_seedo.Do;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.StartConfig;
import com.lanrozo.z_seedo.ChooseResult.ChooseResultActivity;
import com.lanrozo.z_seedo.R;
import com.lanrozo.z_seedo.SeeDoHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        StartConfig.save();
        Host.signIn("1001");
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** Ticks option letter of sub-question row on page i. */
    static void pick(ViewPager pager, int i, int row, String letter) {
        RecyclerView options = SeeDoHost.page(pager, i).findViewById(R.id.DoPage_Exam_RecyclerView);
        View item = SeeDoHost.row(options, row);
        int id = letter.equals("A") ? R.id.DoPage_Exam_RadioButton_A : letter.equals("B") ? R.id.DoPage_Exam_RadioButton_B
                : letter.equals("C") ? R.id.DoPage_Exam_RadioButton_C : R.id.DoPage_Exam_RadioButton_D;
        item.findViewById(id).performClick();
        Host.idle();
    }

    @Test
    public void answeringAPaperAndHandingItInShowsTheScoreReport() throws Exception {
        RouteActivity.getDoActivity1("模拟卷（一）", "8101", "1");
        DoActivity a = (DoActivity) Host.next();
        TextView sum = a.findViewById(R.id.Do_Exam_Sum);
        ViewPager pager = a.findViewById(R.id.Do_Exam_ViewPager);
        assertTrue(Host.idleUntil(() -> "0/4".equals(sum.getText().toString()), 5000));
        assertEquals("系统集成项目管理工程师综合知识模拟卷（一）", SeeDoHost.text(a, R.id.Do_Exam_Title));
        assertTrue(SeeDoHost.text(SeeDoHost.page(pager, 0), R.id.DoPage_Exam_Content).contains("关于项目章程"));

        pick(pager, 0, 0, "C");
        assertEquals(1, pager.getCurrentItem());
        pick(pager, 1, 0, "A");
        pick(pager, 2, 0, "A");
        pick(pager, 3, 0, "B");
        assertEquals("3/4", sum.getText().toString());
        pick(pager, 3, 1, "D");
        assertEquals("4/4", sum.getText().toString());

        a.findViewById(R.id.Do_Exam_Submit).performClick();
        ChooseResultActivity report = (ChooseResultActivity) Host.next();
        assertEquals("3", SeeDoHost.text(report, R.id.ChooseResult_Points));
        assertTrue(SeeDoHost.text(report, R.id.ChooseResult_CorrectSum).contains("3/共4道"));
        assertEquals("模拟卷（一）", report.getTitlesz());
        RecyclerView right = report.findViewById(R.id.ChooseResult_RecyclerCorrect);
        RecyclerView wrong = report.findViewById(R.id.ChooseResult_RecyclerError);
        assertEquals("[1, 3, 4]", ((BaseQuickAdapter<?, ?>) right.getAdapter()).getData().toString());
        assertEquals("[2]", ((BaseQuickAdapter<?, ?>) wrong.getAdapter()).getData().toString());
        assertTrue(a.isFinishing());
    }
}
