/*
 * Tests the answer record list on the "me" side. The first test hands in two papers: one through
 * the exam engine's `PmpHost`, and one case paper answered through `SeeDoRequestServiceFactory`,
 * where the last answer ends it and yields an answer id. It then checks both scores on the list,
 * that reopening the case paper leads to its analysis with that id, and that the partner question
 * bank's tab lists neither. The second test starts a paper in the exam engine without handing it
 * in, and checks that the list offers to go on with it. Each test starts with the backend, the
 * saved start configuration, and user 1101 signed in.
 */
package com.lanrozo.z_me.AnswerRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.StartConfig;
import com.lanrozo.z_me.MeScreens;
import com.lanrozo.z_seedo.Model.AnlyzePresenterReslut;
import com.lanrozo.z_seedo.Model.DoModel;
import com.lanrozo.z_seedo.Net.SeeDoRequestServiceFactory;
import com.lanrozo.z_seedo.SeeDoHost;
import com.xy.pmpexam.PmpExam.PmpExamActivity;
import com.xy.pmpexam.PmpExamAnalysis.PmpExamAnalysisActivity;
import com.xy.pmpexam.PmpHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Answer records (the exam engines' and the earlier ones), finished with their score, unfinished to go on with, by question bank. */
@RunWith(RobolectricTestRunner.class)
public class AnswerRecordActivityTest {

    private Activity exam, records;

    @After
    public void tearDown() {
        MeScreens.tearDown(exam, records);
    }

    @Test
    public void listsTheHandInsOfBothEnginesAndReopensACasePaper() throws Exception {
        Host.backend();
        StartConfig.save();
        Host.signIn("1101");
        // a paper with open questions handed in to the exam engine, its one objective question right: 1 of 1+25+75
        PmpHost.submitted(7203, "B", "", "", "");
        // a case paper handed in to the older engine, one answer per question, the last one ends it
        SeeDoHost.Answer<DoModel> paper = new SeeDoHost.Answer<>();
        // `ExamAM` hands the started paper back through `paper`; its id, question ids, type and
        // title feed each answer below.
        SeeDoRequestServiceFactory.ExamAM(paper, null, "8301", "0", "7", "0", null);
        DoModel p = paper.get().getData();
        SeeDoHost.Answer<Object> first = new SeeDoHost.Answer<>();
        SeeDoRequestServiceFactory.InsertExamMAL("", "1", p.getNewid(), p.getDataList().get(0).getTid(), null, "未经审批即变更。",
                false, p.getSjtype(), p.getExamTitle(), first);
        // The first answer is not marked final, so the paper stays open and the state is 0.
        assertEquals(0, first.get().getState());
        SeeDoHost.Answer<AnlyzePresenterReslut> last = new SeeDoHost.Answer<>();
        SeeDoRequestServiceFactory.InsertExamMAL("", "1", p.getNewid(), p.getDataList().get(1).getTid(), null, "按流程审批。",
                true, p.getSjtype(), p.getExamTitle(), last);
        // The final flag ends the paper, and the answer id it returns is the one the analysis
        // screen must receive.
        String aid = last.get().getData().getAid();

        RouteActivity.getAnswerRecordActivity();
        records = MeScreens.next();
        // The exam paper's total is 1 + 25 + 75 = 101: one objective question right plus the open
        // parts. The case paper shows 50.
        assertTrue(MeScreens.shows(records, "总分:101"));
        assertTrue(MeScreens.shows(records, "总分:50"));
        // No row may show the text "null", which catches a field left empty in the list.
        assertNull(MeScreens.find(records.getWindow().getDecorView(), "null"));
        MeScreens.tap(records, "系统集成项目管理工程师案例分析模拟卷（一）");
        Intent analysis = MeScreens.nextIntent();
        assertEquals(PmpExamAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals(aid, analysis.getStringExtra("aid"));
        exam = Host.open(analysis);
        PmpHost.loaded(exam);
        // The case paper had two answered questions, so its analysis has two pages.
        assertEquals(2, PmpHost.pages(exam));

        // the partner question bank keeps no records here
        MeScreens.tap(records, "软题库答题记录");
        // Switching to the partner bank's tab empties the list, so the test waits up to 5000 ms
        // for the 101 score to disappear.
        assertTrue(Host.idleUntil(() -> MeScreens.find(records.getWindow().getDecorView(), "总分:101") == null, 5000));
    }

    @Test
    public void aPaperStartedInTheExamEngineIsListedAndGoesOn() throws Exception {
        Host.backend();
        StartConfig.save();
        Host.signIn("1101");
        // Paper 7001 is opened but never handed in; showing its first question is what leaves an
        // unfinished record behind.
        RouteActivity.getPmpExamActivity("", 0, 0, 7001, 0, "", false, 0, 0, 0, 0);
        exam = MeScreens.next();
        assertTrue(exam instanceof PmpExamActivity);
        assertTrue(MeScreens.shows(exam, "项目章程由谁发布？"));

        RouteActivity.getAnswerRecordActivity();
        records = MeScreens.next();
        assertTrue(MeScreens.shows(records, "2023年上半年信息系统项目管理师综合知识真题"));
        assertTrue(MeScreens.shows(records, "未交卷，点击继续做题"));
        MeScreens.tap(records, "2023年上半年信息系统项目管理师综合知识真题");
        Intent again = MeScreens.nextIntent();
        assertEquals(PmpExamActivity.class.getName(), again.getComponent().getClassName());
        // Tapping the unfinished paper reopens the exam engine with a positive `continueId` to
        // resume from, and not its analysis.
        assertTrue(again.getIntExtra("continueId", 0) > 0);
    }
}
