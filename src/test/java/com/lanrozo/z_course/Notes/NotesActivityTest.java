/*
 * Checks the notes screen for user 1001. Its tabs share one list: tab 1 shows notes tied to
 * lessons and tab 2 shows plain notes. The test reads the lesson notes, then writes a plain note
 * on the edit screen. It reopens the notes screen and finds the note under tab 2 only. The edit
 * screen is reached from the notes screen's submit button and refuses to save with nothing
 * entered.
 */
package com.lanrozo.z_course.Notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.lanrozo.host.Host;
import com.lanrozo.z_course.CourseHost;
import com.lanrozo.z_course.EditNotes.EditNotesAcitivity;
import com.lanrozo.z_course.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        Host.signIn("1001");
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * Both tabs fill the same Notes_Recycler, so switching tabs reloads that one list instead of
     * giving a new view.
     */
    private RecyclerView tab(Activity notes, int position) {
        RecyclerView list = notes.findViewById(R.id.Notes_Recycler);
        ((TabLayout) notes.findViewById(R.id.tab)).getTabAt(position).select();
        // The condition never holds, so this just runs the looper for about 300 ms and gives the
        // selected tab time to load.
        Host.idleUntil(() -> false, 300);
        return list;
    }

    @Test
    public void reviewsLessonNotesAndWritesAPlainOne() throws Exception {
        Activity notes = CourseHost.open(ARouter.getInstance().build("/Course/NotesActivity"));
        RecyclerView lessons = tab(notes, 1);
        assertTrue(Host.idleUntil(() -> CourseHost.rows(lessons) >= 2, 5000));
        // Only the first two rows are compared; the newest lesson note (lesson 4) comes before
        // lesson 3.
        assertEquals("[第4讲 范围管理, 第3讲 项目整合管理]", CourseHost.texts(lessons, R.id.tv_title).subList(0, 2).toString());
        assertEquals("WBS 要遵循100%原则。", CourseHost.texts(lessons, R.id.tv_content).get(0));

        notes.findViewById(R.id.Comments_Submit).performClick();
        Activity edit = Host.next();
        assertTrue(edit instanceof EditNotesAcitivity);
        edit.findViewById(R.id.ExplainPublish_Submit).performClick();
        // The empty-submit toast is read right after the click with no idling, so the refusal
        // happens at once without a request.
        assertEquals("图片、语音、内容不能同时为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.ExplainPublish_ConTentEditText)).setText("EV=完成工作的预算价值");
        edit.findViewById(R.id.ExplainPublish_Submit).performClick();
        assertTrue(Host.idleUntil(edit::isFinishing, 5000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // A fresh notes screen is opened so the list loads again after the save, instead of
        // reusing the first screen's data.
        Activity again = CourseHost.open(ARouter.getInstance().build("/Course/NotesActivity"));
        RecyclerView plain = tab(again, 2);
        assertTrue(Host.idleUntil(() -> CourseHost.texts(plain, R.id.tv_title).contains("EV=完成工作的预算价值"), 5000));
        // The same activity is switched to tab 1 to show that a plain note is not listed among the
        // lesson notes.
        assertFalse(CourseHost.texts(tab(again, 1), R.id.tv_title).contains("EV=完成工作的预算价值"));
    }
}
