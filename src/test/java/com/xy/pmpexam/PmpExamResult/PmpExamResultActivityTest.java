/*
 * Robolectric tests of the result report, opened through RouteActivity.getPmpExamResultActivity by
 * sid. The report helper waits up to 5000 for the score text but does not assert it, so an
 * unsubmitted paper, whose score stays empty, still returns a usable activity. Papers come either
 * from PmpHost.submitted, which submits the given answers, or from a paper that was only started,
 * whose sid PmpHost.paperSid reads.
 */
package com.xy.pmpexam.PmpExamResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.StartConfig;
import com.xy.pmpexam.PmpExamAnalysis.PmpExamAnalysisActivity;
import com.xy.pmpexam.PmpHost;
import com.xy.pmpexam.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PmpExamResultActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        StartConfig.save();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        // Debug mode is opened first because ARouter honours destroy only there.
        ARouter.getInstance().destroy();
    }

    private Activity report(int sid) throws Exception {
        RouteActivity.getPmpExamResultActivity(sid);
        Activity a = Host.next();
        TextView score = a.findViewById(R.id.tv_examination_score);
        Host.idleUntil(() -> score.getText().length() > 0, 5000);
        return a;
    }

    @Test
    public void theReportShowsTheScoreAndOpensTheWrongAnswers() throws Exception {
        Host.signIn("1101");
        // B is right, A is wrong against A、C, 0 is wrong on the true-false, and C is right.
        int[] paper = PmpHost.submitted(7201, "B", "A", "0", "C");
        Activity a = report(paper[0]);
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_examination_score)).getText().toString());
        assertEquals("整合管理专项测试卷", ((TextView) a.findViewById(R.id.tv_exam_title)).getText().toString());
        // Two of four right gives a score of 2, and the right-count line reads 2 of 4.
        assertTrue(((TextView) a.findViewById(R.id.tv_right_count)).getText().toString().contains("2/共4道"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_analysis_bg).getVisibility());

        a.findViewById(R.id.tv_learning_suggestions).performClick();
        Dialog advice = ShadowDialog.getLatestDialog();
        // The advice dialog reports the 50% accuracy that 2 of 4 right gives.
        assertTrue(((TextView) advice.findViewById(R.id.tv_learning_dialog)).getText().toString().contains("正确率50%"));
        advice.findViewById(R.id.iv_exit).performClick();

        a.findViewById(R.id.tv_error_analysis).performClick();
        Activity analysis = Host.next();
        assertEquals(PmpExamAnalysisActivity.class, analysis.getClass());
        // The wrong-answer analysis opens with page_flag 1 and shows just the two wrong questions.
        assertEquals(1, analysis.getIntent().getIntExtra("page_flag", 0));
        PmpHost.loaded(analysis);
        assertEquals(2, PmpHost.pages(analysis));
    }

    @Test
    public void aMultipleChoiceCountsWithAllItsOptionsInAnyOrderAndABlankCountsWrong() throws Exception {
        Host.signIn("1101");
        int[] paper = PmpHost.submitted(7201, "B", "C、A", "", "C");
        Activity a = report(paper[0]);
        // C、A matches A、C regardless of order, so three pages score, and only the blank
        // true-false, page 3, counts as wrong.
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_examination_score)).getText().toString());
        assertEquals(Arrays.asList("3"), PmpHost.cells(a.findViewById(R.id.xrv_error_topic)));
    }

    @Test
    public void aPaperNotYetSubmittedHasNoReport() throws Exception {
        Host.signIn("1101");
        Activity exam = PmpHost.start(PmpHost.chooser(0, 1, 7201, 0, "", 0), 0);
        Activity a = report(PmpHost.paperSid(exam));
        // A paper that was started but never submitted has an empty score and a hidden analysis
        // area.
        assertEquals("", ((TextView) a.findViewById(R.id.tv_examination_score)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.ll_analysis_bg).getVisibility());
    }

    @Test
    public void theSuggestionsOfAPaperNotYetSubmittedOpenNothing() throws Exception {
        Host.signIn("1101");
        Activity exam = PmpHost.start(PmpHost.chooser(0, 1, 7201, 0, "", 0), 0);
        Activity a = report(PmpHost.paperSid(exam));
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.tv_learning_suggestions).performClick();
        // Comparing against the dialog seen before the tap shows that no new dialog opened.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
