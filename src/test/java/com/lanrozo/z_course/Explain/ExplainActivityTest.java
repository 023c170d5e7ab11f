/*
 * Drives the course Q&A screens end to end: the question list opened through its route, one
 * answered thread, and a follow-up reply. The list is opened through CourseHost.controller so the
 * test keeps the activity's lifecycle and can pause and resume it after the thread. The thread
 * screen is whatever activity the click starts, taken with Host.next. Every check polls with
 * Host.idleUntil, because the rows arrive after the screens load.
 */
package com.lanrozo.z_course.Explain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_course.CourseHost;
import com.lanrozo.z_course.ExplainList.ExplainListActivity;
import com.lanrozo.z_course.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExplainActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        Host.signIn("1001");
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        // ARouter's destroy() only resets the singleton in debug mode, so openDebug comes first;
        // otherwise the next test would route through a stale instance.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void readsAnAnsweredQuestionAndAsksAFollowUp() throws Exception {
        // The route carries the int extra "roal" set to 0; the controller keeps the list activity
        // so it can be paused and resumed at the end.
        ActivityController<? extends Activity> questions = CourseHost.controller(ARouter.getInstance().build("/Course/ExplainActivity").withInt("roal", 0));
        Activity a = questions.get();
        RecyclerView list = a.findViewById(R.id.Explain_Recycler);
        assertTrue(Host.idleUntil(() -> CourseHost.rows(list) > 0, 5000));
        assertEquals("学习答疑", ((TextView) a.findViewById(R.id.Include_Title_Text)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.Explain_Submit).getVisibility());
        assertEquals("[WBS 分解到什么程度合适？, 挣值计算中 CPI 小于 1 说明什么？, 第3讲 项目整合管理]", CourseHost.texts(list, R.id.Explain_Recycler_Item_Title).toString());
        // The statuses line up with the titles by position: the first question waits for an answer
        // and the other two have one.
        assertEquals("[未答复, 已答复, 已答复]", CourseHost.texts(list, R.id.Explain_Recycler_Item_Cha).toString());

        // Row 1 is the answered CPI question; tapping it starts the thread screen, which Host.next
        // hands back.
        CourseHost.item(list, 1).performClick();
        Activity thread = Host.next();
        assertTrue(thread instanceof ExplainListActivity);
        RecyclerView rows = thread.findViewById(R.id.ExplainList_Recycler);
        // The thread starts with two rows, and each row shows an answer text under
        // ExplainList_Recycler_HContTent.
        assertTrue(Host.idleUntil(() -> CourseHost.rows(rows) == 2, 5000));
        assertEquals("挣值计算中 CPI 小于 1 说明什么？", ((TextView) thread.findViewById(R.id.ExplainList_Title)).getText().toString());
        assertEquals("[CPI 小于 1 表示成本超支；SPI 小于 1 表示进度落后。, CV 为负同样表示成本超支。]",
                CourseHost.texts(rows, R.id.ExplainList_Recycler_HContTent).toString());

        ((EditText) thread.findViewById(R.id.et_reply_content)).setText("那 SV 为负呢？");
        // Submitting the reply appends a third row at index 2 whose user text is the reply and
        // whose answer part shows the not-yet-answered placeholder.
        thread.findViewById(R.id.tv_reply_submit).performClick();
        assertTrue(Host.idleUntil(() -> CourseHost.rows(rows) == 3, 5000));
        assertEquals("那 SV 为负呢？", CourseHost.texts(rows, R.id.ExplainList_Recycler_UContTent).get(2));
        assertEquals("尚未回答", CourseHost.texts(rows, R.id.ExplainList_Recycler_HContTent).get(2));

        // back on the list, which reloads: the question waits for an answer again
        questions.pause().resume();
        // Pausing and resuming the list makes it load again, so row 1, answered before, now shows
        // as unanswered because the follow-up has no answer yet.
        assertTrue(Host.idleUntil(() -> "未答复".equals(CourseHost.texts(list, R.id.Explain_Recycler_Item_Cha).get(1)), 5000));
    }
}
