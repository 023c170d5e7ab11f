/*
 * Drives the paper review flow under Robolectric as students and a teacher. Each test starts the
 * backend with Host.backend(), signs in a user by id, opens a screen through RouteActivity and
 * takes the started activity from MeScreens.next(). Students hand in new papers, resubmit papers
 * sent back, and are refused when no direction is chosen. A teacher replies to a waiting paper and
 * pages through the waiting list, where one page request fails before a retry. Every screen a test
 * opens is kept in a field so that tearDown can close it.
 */
package com.lanrozo.z_me.PaperReadOver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lanrozo.host.Host;
import com.lanrozo.server.StandInServer;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.StartConfig;
import com.lanrozo.z_me.MeScreens;
import com.lanrozo.z_me.Net.MeRequestServiceFactory;
import com.lanrozo.z_me.PaerReadTeacher.PaperReadTeacherActivity;
import com.lanrozo.z_me.PaperReadOverDetail.PaperReadOverDetailActivity;
import com.lanrozo.z_me.R;
import com.lanrozo.z_me.SubmitPaper.SubmitPaperActivity;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Thesis review, a student hands papers in, a teacher reviews them. */
@RunWith(RobolectricTestRunner.class)
public class PaperReviewTest {

    /**
     * Screens opened by the current test; any of them may still be null when tearDown hands all
     * four to MeScreens.tearDown.
     */
    private Activity list, submit, detail, again;

    @After
    public void tearDown() {
        MeScreens.tearDown(list, submit, detail, again);
    }

    @Test
    public void aNewPaperIsHandedInAndWaitsForReview() throws Exception {
        // The backend is started before signIn and before any route, so both of those reach the
        // server this test set up.
        Host.backend();
        Host.signIn("1001");
        // The route only starts the screen; MeScreens.next() then returns the activity that was
        // started.
        RouteActivity.getPaperReadOverActivity();
        list = MeScreens.next();
        assertTrue(list instanceof PaperReadOverActivity);
        // User 1001 already has this paper listed before anything is handed in, which shows the
        // list is loaded.
        assertTrue(MeScreens.shows(list, "论信息系统项目的进度管理"));
        list.findViewById(R.id.tv_submit).performClick();
        submit = MeScreens.next();
        assertTrue(submit instanceof SubmitPaperActivity);
        assertEquals("提交论文批阅", MeScreens.text(submit, R.id.Include_Title_Text));
        // Position 0 is the first real direction, because the drop-down leaves out the entry it is
        // already showing.
        chooseDirection(submit, 0);
        ((EditText) submit.findViewById(R.id.et_title)).setText("论信息系统项目的风险管理");
        ((EditText) submit.findViewById(R.id.et_content)).setText("本文结合某物流平台项目……");
        submit.findViewById(R.id.tv_submit).performClick();
        assertTrue(MeScreens.toast("提交成功，请等待老师批阅"));
        // A successful hand-in closes the submit screen as well as showing the toast.
        assertTrue(submit.isFinishing());

        // The list is opened again from the route rather than read from the old screen, so the new
        // paper and its status 未批阅 must come back from the server.
        RouteActivity.getPaperReadOverActivity();
        again = MeScreens.next();
        assertTrue(MeScreens.shows(again, "论信息系统项目的风险管理"));
        assertTrue(MeScreens.shows(again, "未批阅"));
    }

    @Test
    public void aPaperWithoutDirectionIsNotSent() throws Exception {
        Host.backend();
        Host.signIn("1001");
        RouteActivity.getPaperReadOverActivity();
        list = MeScreens.next();
        assertTrue(MeScreens.shows(list, "论信息系统项目的进度管理"));
        list.findViewById(R.id.tv_submit).performClick();
        submit = MeScreens.next();
        ((EditText) submit.findViewById(R.id.et_title)).setText("无方向的论文");
        ((EditText) submit.findViewById(R.id.et_content)).setText("正文");
        // No direction was chosen, so the submit is refused with a toast asking for one and the
        // screen is not finishing.
        submit.findViewById(R.id.tv_submit).performClick();
        assertTrue(MeScreens.toast("请选择论文方向"));
        assertFalse(submit.isFinishing());
    }

    @Test
    public void aPaperSentBackIsHandedInAgain() throws Exception {
        Host.backend();
        // Saves the public configuration as the start screen would, before any screen that reads
        // it is opened.
        StartConfig.save();
        Host.signIn("1001");
        RouteActivity.getPaperReadOverActivity();
        list = MeScreens.next();
        // 待修改 marks a paper that the teacher sent back for changes.
        assertTrue(MeScreens.shows(list, "待修改"));
        MeScreens.tap(list, "论信息系统项目的范围管理");
        detail = MeScreens.next();
        assertTrue(detail instanceof PaperReadOverDetailActivity);
        assertTrue(MeScreens.shows(detail, "过程部分需结合实际项目展开。"));
        // Resubmitting starts from the detail screen; the submit screen opens titled 重新提交论文批阅 with
        // the title field already filled in.
        detail.findViewById(R.id.tv_submit).performClick();
        submit = MeScreens.next();
        assertEquals("重新提交论文批阅", MeScreens.text(submit, R.id.Include_Title_Text));
        chooseDirection(submit, 0);
        assertEquals("项目范围管理", ((EditText) submit.findViewById(R.id.et_title)).getText().toString());
        ((EditText) submit.findViewById(R.id.et_content)).setText("补充了过程部分……");
        submit.findViewById(R.id.tv_submit).performClick();
        assertTrue(MeScreens.toast("提交成功，请等待老师批阅"));
        // It is the detail screen, not the submit screen, whose finishing is checked after a
        // resubmission.
        assertTrue(detail.isFinishing());

        RouteActivity.getPaperReadOverActivity();
        again = MeScreens.next();
        assertTrue(MeScreens.shows(again, "项目范围管理"));
        // After the resubmission the old title is gone from the list; MeScreens.find returns null
        // when no view shows that text.
        assertNull(MeScreens.find(again.getWindow().getDecorView(), "论信息系统项目的范围管理"));
    }

