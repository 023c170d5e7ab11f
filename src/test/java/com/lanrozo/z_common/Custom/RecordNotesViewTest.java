/*
 * Drives RecordNotesView inside a bare Robolectric activity against the backend that
 * Host.backend() sets up, and reads the rows through the view's BaseQuickAdapter. Each test signs
 * in, or leaves the user signed out, and calls reloadData with a list number. It then waits with
 * Host.idleUntil for the row count to settle before checking row text, the delete-confirm dialog
 * and what a later reload returns.
 */
package com.lanrozo.z_common.Custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My notes list, hosted as the note screens host it. */
@RunWith(RobolectricTestRunner.class)
public class RecordNotesViewTest {

    private RecordNotesView notes;

    @Before
    public void setUp() throws Exception {
        Host.backend();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        notes = new RecordNotesView(activity);
        activity.setContentView(notes);
    }

    @After
    public void tearDown() {
        // Clears global singletons between tests; openDebug comes before destroy because ARouter's
        // destroy only acts in debug mode.
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    private int rows() {
        // Returns -1 while no adapter has been set, so a list that was never filled, as in
        // notesNeedLogin, differs from an empty one.
        return notes.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) notes.getAdapter()).getData().size();
    }

    private View row(int position) {
        // Idling first lets pending layout run; until then findViewHolderForAdapterPosition can
        // return null for a row that is already in the data.
        Host.idle();
        return notes.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsMyNotesAndDeletesOne() throws Exception {
        Host.signIn("1002");
        notes.reloadData(2);
        // For user 1002, list 2 holds two notes; the wait is on the count, so the response may
        // arrive at any pace within 5 s.
        assertTrue(Host.idleUntil(() -> rows() == 2, 5000));
        assertEquals("五大过程组：启动、规划、执行、监控、收尾。", ((TextView) row(0).findViewById(R.id.tv_content)).getText().toString());
        // Rows of list 2 keep the title hidden; list 1 further down shows it.
        assertEquals(View.GONE, row(0).findViewById(R.id.tv_title).getVisibility());

        // Deleting goes through a confirm dialog and the row only leaves after btnSure, so the
        // count drops from 2 to 1 and the former second note becomes row 0.
        row(0).findViewById(R.id.iv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否删除？", ((TextView) confirm.findViewById(R.id.tvText)).getText().toString());
        confirm.findViewById(R.id.btnSure).performClick();
        assertTrue(Host.idleUntil(() -> rows() == 1, 5000));
        assertEquals("十大知识领域：整合、范围、进度、成本、质量、资源、沟通、风险、采购、干系人。",
                ((TextView) row(0).findViewById(R.id.tv_content)).getText().toString());

        // the server forgot it too
        notes.reloadData(2);
        assertTrue(Host.idleUntil(() -> rows() == 1, 5000));

        // course notes show their lesson title
        notes.reloadData(1);
        assertTrue(Host.idleUntil(() -> rows() == 1, 5000));
        assertEquals("第5讲 进度管理", ((TextView) row(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void switchingTheListBeforeItArrivesShowsOnlyTheNewOne() throws Exception {
        Host.signIn("1002");
        notes.reloadData(1);
        notes.reloadData(2);
        assertTrue(Host.idleUntil(() -> rows() >= 2, 5000));
        // The condition never holds, so this idles the full second and gives a late answer to
        // reloadData(1) the chance to land; the count must still be 2 afterwards.
        Host.idleUntil(() -> false, 1000);
        assertEquals(2, rows());
        assertEquals("五大过程组：启动、规划、执行、监控、收尾。", ((TextView) row(0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void notesNeedLogin() throws Exception {
        // No signIn here, so the view only shows the login toast and never sets an adapter.
        notes.reloadData(1);
        assertTrue(Host.idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(-1, rows());
    }
}
