/*
 * Robolectric test of the directory screen that lists book 201's points and their learned state.
 * The points screen is driven first to mark one point as learned. The directory helper then opens
 * the directory from it. The test jumps to the third point, which closes the directory and moves
 * the points screen to point 3. It finally uses the start-over control, after which the learned
 * counter returns to 0. The points activity stays alive throughout, so its counters show the
 * effect of each directory action.
 */
package com.lanrozo.z_day.KnowledgeDirectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

@RunWith(RobolectricTestRunner.class)
public class KnowledgeDirectoryActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        ExamHost.publicConfig();
        ExamHost.watchRoutes();
    }

    @After
    public void tearDown() {
        ExamHost.unwatchRoutes();
        Glide.tearDown();
        ARouter.openDebug();
        // destroy() only takes effect in ARouter's debug mode, hence the openDebug() call just
        // before it.
        ARouter.getInstance().destroy();
    }

    /**
     * Taps the points screen's directory control, asserts that the routed intent names book 201,
     * and opens that intent with Host.open so the test holds the new activity.
     */
    private static Activity directory(Activity points) throws Exception {
        points.findViewById(R.id.tv_directory).performClick();
        Intent intent = ExamHost.routed("/Day/KnowledgeDirectoryActivity");
        assertEquals(201, intent.getIntExtra("kid", 0));
        return Host.open(intent);
    }

    @Test
    public void jumpsToAPointAndStartsTheBookOver() throws Exception {
        Host.signIn("1103");
        Activity points = DayHost.points(201);
        points.findViewById(R.id.ll_remember).performClick();
        // Waiting for the counter to read "1" ensures the first point is stored as learned before
        // the directory reads it.
        assertTrue(Host.idleUntil(() -> "1".equals(DayHost.text(points, R.id.tv_learn)), 5000));

        Activity dir = directory(points);
        RecyclerView list = dir.findViewById(R.id.rv_knowledge);
        // Three points in total: the first is marked learned ("已学") and the third unlearned
        // ("未学").
        assertEquals(3, ExamHost.rows(list));
        assertEquals("已学", ((TextView) ExamHost.item(list, 0).findViewById(R.id.tv_state)).getText().toString());
        assertEquals("未学", ((TextView) ExamHost.item(list, 2).findViewById(R.id.tv_state)).getText().toString());
        // a free book needs no invite
        assertEquals(View.GONE, dir.findViewById(R.id.tv_invite).getVisibility());

        ExamHost.item(list, 2).performClick();
        // Choosing a point finishes the directory at once; the points screen then moves
        // asynchronously to point 3, so its title is polled for "考点:3/".
        assertTrue(dir.isFinishing());
        assertTrue(Host.idleUntil(() -> DayHost.text(points, R.id.tv_title_count).startsWith("考点:3/"), 5000));

        // start over: nothing learned any more
        Activity again = directory(points);
        again.findViewById(R.id.tv_delete).performClick();
        // The start-over action finishes the directory only after it completes, so the finish is
        // awaited rather than asserted immediately.
        assertTrue(Host.idleUntil(again::isFinishing, 5000));
        // The original points screen resets its learned counter to "0" without being reopened.
        assertTrue(Host.idleUntil(() -> "0".equals(DayHost.text(points, R.id.tv_learn)), 5000));
    }
}
