/*
 * Tests the exam points tab inside MainActivity: its menu loads and its first entry routes to the
 * knowledge catalogue with eid 1 and vType 0. A second test detaches and reattaches the tab
 * fragment, as a pager does, and checks that the rebuilt view loads its menu again. Both tests
 * find the tab by scanning the activity's fragments.
 */
package com.lanrozo.z_day.ExamPoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.WangKao.Main.MainActivity;
import com.lanrozo.host.Host;
import com.lanrozo.z_day.R;
import com.lanrozo.z_exam.ExamHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExamPointsFragmentTest {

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
        ARouter.getInstance().destroy();
    }

    @Test
    public void theTabsMenuOpensTheKnowledgeCatalogue() throws Exception {
        FragmentActivity main = (FragmentActivity) Host.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View tab = null;
        // Scans every fragment and keeps the last ExamPointsFragment found; with none, tab stays
        // null and the assert below fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExamPointsFragment) {
                tab = f.getView();
            }
        }
        assertNotNull(tab);
        RecyclerView menu = tab.findViewById(R.id.rcv_menu);
        assertTrue(Host.idleUntil(() -> ExamHost.rows(menu) > 0, 5000));
        assertEquals("考点速记", ((TextView) ExamHost.item(menu, 0).findViewById(R.id.tv_menu)).getText().toString());
        ExamHost.watchRoutes();

        ExamHost.item(menu, 0).performClick();
        Intent catalogue = ExamHost.routed("/Day/KnowledgeActivity");
        // The -1 default makes the check fail when vType is absent instead of passing on a missing
        // extra.
        assertEquals(1, catalogue.getIntExtra("eid", 0));
        assertEquals(0, catalogue.getIntExtra("vType", -1));
    }

    @Test
    public void theTabBuildsItsViewAgainAfterItWasDetached() throws Exception {
        FragmentActivity main = (FragmentActivity) Host.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Fragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExamPointsFragment) {
                tab = f;
            }
        }
        assertNotNull(tab);
        // as a pager does with a page it lets go of: the view goes, the fragment stays
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        // commitNow runs each transaction at once, so the view has been destroyed and created
        // again before the checks below.
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        assertNotNull(tab.getView());
        RecyclerView menu = tab.getView().findViewById(R.id.rcv_menu);
        // The new view must fetch its menu again; an empty list here would mean the rebuilt view
        // was left without data.
        assertTrue(Host.idleUntil(() -> ExamHost.rows(menu) > 0, 5000));
        assertEquals("考点速记", ((TextView) ExamHost.item(menu, 0).findViewById(R.id.tv_menu)).getText().toString());
    }
}
