/*
 * Checks the exam's live-course page, whose outer list holds blocks and each block an inner row of
 * classes whose button label reflects the user's state. Tests open the page for exam 1, pick a
 * block with liveRow() and click a class's background view, then check the popup, toast or route
 * that follows. A booking made in one page must show as booked when the page is opened again for
 * the same user.
 */
package com.lanrozo.z_exam.LiveCourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_exam.ExamHost;
import com.lanrozo.z_exam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveCourseActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        // The public configuration is stored before any page opens, after the backend it is
        // fetched from is set up.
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

    /** The row of live classes of block i of the exam's live page. */
    private RecyclerView liveRow(Activity a, int block) {
        RecyclerView blocks = a.findViewById(R.id.live_Recycler);
        // Blocks come from the backend, so at least one row is awaited before a block's inner list
        // is read.
        assertTrue(Host.idleUntil(() -> ExamHost.rows(blocks) > 0, 5000));
        // The inner list of a block uses the same id as the course tab's live list.
        return ExamHost.item(blocks, block).findViewById(R.id.course_live_Recycler);
    }

    private Activity livePage() throws Exception {
        // Each call opens a fresh activity, so a second call reloads the list from the backend.
        return ExamHost.open(ARouter.getInstance().build("/Exam/LiveCourseActivity").withInt("eid", 1));
    }

    /**
     * The label of the class's action button, which changes with booking and broadcast state.
     */
    private static String button(RecyclerView row, int i) {
        return ((TextView) ExamHost.item(row, i).findViewById(R.id.tv_appointment_immediately)).getText().toString();
    }

    @Test
    public void booksAPublicClassAndSeesItBooked() throws Exception {
        // User 1002 has not booked class 0, so its label starts as "立即预约".
        Host.signIn("1002");
        Activity a = livePage();
        RecyclerView row = liveRow(a, 0);
        assertEquals("立即预约", button(row, 0));

        ExamHost.item(row, 0).findViewById(R.id.sl_live_course_bg).performClick();
        assertTrue(Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 5000));
        PopupWindow booked = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("预约成功！《高项备考规划公开课》将于2024-09-10 19:30开播",
                ((TextView) booked.getContentView().findViewById(R.id.tv_label)).getText().toString());
        // The success popup is closed before reopening the page.
        booked.getContentView().findViewById(R.id.iv_exit).performClick();

        // the booking is kept for this user: the list shows it booked, and the booked class leads to "me"
        Activity again = livePage();
        // Opening the page again reloads the rows, so the new label shows the booking was stored
        // for this user.
        RecyclerView bookedRow = liveRow(again, 0);
        assertEquals("已预约", button(bookedRow, 0));
        ExamHost.item(bookedRow, 0).findViewById(R.id.sl_live_course_bg).performClick();
        // A booked class does not book again; the click ends this page instead.
        assertTrue(again.isFinishing());
    }

    @Test
    public void entersAClassOnAirWithItsChannel() throws Exception {
        Host.signIn("1001");
        // Row position 1 is a class already on air, so its label reads "进入直播".
        RecyclerView row = liveRow(livePage(), 0);
        assertEquals("进入直播", button(row, 1));
        ExamHost.item(row, 1).findViewById(R.id.sl_live_course_bg).performClick();
        // the channel reached the live SDK's stand-in, which plays nothing here
        assertTrue(Host.idleUntil(() -> "当前设备暂不支持观看直播".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void loggedOutBookingGoesToSignInButReplayOpens() throws Exception {
        // No signIn() call, so the booking click meets a logged-out user.
        Activity a = livePage();
        RecyclerView row = liveRow(a, 0);
        ExamHost.item(row, 0).findViewById(R.id.sl_live_course_bg).performClick();
        // routed() asserts the sign-in screen started or was asked for, and its returned intent is
        // not needed.
        ExamHost.routed("/LR/WeiXinLoginActivity");
        assertEquals("暂未登录，请先登录！", ShadowToast.getTextOfLatestToast());

        // the second block holds video public classes, all replays
        RecyclerView replays = liveRow(a, 1);
        assertEquals("观看回放", button(replays, 0));
        ExamHost.item(replays, 0).findViewById(R.id.sl_live_course_bg).performClick();
        Intent page = ExamHost.routed("/webpage/PageActivity");
        // The replay's web address ends with its vsid, 511, and the page text names the recorded
        // class.
        assertTrue(page.getStringExtra("url").endsWith("zhibo/replay.aspx?vsid=511"));
        assertTrue(Host.page(page.getStringExtra("url")).contains("挣值分析十分钟"));
    }
}
