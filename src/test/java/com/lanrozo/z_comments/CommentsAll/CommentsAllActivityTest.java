/*
 * Opens the all-comments screen through RouteActivity, which goes through ARouter, and checks its
 * list. started waits for ARouter to start the screen and then takes it. rows reads the adapter's
 * data size, or -1 before an adapter exists. One test pages through a question's comments, 10 then
 * 12 then no more, and closes the screen. The other shows that the domain argument chooses which
 * set of comments is listed for the same id.
 */
package com.lanrozo.z_comments.CommentsAll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrozo.host.Host;
import com.lanrozo.z_comments.R;
import com.lanrozo.z_common.Model.CommentsModel1;
import com.lanrozo.z_common.MyRoute.RouteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommentsAllActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** The screen the app starts last; ARouter starts it from the main looper after its interceptors ran. */
    private static Activity started() throws Exception {
        // peekNextStartedActivity does not consume the intent, so Host.next can still take it
        // after the wait.
        assertTrue(Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        return Host.next();
    }

    private static int rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.CommentsAll_Recycler);
        return rv.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    @Test
    public void listsAllCommentsOfAQuestionPageByPage() throws Exception {
        RouteActivity.getCommentsAllActivity("5201");
        Activity all = started();
        assertTrue(all instanceof CommentsAllActivity);
        assertEquals("全部评论", ((TextView) all.findViewById(R.id.Include_Title_Text)).getText().toString());
        // The first page holds 10 comments.
        assertTrue(Host.idleUntil(() -> rows(all) == 10, 5000));
        // scrolling to the end shows the load-more footer, which asks for page 2 (2 more); page 3 is empty and ends paging
        RecyclerView rv = all.findViewById(R.id.CommentsAll_Recycler);
        // Scrolling to the last item shows the load-more footer; page 2 adds 2 rows, giving 10 + 2
        // = 12.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        assertTrue(Host.idleUntil(() -> rows(all) == 12, 5000));
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Index 0 holds the twelfth comment, so the list is expected to put the newest comment
        // first.
        CommentsModel1.DataListBean newest = (CommentsModel1.DataListBean) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(0);
        assertEquals("第12条讨论：挣值分析里 SV = EV - PV。", newest.getBcontent());
        // After the second scroll, page 3 comes back empty; the 500 ms idle gives it time, and the
        // count must stay at 12 because paging has ended.
        Host.idleUntil(() -> false, 500);
        assertEquals(12, rows(all));

        all.findViewById(R.id.Include_Title_Close).performClick();
        assertTrue(all.isFinishing());
    }

    @Test
    public void theDomainPicksWhichCommentsAndDefaultsToQuestions() throws Exception {
        // Id 7001 has one comment under zhishidian, and without a domain the same id is looked up
        // as a question and has none, which shows the default.
        RouteActivity.getCommentsAllActivity("7001", "zhishidian");
        Activity point = started();
        assertTrue(Host.idleUntil(() -> rows(point) == 1, 5000));

        RouteActivity.getCommentsAllActivity("7001");
        Activity question = started();
        assertTrue(Host.idleUntil(() -> rows(question) == 0, 5000));
    }
}
