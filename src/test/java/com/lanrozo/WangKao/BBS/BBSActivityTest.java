/*
 * Robolectric tests of the forum screen against the Host backend that is set up before each test.
 * They open BBSActivity through RouteActivity, wait on Host.idleUntil for data, and check the
 * section tabs, paging, the grouped materials section and the posting rules. Helpers read adapter
 * data and row text, and tearDown resets Glide and ARouter so no state crosses from one test to
 * the next. openForum is public static, so other tests can reuse it.
 */
package com.lanrozo.WangKao.BBS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.lanrozo.WangKao.BBSDetail.BBSDetailActivity;
import com.lanrozo.WangKao.R;
import com.lanrozo.WangKao.SubmitBBS.SubmitBBSActivity;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Q&A forum: sections, a page of threads and the next, the grouped study materials, the permission to post. */
@RunWith(RobolectricTestRunner.class)
public class BBSActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        // ARouter's destroy works only in debug mode, so openDebug must come first; otherwise
        // destroy leaves the router as it is.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** Opens the forum as a server-driven route does (RouteActivity.getBBSActivity) and waits for the sections. */
    public static Activity openForum() throws Exception {
        RouteActivity.getBBSActivity(null);
        Activity a = Host.next();
        assertTrue(a instanceof BBSActivity);
        TabLayout tabs = a.findViewById(R.id.tb_bbs);
        // Four tabs mean the section list has loaded. 5000 is the limit idleUntil waits before the
        // assertion fails.
        assertTrue(Host.idleUntil(() -> tabs.getTabCount() == 4, 5000));
        return a;
    }

    static int rows(RecyclerView rv) {
        // Counts the adapter's data rather than the laid-out children, so rows off screen count
        // too. Before any adapter is set, it gives 0.
        return rv.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    static String rowTitle(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled into view and the looper idled first.
        rv.scrollToPosition(position);
        Host.idle();
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void browsesASectionPageByPageAndSwitchesSections() throws Exception {
        Activity a = openForum();
        assertEquals("答疑", ((TextView) a.findViewById(R.id.Include_Title_Text)).getText().toString());
        TabLayout tabs = a.findViewById(R.id.tb_bbs);
        assertEquals("软考答疑", tabs.getTabAt(0).getText().toString());
        assertEquals("共有7条记录", ((TextView) a.findViewById(R.id.tv_account)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.rv_bbs);
        // The fixture's section has 7 threads but the first page holds 5, so the header count and
        // the row count differ.
        assertEquals(5, rows(rv));
        assertEquals("合同类型怎么选？", rowTitle(rv, 0));

        // scrolling to the end asks for the next page
        rv.scrollToPosition(5);
        // Position 5 is past the fifth row. Reaching the end loads page two, which takes the list
        // from 5 rows to 7.
        assertTrue(Host.idleUntil(() -> rows(rv) == 7, 5000));
        assertEquals("关键路径怎么求？", rowTitle(rv, 6));

        tabs.getTabAt(3).select();
        assertTrue(Host.idleUntil(() -> rows(rv) == 1, 5000));
        assertEquals("答疑区发帖规范", rowTitle(rv, 0));
        // The post button stays visible in the fourth section, even though posting there is
        // refused in postingNeedsTheServersPermission.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_submit).getVisibility());
    }

    @Test
    public void theMaterialsSectionIsGroupedAndOpensAThread() throws Exception {
        Activity a = openForum();
        ((TabLayout) a.findViewById(R.id.tb_bbs)).getTabAt(2).select();
        RecyclerView data = a.findViewById(R.id.rv_bbs_data);
        assertTrue(Host.idleUntil(() -> data.getVisibility() == View.VISIBLE && data.getAdapter() != null
                && data.getAdapter().getItemCount() > 0, 5000));
        // The materials section swaps lists: rv_bbs_data shows, while rv_bbs and the post button
        // are hidden.
        assertEquals(View.GONE, a.findViewById(R.id.rv_bbs).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.iv_submit).getVisibility());
        // the groups, closed, and "[全部]" with every material
        Host.idle();
        assertEquals("PMP模拟卷", headerTitle(data, 0));
        assertEquals("真题试卷", headerTitle(data, 2));
        View allHeader = data.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("[全部]", ((TextView) allHeader.findViewById(R.id.tv_data_title)).getText().toString());
        // This count is taken with every group closed. Opening the first group must add exactly
        // one row, its single material.
        int closed = data.getAdapter().getItemCount();
        data.findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.idle();
        assertEquals(closed + 1, data.getAdapter().getItemCount());

        // the first material of the opened group
        View row = data.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("PMP 180题全真模拟卷", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        row.performClick();
        Activity detail = Host.next();
        assertTrue(detail instanceof BBSDetailActivity);
        assertEquals(304, ((BBSDetailActivity) detail).getBid());
        // The material opens its thread with its own bid and the materials section's forum id, 3.
        assertEquals(3, ((BBSDetailActivity) detail).getForumID());
    }

    private static String headerTitle(RecyclerView rv, int position) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_data_title)).getText().toString();
    }

    @Test
    public void postingNeedsTheServersPermission() throws Exception {
        // signed out
        Activity a = openForum();
        a.findViewById(R.id.iv_submit).performClick();
        // Signed out, the tap is answered with the login toast.
        assertTrue(Host.idleUntil(() -> "请先登录后再发帖".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // a user muted in the first section
        Host.signIn("1102");
        a.findViewById(R.id.iv_submit).performClick();
        assertTrue(Host.idleUntil(() -> "您已被禁止在该版块发言".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // a section open to posts by staff only
        TabLayout tabs = a.findViewById(R.id.tb_bbs);
        tabs.getTabAt(3).select();
        RecyclerView rv = a.findViewById(R.id.rv_bbs);
        assertTrue(Host.idleUntil(() -> rows(rv) == 1, 5000));
        a.findViewById(R.id.iv_submit).performClick();
        // The fourth section refuses this user with a different toast from the muted one.
        assertTrue(Host.idleUntil(() -> "该版块暂不开放发帖".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // the same user in another section may post: the editor opens for that section
        tabs.getTabAt(1).select();
        assertTrue(Host.idleUntil(() -> rows(rv) >= 2, 5000));
        a.findViewById(R.id.iv_submit).performClick();
        Activity submit = Host.next();
        assertTrue(submit instanceof SubmitBBSActivity);
        // In this fixture the tab at index 1 opens the editor for forum 2, with the question
        // title.
        assertEquals(2, ((SubmitBBSActivity) submit).getForumID());
        assertEquals("发布提问", ((TextView) submit.findViewById(R.id.Include_Title_Text)).getText().toString());
    }
}
