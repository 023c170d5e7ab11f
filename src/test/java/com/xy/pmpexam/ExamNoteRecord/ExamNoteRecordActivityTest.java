/*
 * Robolectric test of the notes screen opened through RouteActivity.getExamNotesActivity. Question
 * notes sit in a pager of question fragments, each fragment with its own notes list, while course
 * notes use a separate list that the centre tab shows. The rows helper reads the item count from
 * the BaseQuickAdapter data and treats a missing adapter as zero, so it can be polled before
 * loading ends.
 */
package com.xy.pmpexam.ExamNoteRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.Custom.RecordNotesView;
import com.lanrozo.z_common.Model.NoteModel;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.StartConfig;
import com.xy.pmpexam.PmpHost;
import com.xy.pmpexam.R;
import com.xy.pmpexam.fragment.ChoiceContentF;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExamNoteRecordActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        StartConfig.save();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        // ARouter's destroy works only in debug mode, so debug is enabled first.
        ARouter.getInstance().destroy();
    }

    private static int rows(RecordNotesView list) {
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void showsQuestionNotesAndTheOtherKindsAndDeletesANote() throws Exception {
        Host.signIn("1001");
        RouteActivity.getExamNotesActivity();
        Activity a = Host.next();
        ViewPager pager = a.findViewById(R.id.record_pager);
        assertTrue(Host.idleUntil(() -> pager.getAdapter() != null, 5000));
        ChoiceContentF note = PmpHost.page(pager, 0);
        assertEquals(930103, note.currentBean.getTid());
        RecordNotesView withQuestion = note.getView().findViewById(R.id.record_notes_view);
        assertEquals(View.VISIBLE, withQuestion.getVisibility());
        // The notes list attached to the question page carries the saved text as its first item.
        assertEquals("快速跟进=并行，注意返工风险。", ((NoteModel.DatalistBean) ((BaseQuickAdapter<?, ?>) withQuestion.getAdapter()).getData().get(0)).getNotes());

        a.findViewById(R.id.ll_center).performClick();                    // 课程笔记
        RecordNotesView courseNotes = a.findViewById(R.id.other_record_notes_view);
        // The course-notes tab hides the question area and fills the other list with two rows.
        assertEquals(View.GONE, a.findViewById(R.id.exam_record).getVisibility());
        assertTrue(Host.idleUntil(() -> rows(courseNotes) == 2, 5000));

        a.findViewById(R.id.ll_left).performClick();                      // 试题笔记
        // Back on the question notes, deleting the single note and confirming leaves the no-data
        // view.
        a.findViewById(R.id.ll_delete).performClick();
        PmpHost.confirm();
        assertTrue(Host.idleUntil(() -> a.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE, 5000));
    }
}
