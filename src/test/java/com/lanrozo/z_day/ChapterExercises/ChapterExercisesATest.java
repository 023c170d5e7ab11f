/*
 * Exercises the chapter exercise list for exam 1: heads that expand into chapters, each user's
 * answer counts and accuracy, and the second tab's own heads. setUp starts the backend, saves
 * StartConfig and watches routes, and tearDown undoes them. openChapters opens the screen and
 * waits for its data to load a second time; a test then answers questions on the exam screen
 * reached through PmpHost and reopens the list to see the updated counts.
 */
package com.lanrozo.z_day.ChapterExercises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.StartConfig;
import com.lanrozo.z_day.R;
import com.lanrozo.z_exam.ExamHost;
import com.xy.pmpexam.PmpHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChapterExercisesATest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        StartConfig.save();
        ExamHost.watchRoutes();
    }

    @After
    public void tearDown() {
        ExamHost.unwatchRoutes();
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first item of the list's BaseQuickAdapter data; comparing it by reference tells
     * when the adapter has received a new list.
     */
    private static Object head(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
    }

    private RecyclerView openChapters() throws Exception {
        Activity a = ExamHost.open(ARouter.getInstance().build("/Day/ChapterExercisesA").withInt("eid", 1).withInt("viewType", 1));
        RecyclerView list = a.findViewById(R.id.rcv_chapter_exercises);
        assertTrue(Host.idleUntil(() -> ExamHost.rows(list) > 0, 5000));
        assertEquals("信息系统项目管理师", ((TextView) a.findViewById(R.id.Include_Title_Text)).getText().toString());
        // the first tab, added from that answer, loads its heads once more
        Object first = head(list);
        // Waits up to 3000 ms for a different head object so that later clicks do not land on a
        // list that is about to be replaced; the result is not asserted, so a load that never
        // comes only costs the wait.
        Host.idleUntil(() -> head(list) != first, 3000);
        return list;
    }

    @Test
    public void aChapterOpensItsQuestionsAndCountsTheUsersAnswers() throws Exception {
        Host.signIn("1101");
        RecyclerView list = openChapters();
        assertEquals(2, ExamHost.rows(list));
        assertEquals("第一篇 信息化基础", text(ExamHost.item(list, 0), R.id.tv_title));

        ExamHost.item(list, 0).performClick();
        // Clicking the first head expands it: two rows appear beneath it, so the list goes from 2
        // to 4 rows and the first chapter sits at index 1.
        assertTrue(Host.idleUntil(() -> ExamHost.rows(list) == 4, 5000));
        View chapter = ExamHost.item(list, 1);
        assertEquals("第1章 信息化发展", text(chapter, R.id.tv_name));
        assertEquals("0/2题", text(chapter, R.id.tv_count));

        // the chapter's two questions: the first answered right, the second wrong
        chapter.performClick();
        assertTrue(Host.idleUntil(() -> PmpHost.chooserShowing() != null, 5000));
        // Starts the exam from the first option of the chooser that the chapter click opened.
        Activity exam = PmpHost.start(PmpHost.chooserShowing(), 0);
        assertEquals(2, PmpHost.pages(exam));
        ViewPager pager = exam.findViewById(R.id.vp_choice_content);
        PmpHost.option(PmpHost.page(pager, 0), 0).performClick();
        PmpHost.option(PmpHost.page(pager, 1), 1).performClick();
        PmpHost.popup().findViewById(R.id.tv_submit).performClick();
        Host.next();

        RecyclerView again = openChapters();
        ExamHost.item(again, 0).performClick();
        assertTrue(Host.idleUntil(() -> ExamHost.rows(again) == 4, 5000));
        View done = ExamHost.item(again, 1);
        assertEquals("2/2题", text(done, R.id.tv_count));
        // One right out of two gives 50%, while the bar reads 100 because both questions were
        // answered, so progress follows answers, not correct answers.
        assertEquals("正确率50%", text(done, R.id.tv_accuracy));
        assertEquals(100, ((ProgressBar) done.findViewById(R.id.pb_progress)).getProgress());

        // the case-study column has heads of its own
        TabLayout tabs = ((Activity) again.getContext()).findViewById(R.id.tl_top);
        tabs.getTabAt(1).select();
        assertTrue(Host.idleUntil(() -> ExamHost.rows(again) == 1 && "案例专题".equals(text(ExamHost.item(again, 0), R.id.tv_title)), 5000));
    }

    @Test
    public void signedOutShowsNoProgress() throws Exception {
        // No sign-in here, so the chapter still shows its question count but has no progress bar.
        RecyclerView list = openChapters();
        ExamHost.item(list, 0).performClick();
        assertTrue(Host.idleUntil(() -> ExamHost.rows(list) == 4, 5000));
        View chapter = ExamHost.item(list, 1);
        assertEquals("0/2题", text(chapter, R.id.tv_count));
        assertEquals(View.GONE, chapter.findViewById(R.id.pb_progress).getVisibility());
    }
}
