/*
 * Robolectric tests of the error book, opened through RouteActivity.getExamErrorRecordActivity
 * with the four arguments the error overview passes. The errors helper starts it and waits until
 * either the pager has an adapter or the no-data view shows. It then idles once more so the
 * fragment pages exist before a test reads them. The tests check which tid each page holds, that a
 * delete persists across a fresh open, and that redoing errors with right-answer removal on
 * empties the book.
 */
package com.xy.pmpexam.ExamErrorRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.StartConfig;
import com.lanrozo.z_common.Util.ThemeManager;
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
public class ExamErrorRecordActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        StartConfig.save();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        // ARouter honours destroy only in debug mode, hence openDebug before it.
        ARouter.getInstance().destroy();
    }

    /** The error book as the error overview opens it (Did, menu, isVisibity, type). */
    private static Activity errors(int did, int menu, boolean visible, int type) throws Exception {
        RouteActivity.getExamErrorRecordActivity(did, menu, visible, type);
        Activity a = Host.next();
        ViewPager pager = a.findViewById(R.id.record_pager);
        // The result is not asserted: a screen that never loads is returned anyway, and the
        // caller's page checks fail instead.
        Host.idleUntil(() -> pager.getAdapter() != null || a.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE, 5000);
        Host.idle();
        return a;
    }

    private static int pages(Activity a) {
        ViewPager pager = a.findViewById(R.id.record_pager);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Test
    public void showsTheWrongAnswersAndDeletesOne() throws Exception {
        Host.signIn("1102");
        Activity a = errors(0, 0, false, 0);
        // This user has two errors; page 0 holds 920106, and 920104 is the one left after the
        // delete.
        assertEquals(2, pages(a));
        ChoiceContentF newest = PmpHost.page(a.findViewById(R.id.record_pager), 0);
        assertEquals(920106, newest.currentBean.getTid());
        assertEquals("错", ((TextView) newest.getView().findViewById(R.id.tv_answer)).getText().toString());
        assertEquals("对", ((TextView) newest.getView().findViewById(R.id.tv_user_answer)).getText().toString());

        a.findViewById(R.id.ll_delete).performClick();
        PmpHost.confirm();
        assertTrue(Host.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(1, pages(a));

        // Opening the book again rereads the stored list, which shows the delete was kept and did
        // not only change the adapter on screen.
        Activity again = errors(0, 0, false, 0);
        assertEquals(1, pages(again));
        assertEquals(920104, PmpHost.page(again.findViewById(R.id.record_pager), 0).currentBean.getTid());
    }

    @Test
    public void eachQuestionBankKeepsItsOwnErrors() throws Exception {
        Host.signIn("1102");
        // With these arguments, the same user sees a one-page book holding a different tid.
        Activity a = errors(0, 15, true, 1);
        assertEquals(1, pages(a));
        assertEquals(940101, PmpHost.page(a.findViewById(R.id.record_pager), 0).currentBean.getTid());
    }

    @Test
    public void redoingTheErrorsRemovesWhatIsNowAnsweredRight() throws Exception {
        Host.signIn("1001");
        Activity a = errors(0, 15, true, 0);
        // The remove-when-right setting is turned on before the redo so that a correct redo answer
        // deletes the error.
        ThemeManager.setErrorRightRemove(a, true);
        assertEquals(920107, PmpHost.page(a.findViewById(R.id.record_pager), 0).currentBean.getTid());
        a.findViewById(R.id.ll_answer_card).performClick();
        TextView redo = PmpHost.popup().findViewById(R.id.tv_submit);
        assertEquals("错题重做", redo.getText().toString());
        redo.performClick();
        assertTrue(Host.idleUntil(() -> PmpHost.chooserShowing() != null, 5000));
        Activity exam = PmpHost.start(PmpHost.chooserShowing(), 0);
        assertEquals("错题重做", ((TextView) exam.findViewById(R.id.tv_content_title)).getText().toString());
        assertEquals(1, PmpHost.pages(exam));
        PmpHost.option(PmpHost.page(exam.findViewById(R.id.vp_choice_content), 0), 0).performClick();   // A: right now
        PmpHost.popup().findViewById(R.id.tv_submit).performClick();
        // Submitting starts a further activity; taking it here keeps the next Host.next inside
        // errors from returning it.
        Host.next();

        Activity again = errors(0, 15, true, 0);
        // The single error was answered right in the redo, so the reopened book is empty.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_no_data).getVisibility());
    }
}
