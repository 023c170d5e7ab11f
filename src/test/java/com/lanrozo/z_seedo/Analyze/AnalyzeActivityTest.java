/*
 * Covers the case-analysis exam screen for paper 8301. setUp starts a fresh process, the backend
 * and the start configuration, and watches routes so that routed intents can be read back;
 * tearDown undoes the route watch, Glide and ARouter. sitting asks the server for the sitting the
 * screen will reopen, which gives the test its newid for reading the stored answers back with
 * ExamMAL1. One test answers both questions, the second with a picked photo, hands in and follows
 * the route to the analysis; the other cancels once when an answer is empty and then hands in
 * anyway.
 */
package com.lanrozo.z_seedo.Analyze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.Model.ParsingB;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.StartConfig;
import com.lanrozo.z_exam.ExamHost;
import com.lanrozo.z_seedo.Model.AnalyzeModel;
import com.lanrozo.z_seedo.Model.DoModel;
import com.lanrozo.z_seedo.Net.SeeDoRequestServiceFactory;
import com.lanrozo.z_seedo.R;
import com.lanrozo.z_seedo.SeeDoHost;
import com.xy.pmpexam.PmpHost;
import com.xy.pmpexam.fragment.ChoiceContentF;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AnalyzeActivityTest {

    @Before
    public void setUp() throws Exception {
        SeeDoHost.freshProcess();
        Host.backend();
        StartConfig.save();
        ExamHost.watchRoutes();
    }

    @After
    public void tearDown() {
        ExamHost.unwatchRoutes();
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** The sitting the server opens for the signed-in user on a case paper (the screen reopens the same one). */
    private static String sitting(String sid) {
        // SeeDoHost.Answer receives the request's callback, and get() then returns what it
        // received.
        SeeDoHost.Answer<DoModel> paper = new SeeDoHost.Answer<>();
        SeeDoRequestServiceFactory.ExamAM(paper, null, sid, "0", "7", "0", null);
        // newid identifies this sitting; the analysis route and the stored answers are both looked
        // up by it.
        return paper.get().getData().getNewid();
    }

    @Test
    public void writtenAnswersWithAPhotoAreHandedIn() throws Exception {
        Host.signIn("1001");
        String newid = sitting("8301");
        RouteActivity.getAnalyzeActivity1("案例分析（一）", "8301");
        AnalyzeActivity a = (AnalyzeActivity) Host.next();
        ViewPager pager = a.findViewById(R.id.Analyze_Exam_ViewPager);
        // Both pages are fetched before answering so that their input views are available.
        View first = SeeDoHost.page(pager, 0);
        View second = SeeDoHost.page(pager, 1);
        assertEquals("系统集成项目管理工程师案例分析模拟卷（一）", SeeDoHost.text(a, R.id.Analyze_Exam_Title));
        assertTrue(SeeDoHost.text(first, R.id.AnalyzePage_Exam_Content).contains("客户口头要求增加报表功能"));

        ((EditText) first.findViewById(R.id.AnalyzePage_Exam_EditText)).setText("变更未经CCB审批就实施，也未评估影响。");
        SeeDoHost.allowPhotos();
        Host.advance(Duration.ofSeconds(1));
        // The image button on the second page starts picking; pickImage then supplies a generated
        // photo as the picked image.
        second.findViewById(R.id.Analyze_Image).performClick();
        Host.idle();
        SeeDoHost.pickImage(SeeDoHost.photo("flow.png", 0xFF3366CC));
        // Once the photo is handled, Analyze_Content_layout becomes visible on the second page;
        // the test waits for up to 5000 ms.
        assertTrue(Host.idleUntil(() -> second.findViewById(R.id.Analyze_Content_layout).getVisibility() == View.VISIBLE, 5000));
        ((EditText) second.findViewById(R.id.AnalyzePage_Exam_EditText)).setText("流程见附图。");

        // Both questions have answers, so handing in finishes the screen without asking.
        a.findViewById(R.id.Analyze_Exam_Submit).performClick();
        assertTrue(Host.idleUntil(a::isFinishing, 5000));
        // the analysis of the hand-in, with each question's explanation
        Intent analysis = ExamHost.routed("/PmpExamAnalysis/PmpExamAnalysisActivity");
        // The analysis is routed with sidStr set to the sitting's newid.
        assertEquals(newid, analysis.getStringExtra("sidStr"));
        Activity review = Host.open(analysis);
        PmpHost.loaded(review);
        ChoiceContentF q1Page = PmpHost.page(review.findViewById(R.id.vp_choice_content), 0);
        TextView explanation = q1Page.getView().findViewById(R.id.tv_other_parsing);
        // The explanation arrives after loading, so the test waits until it contains the expected
        // text.
        assertTrue(Host.idleUntil(() -> explanation.getText().toString().contains("变更须书面提出"), 5000));

        SeeDoHost.Answer<AnalyzeModel> stored = new SeeDoHost.Answer<>();
        SeeDoRequestServiceFactory.ExamMAL1(newid, null, stored);
        ParsingB q1 = stored.get().getData().getDataList().get(0);
        ParsingB q2 = stored.get().getData().getDataList().get(1);
        assertEquals("变更未经CCB审批就实施，也未评估影响。", q1.getUserAnswer());
        // The second answer is stored as its text followed by <br/> and an img tag for the
        // uploaded photo.
        assertTrue(q2.getUserAnswer().startsWith("流程见附图。<br/><img src=\""));
        String img = q2.getUserAnswer().replaceFirst(".*src=\"([^\"]+)\".*", "$1");
        try (InputStream in = new URL(img).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void anEmptyAnswerAsksBeforeHandingIn() throws Exception {
        Host.signIn("1002");
        String newid = sitting("8301");
        RouteActivity.getAnalyzeActivity1("案例分析（一）", "8301");
        AnalyzeActivity a = (AnalyzeActivity) Host.next();
        ViewPager pager = a.findViewById(R.id.Analyze_Exam_ViewPager);
        ((EditText) SeeDoHost.page(pager, 0).findViewById(R.id.AnalyzePage_Exam_EditText)).setText("只答了第一题。");
        // Page 1 is built too, though its answer stays empty.
        SeeDoHost.page(pager, 1);

        a.findViewById(R.id.Analyze_Exam_Submit).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // With an answer empty, handing in first shows a dialog saying 还未全部答完.
        assertTrue(SeeDoHost.text(ask.getWindow().getDecorView(), com.lanrozo.z_common.R.id.tvText).contains("还未全部答完"));
        ask.findViewById(com.lanrozo.z_common.R.id.btnCancel).performClick();
        Host.idle();
        SeeDoHost.Answer<AnalyzeModel> none = new SeeDoHost.Answer<>();
        SeeDoRequestServiceFactory.ExamMAL1(newid, null, none);
        // Cancelling sends nothing, so the server has no result for the sitting yet.
        assertEquals("答题结果不存在", none.get().getMessage());

        a.findViewById(R.id.Analyze_Exam_Submit).performClick();
        // Confirming in the dialog hands in anyway; the empty second answer is stored as an empty
        // string.
        ShadowDialog.getLatestDialog().findViewById(com.lanrozo.z_common.R.id.btnSure).performClick();
        assertTrue(Host.idleUntil(a::isFinishing, 5000));
        SeeDoHost.Answer<AnalyzeModel> stored = new SeeDoHost.Answer<>();
        SeeDoRequestServiceFactory.ExamMAL1(newid, null, stored);
        assertEquals("只答了第一题。", stored.get().getData().getDataList().get(0).getUserAnswer());
        assertEquals("", stored.get().getData().getDataList().get(1).getUserAnswer());
    }
}
