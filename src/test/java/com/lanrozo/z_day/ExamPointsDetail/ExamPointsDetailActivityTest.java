/*
 * Tests the knowledge point detail screen opened through DayHost.points(): learning and
 * remembering a point, asking a question under it, and the locks on further points. A locked point
 * opens a dialog from lockDialog(); the invite test fetches the share link through
 * DayRequestServiceFactory and plays the friend's sign-up with plain OkHttp form posts through
 * browse(), then reopens the book to see the point unlocked. A paid book's lock instead routes to
 * the pay screen.
 */
package com.lanrozo.z_day.ExamPointsDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_day.DayHost;
import com.lanrozo.z_day.Model.KnowlefgeInviteModel;
import com.lanrozo.z_day.Net.DayRequestServiceFactory;
import com.lanrozo.z_day.R;
import com.lanrozo.z_exam.ExamHost;

import io.reactivex.disposables.Disposable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExamPointsDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        ExamHost.publicConfig();
        ExamHost.watchRoutes();
    }

    @After
    public void tearDown() {
        ExamHost.unwatchRoutes();
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * Returns the most recent dialog Robolectric has seen, failing unless one exists and is
     * showing.
     */
    private static Dialog lockDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        return d;
    }

    @Test
    public void studiesABookAndRemembersAPoint() throws Exception {
        Host.signIn("1001");
        Activity a = DayHost.points(201);
        assertEquals("第1章 信息化发展", ((TextView) a.findViewById(R.id.tv_include_title)).getText().toString());
        assertEquals("3", DayHost.text(a, R.id.tv_all));
        assertTrue(DayHost.shows(a, "信息的定义"));
        // The learned count is read as text so the later parse can check that it rose by exactly
        // one.
        String learned = DayHost.text(a, R.id.tv_learn);

        a.findViewById(R.id.ll_remember).performClick();
        assertTrue(Host.idleUntil(() -> !learned.equals(DayHost.text(a, R.id.tv_learn)), 5000));
        assertEquals(Integer.parseInt(learned) + 1, Integer.parseInt(DayHost.text(a, R.id.tv_learn)));

        // the server keeps it: the next visit counts it too
        a.finish();
        Activity again = DayHost.points(201);
        // The finished screen's views still hold their last text, so its count can be compared
        // with the new visit's.
        assertEquals(DayHost.text(a, R.id.tv_learn), DayHost.text(again, R.id.tv_learn));
        // and the "remembered" tab lists it
        again.findViewById(R.id.tv_learn).performClick();
        // Tapping the learned count switches to the remembered points, whose title then reads 1
        // out of that learned total.
        assertTrue(Host.idleUntil(() -> DayHost.text(again, R.id.tv_title_count).equals("考点:1/" + DayHost.text(again, R.id.tv_learn)), 5000));
        assertTrue(DayHost.shows(again, "信息的定义"));
    }

    /** The friend's browser: a form sent to a page (POST). */
    private static String browse(String url, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void asksAboutAPointAndTheQuestionIsListedUnderIt() throws Exception {
        Host.signIn("1001");
        Activity a = DayHost.points(201);
        // The question button opens point 2011's comment box with the question box already ticked.
        a.findViewById(R.id.ll_question).performClick();
        View page = DayHost.point(a, 2011);
        CheckBox ask = page.findViewById(R.id.Comments_CheckBox1);
        assertTrue(Host.idleUntil(ask::isShown, 5000));
        assertTrue(ask.isChecked());
        assertTrue(DayHost.post(page, "信息和数据有什么区别？"));
        assertTrue(Host.idleUntil(() -> DayHost.shows(a, "信息和数据有什么区别？"), 5000));
    }

    @Test
    public void aLockedPointOpensOnceAFriendSignsUpFromTheInvite() throws Exception {
        Host.signIn("1002");
        Activity a = DayHost.points(202);
        a.findViewById(R.id.ll_next).performClick();
        // Host.idle lets the click's pending work run so the lock dialog exists before it is read.
        Host.idle();
        Dialog d = lockDialog();
        TextView invite = d.findViewById(R.id.btnSure);
        assertEquals("立即邀请", invite.getText().toString());
        assertTrue(((TextView) d.findViewById(R.id.tvText)).getText().toString().contains("解锁当前知识点"));
        invite.performClick();
        // back on the free point; nobody has accepted the invite, so the next one is still locked
        assertTrue(Host.idleUntil(() -> DayHost.text(a, R.id.tv_title_count).startsWith("考点:1/"), 5000));
        a.findViewById(R.id.ll_next).performClick();
        Host.idle();
        // A different dialog object shows the lock was checked again rather than the old dialog
        // being kept.
        assertTrue(lockDialog() != d);
        assertTrue(DayHost.shows(a, "项目章程的作用"));
        assertTrue(!DayHost.shows(a, "正式批准项目的存在"));

        // the link the app hands WeChat to share (no WeChat here); the friend opens it and signs up there
        String[] link = {null};
        // Asks for the invite link with the same request the screen uses; the url goes into a
        // one-element array because the anonymous observer can only write through an effectively
        // final variable.
        DayRequestServiceFactory.ExamSiteOperation(a, 2, 202, 0, new RequestObserver.RequestObserverNext<KnowlefgeInviteModel>() {
            @Override
            public void Next(KnowlefgeInviteModel model) {
                link[0] = model.getData().getUrl();
            }

            @Override
            public void getDisposable(Disposable disposable) {
            }

            @Override
            public void onError() {
            }
        });
        assertTrue(Host.idleUntil(() -> link[0] != null, 5000));
        assertTrue(Host.page(link[0]).contains("注册并助力"));
        // The friend asks the backend for an SMS code, and smsCode reads that code back so the
        // sign-up form can be filled.
        browse(Host.backend().baseUrl() + "appcode/sendsms.ashx", "type", "9", "phone", "13900009001");
        String code = Host.backend().smsCode("13900009001");
        assertTrue(browse(link[0], "phone", "13900009001", "code", code, "password", "secret1").contains("助力成功"));

        Activity again = DayHost.points(202);
        // After the friend's sign-up, the same next tap shows the once-locked point's text instead
        // of a dialog.
        again.findViewById(R.id.ll_next).performClick();
        assertTrue(Host.idleUntil(() -> DayHost.shows(again, "正式批准项目的存在"), 5000));
    }

    @Test
    public void aPaidBookOffersThePurchaseWhichStaysUnpaid() throws Exception {
        Host.signIn("1002");
        Activity a = DayHost.points(203);
        a.findViewById(R.id.ll_next).performClick();
        Host.idle();
        TextView buy = lockDialog().findViewById(R.id.btnSure);
        assertEquals("购买解锁", buy.getText().toString());
        buy.performClick();
        // Buying from the lock dialog routes to the pay screen with type 1.
        Intent pay = ExamHost.routed("/Pay/PayActivity");
        assertEquals(1, pay.getIntExtra("type", 0));
    }

    @Test
    public void theDailyPointOpensTheFirstBookNotYetMastered() throws Exception {
        Host.signIn("1002");
        // kid -1 lets the screen choose the book itself; for user 1002 it lands on the first
        // chapter, whose count ends in 3.
        Activity a = ExamHost.open(ARouter.getInstance().build("/Day/ExamPointsDetailActivity").withInt("kid", -1).withInt("eid", 1));
        assertTrue(Host.idleUntil(() -> DayHost.text(a, R.id.tv_title_count).startsWith("考点:1/3"), 5000));
        assertEquals("第1章 信息化发展", ((TextView) a.findViewById(R.id.tv_include_title)).getText().toString());
    }
}
