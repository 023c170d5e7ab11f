/*
 * Robolectric tests of the answering screen. PmpHost.chooser builds the paper chooser dialog, or
 * returns null with a toast giving the reason when the paper cannot be started. PmpHost.start
 * starts the paper from that dialog, and answers are entered through PmpHost.option on each page
 * fragment. The answer card popup either submits the paper or saves it for later. Submitting leads
 * to the result activity, whose score and right and wrong cells are read back. Saving for later
 * finishes the activity, and the paper is reopened by its sid. Photo answers go through addPhoto,
 * which drives the picture selector's result callback directly.
 */
package com.xy.pmpexam.PmpExam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.StartConfig;
import com.lanrozo.z_common.UserFule;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.xy.pmpexam.PmpHost;
import com.xy.pmpexam.R;
import com.xy.pmpexam.fragment.ChoiceContentF;

import com.xy.pmpexam.PmpExamResult.PmpExamResultActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PmpExamActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        StartConfig.save();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        // ARouter ignores destroy outside debug mode, hence openDebug first.
        ARouter.getInstance().destroy();
    }

    @Test
    public void theChooserOpensAChapterPaperOfTheChosenSize() throws Exception {
        Host.signIn("1101");
        Dialog chooser = PmpHost.chooser(0, 1, 0, 102, "", 0);
        assertNotNull(chooser);
        // The chooser offers three exam modes and a count of five questions, and the paper it
        // starts has those five as pages.
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) chooser.findViewById(R.id.rv_exam_model)).getAdapter().getItemCount());
        assertEquals("5 题", ((TextView) chooser.findViewById(R.id.tv_count)).getText().toString());
        Activity a = PmpHost.start(chooser, 0);
        assertEquals(5, PmpHost.pages(a));
        ViewPager pager = a.findViewById(R.id.vp_choice_content);
        ChoiceContentF first = PmpHost.page(pager, 0);
        // Page numbering is one-based over the total, so the first of five reads 1/5.
        assertEquals("1/5", ((TextView) first.getView().findViewById(R.id.tv_tno)).getText().toString());
    }

    @Test
    public void submittingScoresTheRightAndWrongAnswers() throws Exception {
        Host.signIn("1101");
        Dialog chooser = PmpHost.chooser(0, 1, 7201, 0, "", 0);
        // A whole paper hides the amount picker, as the daily practice does later.
        assertEquals(View.GONE, chooser.findViewById(R.id.ll_amount).getVisibility());
        Activity a = PmpHost.start(chooser, 0);
        ViewPager pager = a.findViewById(R.id.vp_choice_content);
        assertEquals("整合管理专项测试卷", ((TextView) a.findViewById(R.id.tv_content_title)).getText().toString());
        PmpHost.option(PmpHost.page(pager, 0), 1).performClick();          // B: right
        Host.idle();
        // A single-choice tap moves the pager on by itself, so after page 0 is answered the
        // current item is 1.
        assertEquals(1, pager.getCurrentItem());
        ChoiceContentF multi = PmpHost.page(pager, 1);
        PmpHost.option(multi, 0).performClick();                             // A only: wrong (A、C)
        multi.getView().findViewById(R.id.tv_check_answer).performClick();
        PmpHost.option(PmpHost.page(pager, 2), 1).performClick();          // 错: wrong
        PmpHost.option(PmpHost.page(pager, 3), 2).performClick();          // C: right, the last one opens the card
        View card = PmpHost.popup();
        assertNotNull(card);
        card.findViewById(R.id.tv_submit).performClick();

        Activity report = Host.next();
        assertEquals(PmpExamResultActivity.class, report.getClass());
        TextView score = report.findViewById(R.id.tv_examination_score);
        assertTrue(Host.idleUntil(() -> score.getText().length() > 0, 5000));
        // Pages 1 and 4 were answered right and pages 2 and 3 wrong, so two right answers give a
        // score of 2, and the cells list those one-based page numbers.
        assertEquals("2", score.getText().toString());
        assertEquals(Arrays.asList("1", "4"), PmpHost.cells(report.findViewById(R.id.xrv_right_topic)));
        assertEquals(Arrays.asList("2", "3"), PmpHost.cells(report.findViewById(R.id.xrv_error_topic)));
    }

    @Test
    public void savingForLaterKeepsTheAnswersAndPhotosForTheNextVisit() throws Exception {
        Host.signIn("1101");
        // a device with shared storage, camera and storage access granted
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity a = PmpHost.start(PmpHost.chooser(0, 1, 7203, 0, "", 0), 0);
        ViewPager pager = a.findViewById(R.id.vp_choice_content);
        PmpHost.option(PmpHost.page(pager, 0), 1).performClick();          // B
        View caseAnswer = PmpHost.option(PmpHost.page(pager, 1), 0);
        ((EditText) caseAnswer.findViewById(R.id.edit_text)).setText("进度计划未经评审");
        addPhoto(caseAnswer);

        a.findViewById(R.id.ll_answer_card).performClick();
        // The card's save-for-later button ends the activity without submitting; isFinishing is
        // polled because the finish does not happen within the tap itself.
        PmpHost.popup().findViewById(R.id.tv_next_time).performClick();
        assertTrue(Host.idleUntil(a::isFinishing, 5000));
        assertEquals("可在答题记录里点击未答完的试卷继续答题", ShadowToast.getTextOfLatestToast());

        // the answer records reopen an unfinished paper by its sid (continueId)
        RouteActivity.getPmpExamActivity("案例与论文测试卷", 0, 0, 0, 0, "", false, PmpHost.paperSid(a), 0, 0, 0);
        Activity again = Host.next();
        PmpHost.loaded(again);
        ViewPager pager2 = again.findViewById(R.id.vp_choice_content);
        // The reopened paper resumes on the second page, and the following checks find option B,
        // the case text and the uploaded photo path restored.
        assertEquals(1, pager2.getCurrentItem());
        ChoiceContentF first = PmpHost.page(pager2, 0);
        assertEquals("B", first.currentBean.getUseroptions().get(0));
        View caseAgain = PmpHost.option(PmpHost.page(pager2, 1), 0);
        assertEquals("进度计划未经评审", ((EditText) caseAgain.findViewById(R.id.edit_text)).getText().toString());
        ChoiceContentF second = PmpHost.page(pager2, 1);
        assertTrue(second.currentBean.getImgPath().get(0).contains("upload/pmp/"));
        RecyclerView photos2 = caseAgain.findViewById(R.id.rv_photo);
        // Idling lets the photo RecyclerView lay out; before layout,
        // findViewHolderForAdapterPosition returns null. The restored photo then shows its delete
        // mark.
        Host.idle();
        assertEquals(View.VISIBLE, photos2.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_del).getVisibility());
    }

    @Test
    public void aPhotoWithoutTheTextLeavesTheCaseUnanswered() throws Exception {
        Host.signIn("1101");
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity a = PmpHost.start(PmpHost.chooser(0, 1, 7203, 0, "", 0), 0);
        ViewPager pager = a.findViewById(R.id.vp_choice_content);
        View caseAnswer = PmpHost.option(PmpHost.page(pager, 1), 0);
        ((EditText) caseAnswer.findViewById(R.id.edit_text)).setText("");
        addPhoto(caseAnswer);
        // With the text empty, a photo alone does not mark the case question as answered.
        assertFalse(PmpHost.page(pager, 1).currentBean.isSelected());
    }

    /** Adds a photo to a written answer: the add tile, the picker's choice, the upload. */
    private static void addPhoto(View answer) throws Exception {
        RecyclerView photos = answer.findViewById(R.id.rv_photo);
        // the picker ignores taps within 600 ms of the last one, kept for the process (an earlier test's too)
        Field lastTap = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        // Zeroing the static field and moving the clock on by a second puts the next tap well past
        // the 600 ms window.
        lastTap.setLong(null, 0);
        Host.advance(Duration.ofSeconds(1));
        // Position 0 of the photo list is the add tile; tapping it starts the picker activity,
        // which the shadow application records.
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();
        Host.idle();
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(picker);
        // The picture handed back is a small temporary .jpg file, passed by its path.
        File photo = File.createTempFile("answer", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        // The picker activity never runs, so its result is delivered by calling the configured
        // result listener directly, which sets off the upload.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Arrays.asList(media)));
        // Waiting for the upload's success toast means callers can go on with the photo already
        // attached.
        assertTrue(Host.idleUntil(() -> "上传图片成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void aTimedPaperCountsDownAndOpensTheCardWhenTimeIsUp() throws Exception {
        Host.signIn("1101");
        Activity a = PmpHost.start(PmpHost.chooser(0, 1, 7202, 0, "", 0), 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_countDown_bg).getVisibility());
        // Two seconds in, the countdown shows the remaining-time label and a value ending in the
        // seconds unit.
        Host.advance(Duration.ofSeconds(2));
        assertEquals("剩余时间：", ((TextView) a.findViewById(R.id.tv_countdown_label)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tv_countdown)).getText().toString().endsWith("秒"));
        // Sixty more seconds use up this paper's limit: the countdown switches to the time-up text
        // and the answer card opens.
        Host.advance(Duration.ofSeconds(60));
        assertEquals("考试时间到，请提交试卷", ((TextView) a.findViewById(R.id.tv_countdown)).getText().toString());
        assertNotNull(PmpHost.popup());
    }

    @Test
    public void theChooserAsksToSignInFirst() throws Exception {
        UserFule.RemoveUser(RuntimeEnvironment.getApplication());
        // When signed out, no chooser is built and a sign-in toast is shown.
        assertEquals(null, PmpHost.chooser(0, 1, 7201, 0, "", 0));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDailyPracticeIsTakenWholeAndOnlyOnDaysThatHaveOne() throws Exception {
        Host.signIn("1101");
        // A day without a practice yields no chooser, just a toast; a day with one yields a
        // chooser with the amount picker hidden.
        assertEquals(null, PmpHost.chooser(0, 1, 0, 0, "2023-12-31", 0));
        assertEquals("当日暂无每日一练", ShadowToast.getTextOfLatestToast());
        Dialog chooser = PmpHost.chooser(0, 1, 0, 0, "2024-06-01", 0);
        assertEquals(View.GONE, chooser.findViewById(R.id.ll_amount).getVisibility());
        Activity a = PmpHost.start(chooser, 1);
        assertEquals(3, PmpHost.pages(a));
        // Starting with 1 instead of 0 opens the paper with isLook set, and the title appends the
        // practice date.
        assertEquals(true, a.getIntent().getBooleanExtra("isLook", false));
        assertEquals("综合知识每日一练 2024-06-01", ((TextView) a.findViewById(R.id.tv_content_title)).getText().toString());
    }
}
