/*
 * Robolectric tests for the catalogue screen at "/Day/KnowledgeActivity", which lists an exam's
 * books under subject tabs. The catalogue helper opens the screen for exam 1 in a given view mode
 * and waits for rows. The tests check the free and locked labels and the learned counts, that
 * tapping a book routes to the points detail, or in recite mode to the reciting screen, that
 * switching to the second subject tab reloads the same list, and that a signed-out tap routes to
 * WeChat sign-in with a toast.
 */
package com.lanrozo.z_day.Knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.lanrozo.host.Host;
import com.lanrozo.z_day.R;
import com.lanrozo.z_exam.ExamHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        ExamHost.watchRoutes();
    }

    @After
    public void tearDown() {
        ExamHost.unwatchRoutes();
        Glide.tearDown();
        // ARouter ignores destroy() unless debug mode is on, which is why openDebug() is called
        // right before it.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /**
     * Opens the catalogue for eid 1 with the given vType and waits up to 5000 for the first row.
     * It then checks the title, which is the same in every mode, and returns the list for the
     * caller to inspect.
     */
    private RecyclerView catalogue(int vType) throws Exception {
        Activity a = ExamHost.open(ARouter.getInstance().build("/Day/KnowledgeActivity").withInt("eid", 1).withInt("vType", vType));
        RecyclerView books = a.findViewById(R.id.rv_knowledge);
        assertTrue(Host.idleUntil(() -> ExamHost.rows(books) > 0, 5000));
        assertEquals("考点速记", ((TextView) a.findViewById(R.id.Include_Title_Text)).getText().toString());
        return books;
    }

    @Test
    public void listsTheSubjectsBooksWithTheirLocksAndOpensOne() throws Exception {
        Host.signIn("1102");
        RecyclerView books = catalogue(0);
        // Subject tab 0 of exam 1 holds exactly two books.
        assertEquals(2, ExamHost.rows(books));
        assertEquals("第1章 信息化发展", text(ExamHost.item(books, 0), R.id.tv_text));
        assertEquals("免费", text(ExamHost.item(books, 0), R.id.tv_lock));
        // The second book is locked, and signed in its count shows learned over total ("已学0/3",
        // none of three learned).
        assertEquals("未解锁", text(ExamHost.item(books, 1), R.id.tv_lock));
        assertEquals("已学0/3", text(ExamHost.item(books, 1), R.id.tv_count));

        ExamHost.item(books, 0).performClick();
        Intent detail = ExamHost.routed("/Day/ExamPointsDetailActivity");
        // getIntExtra defaults to 0, so a result of 201 proves the routed intent names the first
        // book.
        assertEquals(201, detail.getIntExtra("kid", 0));

        // the case-study subject
        TabLayout subjects = ((Activity) books.getContext()).findViewById(R.id.tl_knowledge);
        subjects.getTabAt(1).select();
        // The tab switch reuses the same RecyclerView, and the old rows stay until new data
        // arrives. The condition therefore checks both the new row count (1) and the new title, so
        // it cannot pass on stale rows.
        assertTrue(Host.idleUntil(() -> ExamHost.rows(books) == 1 && "案例分析高频考点".equals(text(ExamHost.item(books, 0), R.id.tv_text)), 5000));
    }

    @Test
    public void reciteModeOpensTheRecitingScreen() throws Exception {
        Host.signIn("1102");
        RecyclerView books = catalogue(2);
        ExamHost.item(books, 0).performClick();
        Intent recite = ExamHost.routed("/Day/KnowledgeDetailActivity");
        assertEquals(201, recite.getIntExtra("kid", 0));
        // The catalogue's vType 2 is passed on as viewType 2, which is what makes the next screen
        // recite.
        assertEquals(2, recite.getIntExtra("viewType", 0));
    }

    @Test
    public void signedOutABookAsksForSignIn() throws Exception {
        RecyclerView books = catalogue(0);
        // Signed out, the count shows only the total ("共3个考点", three points) instead of learned
        // over total.
        assertEquals("共3个考点", text(ExamHost.item(books, 0), R.id.tv_count));
        ExamHost.item(books, 0).performClick();
        // The returned intent is not inspected; the toast asserted next is the visible sign-in
        // prompt.
        ExamHost.routed("/LR/WeiXinLoginActivity");
        assertEquals("暂未登录，请先登录！", ShadowToast.getTextOfLatestToast());
    }
}
