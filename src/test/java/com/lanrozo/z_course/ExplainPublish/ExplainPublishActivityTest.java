/*
 * Covers asking a question from the publish form, signed in as user 1002. A successful submit
 * closes the form and puts the new question at the top of the Q&A list. An empty title or empty
 * content is refused with a toast, and the form stays open. Each test gets a freshly opened form
 * from setUp.
 */
package com.lanrozo.z_course.ExplainPublish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_course.CourseHost;
import com.lanrozo.z_course.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExplainPublishActivityTest {

    private Activity form;

    @Before
    public void setUp() throws Exception {
        Host.backend();
        Host.signIn("1002");
        // The form is opened before every test, so ask() always works on a screen that has not yet
        // been submitted.
        form = CourseHost.open(ARouter.getInstance().build("/Course/ExplainPublishActivity"));
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * Fills both fields and submits in one go. The tests pass empty strings to check the form's
     * checks.
     */
    private void ask(String title, String content) {
        ((EditText) form.findViewById(R.id.ExplainPublish_TitleEditText)).setText(title);
        ((EditText) form.findViewById(R.id.ExplainPublish_ConTentEditText)).setText(content);
        form.findViewById(R.id.ExplainPublish_Submit).performClick();
    }

    @Test
    public void aQuestionAskedIsListedFirst() throws Exception {
        ask("风险登记册什么时候建立？", "是在识别风险之后吗？");
        // A successful publish closes the form, so the test waits for isFinishing rather than for
        // a list to change.
        assertTrue(Host.idleUntil(() -> form.isFinishing(), 5000));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        Activity list = CourseHost.open(ARouter.getInstance().build("/Course/ExplainActivity").withInt("roal", 0));
        RecyclerView rows = list.findViewById(R.id.Explain_Recycler);
        assertTrue(Host.idleUntil(() -> CourseHost.rows(rows) > 0, 5000));
        // A newly asked question is listed first (index 0) and starts with the unanswered status.
        assertEquals("风险登记册什么时候建立？", CourseHost.texts(rows, R.id.Explain_Recycler_Item_Title).get(0));
        assertEquals("未答复", CourseHost.texts(rows, R.id.Explain_Recycler_Item_Cha).get(0));
    }

    @Test
    public void anEmptyQuestionIsRefused() throws Exception {
        ask("", "");
        // With both fields empty, only the title message shows, so the title is checked before the
        // content.
        assertTrue(Host.idleUntil(() -> "问题标题不能为空".equals(ShadowToast.getTextOfLatestToast()), 5000));
        ask("风险和问题有什么区别？", "");
        assertTrue(Host.idleUntil(() -> "问题内容不能为空".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Neither refused submit closes the form.
        assertFalse(form.isFinishing());
    }
}
