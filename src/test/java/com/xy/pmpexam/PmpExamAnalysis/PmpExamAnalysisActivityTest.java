/*
 * Robolectric tests of the analysis screen. PmpHost.submitted answers and submits a paper in one
 * step and returns an array whose first entry is the sid passed to
 * RouteActivity.getPmpExamAnalysisActivity. PmpHost.loaded then waits for the pages. Open
 * questions take another path: submitting a paper that has them lands on the analysis directly.
 * There each open question is scored by hand, and that score carries into the result report.
 */
package com.xy.pmpexam.PmpExamAnalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.StartConfig;
import com.xy.pmpexam.PmpHost;
import com.xy.pmpexam.R;
import com.xy.pmpexam.fragment.ChoiceContentF;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PmpExamAnalysisActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        StartConfig.save();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        // ARouter destroys only in debug mode, so debug is enabled first.
        ARouter.getInstance().destroy();
    }

    private static String text(ChoiceContentF f, int id) {
        // Reads a text view from a page fragment's own view, so the fragment must already have
        // been created.
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void theFullAnalysisShowsEveryAnswerWithItsExplanation() throws Exception {
        Host.signIn("1102");
        // Answers by page: B and C are right, A on the A、C multiple choice is wrong, and 0 on the
        // true-false is wrong.
        int[] paper = PmpHost.submitted(7201, "B", "A", "0", "C");
        RouteActivity.getPmpExamAnalysisActivity(paper[0], 0);
        Activity a = Host.next();
        PmpHost.loaded(a);
        assertEquals(4, PmpHost.pages(a));
        ChoiceContentF multi = PmpHost.page(a.findViewById(R.id.vp_choice_content), 1);
        assertEquals(View.VISIBLE, multi.getView().findViewById(R.id.ll_parsing).getVisibility());
        assertEquals("A、C", text(multi, R.id.tv_answer));
        assertEquals("A", text(multi, R.id.tv_user_answer));
        // The explanation text arrives after the page is shown, hence the polling.
        assertTrue(Host.idleUntil(() -> text(multi, R.id.tv_parsing_content).contains("项目管理计划包括"), 5000));
    }

    @Test
    public void aBlankTrueFalseAnswerShowsAsNone() throws Exception {
        Host.signIn("1102");
        int[] paper = PmpHost.submitted(7201, "B", "A", "", "C");
        RouteActivity.getPmpExamAnalysisActivity(paper[0], 0);
        Activity a = Host.next();
        PmpHost.loaded(a);
        ChoiceContentF trueFalse = PmpHost.page(a.findViewById(R.id.vp_choice_content), 2);
        // An empty true-false answer is shown as the none text rather than left blank.
        assertEquals("无", text(trueFalse, R.id.tv_user_answer));
    }

    @Test
    public void openQuestionsAreSelfScoredAfterSubmitting() throws Exception {
        Host.signIn("1102");
        Activity exam = PmpHost.start(PmpHost.chooser(0, 1, 7203, 0, "", 0), 0);
        ViewPager pager = exam.findViewById(R.id.vp_choice_content);
        PmpHost.option(PmpHost.page(pager, 0), 1).performClick();          // B: right
        ((EditText) PmpHost.option(PmpHost.page(pager, 1), 0).findViewById(R.id.edit_text)).setText("计划未评审，缺少监控");
        exam.findViewById(R.id.ll_answer_card).performClick();
        PmpHost.popup().findViewById(R.id.tv_submit).performClick();

        // open questions: the analysis by answer id, where they are scored
        Activity a = Host.next();
        assertEquals(PmpExamAnalysisActivity.class, a.getClass());
        PmpHost.loaded(a);
        ChoiceContentF open = PmpHost.page(a.findViewById(R.id.vp_choice_content), 1);
        assertEquals(View.VISIBLE, open.getView().findViewById(R.id.ll_exam_score).getVisibility());
        // The open question is worth 25, so the scoring box rejects 30 with a toast. It then
        // accepts 20 and locks the field.
        assertEquals("总分：25分", text(open, R.id.tv_sum_score));
        EditText score = open.getView().findViewById(R.id.et_score);
        score.setText("30");
        open.getView().findViewById(R.id.score_sure).performClick();
        assertEquals("得分不能超过试题总分", ShadowToast.getTextOfLatestToast());
        score.setText("20");
        open.getView().findViewById(R.id.score_sure).performClick();
        assertTrue(Host.idleUntil(() -> "评分成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(false, score.isEnabled());

        // The analysis carries the paper sid as a string extra, which is parsed back to open its
        // report.
        RouteActivity.getPmpExamResultActivity(Integer.parseInt(a.getIntent().getStringExtra("sidStr")));
        Activity report = Host.next();
        TextView total = report.findViewById(R.id.tv_examination_score);
        // The report total is 21: the 20 awarded by hand plus 1 for the right single choice on
        // page 0.
        assertTrue(Host.idleUntil(() -> "21".equals(total.getText().toString()), 5000));
    }
}