    @Test
    public void aTeacherReviewsAPaperWaitingForReview() throws Exception {
        Host.backend();
        StartConfig.save();
        // User 1002 opens the teacher list, which holds the papers waiting for review.
        Host.signIn("1002");
        RouteActivity.getPaperReadTeacherActivity();
        list = MeScreens.next();
        assertTrue(list instanceof PaperReadTeacherActivity);
        assertTrue(MeScreens.shows(list, "论项目的范围管理"));
        MeScreens.tap(list, "论项目的范围管理");
        detail = MeScreens.next();
        assertTrue(MeScreens.shows(detail, "本文结合某医院信息化项目"));
        View reply = detail.findViewById(R.id.reply_question_view);
        // The reply box is shown only on the teacher's view of a paper waiting for review.
        assertTrue(reply.isShown());
        ((EditText) reply.findViewById(R.id.et_reply_content)).setText("摘要字数不足，请补充。");
        reply.findViewById(R.id.tv_reply_submit).performClick();
        // The reply goes through the server, so the test idles for up to 5000 ms until the detail
        // screen finishes instead of checking at once.
        assertTrue(Host.idleUntil(detail::isFinishing, 5000));

        // Signing in as 1101 and seeing 待修改 on the student list shows that the teacher's reply
        // sent that user's paper back.
        Host.signIn("1101");
        RouteActivity.getPaperReadOverActivity();
        again = MeScreens.next();
        assertTrue(MeScreens.shows(again, "待修改"));
    }

    @Test
    public void theTeacherPagesThroughWaitingPapersAndRetriesAFailedPage() throws Exception {
        // The server is kept so that its paper endpoint can be made to fail later.
        StandInServer server = Host.backend();
        Host.signIn("1101");
        AtomicInteger handedIn = new AtomicInteger();
        // Eleven papers are handed in, one more than the ten the first page is expected to hold,
        // so that a second page exists.
        for (int i = 1; i <= 11; i++) {
            MeRequestServiceFactory.PaperSubmit(null, "论文" + i, "正文", -1, -1, 11, new RequestObserver.RequestObserverNext<AllDataState>() {
                public void onError() { }
                // An AtomicInteger lets the anonymous observer and the waiting lambda share one
                // mutable count.
                public void Next(AllDataState s) { handedIn.incrementAndGet(); }
                public void getDisposable(Disposable d) { }
            });
        }
        // Every submission has to be answered before the teacher signs in, or the list could load
        // with fewer than eleven papers.
        assertTrue(Host.idleUntil(() -> handedIn.get() == 11, 5000));
        Host.signIn("1002");
        RouteActivity.getPaperReadTeacherActivity();
        list = MeScreens.next();
        BaseQuickAdapter<?, ?> papers = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.rv_paper)).getAdapter();
        // The first page holds ten of the eleven papers.
        assertTrue(Host.idleUntil(() -> papers.getData().size() == 10, 5000));
        BaseLoadMoreModule more = papers.getLoadMoreModule();
        // page 2 fails, then loads on a retry and is the last
        server.fail("appcode/admin/lunwen.ashx", -1, null);
        // loadMoreToLoading starts the load-more request in the same way scrolling to the end of
        // the list would.
        more.loadMoreToLoading();
        assertTrue(Host.idleUntil(() -> more.getLoadMoreStatus() == LoadMoreStatus.Fail, 5000));
        server.fail("appcode/admin/lunwen.ashx", null, null);
        more.loadMoreToLoading();
        assertTrue(Host.idleUntil(() -> papers.getData().size() > 10, 5000));
        // The second page brings the one remaining paper (11 = 10 + 1), fewer than a full page, so
        // the module ends in End instead of offering another page.
        assertEquals(LoadMoreStatus.End, more.getLoadMoreStatus());
    }

    @Test
    public void aStudentIsNoTeacher() throws Exception {
        Host.backend();
        Host.signIn("1001");
        RouteActivity.getPaperReadTeacherActivity();
        list = MeScreens.next();
        // User 1001 is a student, so the teacher route answers with the toast 您不是批阅老师.
        assertTrue(MeScreens.toast("您不是批阅老师"));
    }

    /** Picks a direction in the drop-down: its list leaves out the entry shown, so 0 is the first real direction. */
    private static void chooseDirection(Activity submit, int position) {
        MaterialSpinner spinner = submit.findViewById(R.id.paper_Spinner);
        // expand() opens the drop-down before its list is clicked.
        spinner.expand();
        ListView directions = spinner.getListView();
        // The click passes a null view and uses the position as the id too; Host.idle() then runs
        // the work the selection posts.
        directions.performItemClick(null, position, position);
        Host.idle();
    }
}
