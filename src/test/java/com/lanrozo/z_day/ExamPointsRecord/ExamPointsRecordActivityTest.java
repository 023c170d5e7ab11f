/*
 * Tests the record screens of collected points (viewType 0) and noted points (viewType 1) for user
 * 1102, who is signed in during setUp. A point is first collected or noted on the detail screen
 * through DayHost, then record() opens the matching record and waits for a first point or the
 * empty view. Deleting a collected point empties the screen and the backend, and a point note does
 * not appear among the question notes.
 */
package com.lanrozo.z_day.ExamPointsRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_day.DayHost;
import com.lanrozo.z_day.R;
import com.lanrozo.z_exam.ExamHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamPointsRecordActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        ExamHost.publicConfig();
        ExamHost.watchRoutes();
        Host.signIn("1102");
    }

    @After
    public void tearDown() {
        ExamHost.unwatchRoutes();
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * Waits for either a first point or the visible empty view, so an empty record returns here
     * too.
     */
    private static Activity record(int viewType) throws Exception {
        Activity a = ExamHost.open(ARouter.getInstance().build("/Day/ExamPointsRecordActivity").withInt("viewType", viewType));
        assertTrue(Host.idleUntil(() -> DayHost.text(a, R.id.tv_title_count).startsWith("考点:1/")
                || a.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE, 5000));
        return a;
    }

    @Test
    public void showsTheCollectedPointsAndDeletesOne() throws Exception {
        Activity points = DayHost.points(201);
        points.findViewById(R.id.ll_shoucang).performClick();
        ImageView star = points.findViewById(R.id.iv_shoucang);
        // shadowOf reports which resource the star's drawable came from; the collected icon means
        // the collect request succeeded.
        assertTrue(Host.idleUntil(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.pmp_shoucang, 5000));

        Activity a = record(0);
        assertEquals("考点收藏", ((TextView) a.findViewById(R.id.tv_include_title)).getText().toString());
        assertEquals("考点:1/1", DayHost.text(a, R.id.tv_title_count));
        assertTrue(DayHost.shows(a, "信息的定义"));

        a.findViewById(R.id.ll_delete).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("删除", ((TextView) d.findViewById(R.id.btnSure)).getText().toString());
        d.findViewById(R.id.btnSure).performClick();
        // Deleting the only collected point leaves the screen on its empty view.
        assertTrue(Host.idleUntil(() -> a.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE, 5000));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // gone from the server too
        Activity again = record(0);
        // A fresh record screen shows nothing either, so the delete reached the backend and was
        // not only removed locally.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void showsTheNotesTakenOnPointsApartFromQuestionNotes() throws Exception {
        // a note written under a point: its 评论 button opens the comment box, where 笔记 is ticked
        View page = DayHost.point(DayHost.points(201), 2011);
        ((ViewGroup) page.findViewById(R.id.afl_button)).getChildAt(0).performClick();
        CheckBox note = page.findViewById(R.id.Comments_CheckBox);
        assertTrue(Host.idleUntil(note::isShown, 5000));
        note.performClick();
        assertTrue(DayHost.post(page, "七个质量属性要背熟"));

        Activity a = record(1);
        assertEquals("考点笔记", ((TextView) a.findViewById(R.id.tv_include_title)).getText().toString());
        assertTrue(DayHost.shows(a, "信息的定义"));
        // The note text loads after the point itself, hence its own wait.
        assertTrue(Host.idleUntil(() -> DayHost.shows(a, "七个质量属性要背熟"), 5000));
        // 我的笔记 lists question notes: none
        Activity mine = ExamHost.open(ARouter.getInstance().build("/ExamNoteRecord/ExamNoteRecordActivity"));
        // Question notes are a separate list, so the point note just posted must not appear there
        // and the screen shows its empty view.
        assertTrue(Host.idleUntil(() -> mine.findViewById(R.id.ll_no_data).isShown(), 5000));
    }
}
