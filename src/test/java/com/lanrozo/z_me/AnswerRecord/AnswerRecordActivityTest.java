package com.lanrozo.z_me.AnswerRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.StartConfig;
import com.lanrozo.z_me.MeScreens;
import com.xy.pmpexam.PmpExam.PmpExamActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J29: answer records (the exam engines' and the earlier ones), finished with their score, unfinished to go on with, by question bank. */
@RunWith(RobolectricTestRunner.class)
public class AnswerRecordActivityTest {

    private Activity exam, records;

    @After
    public void tearDown() {
        MeScreens.tearDown(exam, records);
    }

    @Test
    public void showsScoresAndUnfinishedPapersPerQuestionBank() throws Exception {
        Host.backend();
        Host.signIn("1001");
        RouteActivity.getAnswerRecordActivity();
        records = MeScreens.next();
        assertTrue(records instanceof AnswerRecordActivity);
        View root = records.getWindow().getDecorView();
        assertTrue(MeScreens.shows(root, "2024年上半年真题"));
        assertTrue(MeScreens.shows(root, "得分:52"));
        assertTrue(MeScreens.shows(root, "未交卷，点击继续做题"));
        assertNull(MeScreens.find(root, "软题库每日一练"));

        MeScreens.tap(root, "软题库答题记录");
        assertTrue(MeScreens.shows(root, "软题库每日一练"));
        assertNull(MeScreens.find(root, "2024年上半年真题"));
    }

    @Test
    public void aPaperStartedInTheExamEngineIsListedAndGoesOn() throws Exception {
        Host.backend();
        StartConfig.save();
        Host.signIn("1101");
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
        assertTrue(again.getIntExtra("continueId", 0) > 0);
    }
}
