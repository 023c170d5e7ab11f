package com.lanrozo.z_me.AnswerRecord;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_me.MeScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J29: answer records, finished ones with their score, unfinished ones to go on with, by question bank. */
@RunWith(RobolectricTestRunner.class)
public class AnswerRecordActivityTest {

    private Activity records;

    @After
    public void tearDown() {
        MeScreens.tearDown(records);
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
}
