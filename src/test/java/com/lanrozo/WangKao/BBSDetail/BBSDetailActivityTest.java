/*
 * Robolectric tests of the thread screen on the Host backend. Threads are opened through
 * RouteActivity.getBBSDetailActivity and read through the title, body, counters and reply list.
 * Replies go through SubmitBBSActivity and come back as a reloaded list. The tests also check the
 * rules for login, empty content, materials and deleted threads. Every opened screen is recorded
 * in opened so that tearDown can unregister it from EventBus.
 */
package com.lanrozo.WangKao.BBSDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrozo.WangKao.R;
import com.lanrozo.WangKao.SubmitBBS.SubmitBBSActivity;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_login_registered.WeiXinLogin.WeiXinLoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A thread and its replies; replying to the thread or to one reply. */
@RunWith(RobolectricTestRunner.class)
public class BBSDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    /** The threads a test opened: they stay subscribed to the reply refresh until their screen goes away. */
    static final List<Activity> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (Activity a : opened) {
            // EventBus.getDefault() is shared by the whole process, so a screen left registered
            // would still receive reply refreshes during the next test.
            EventBus.getDefault().unregister(a);
        }
        // Emptied after unregistering, so the next test does not unregister the same screens
        // again.
        opened.clear();
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** Opens a thread as a forum row does (RouteActivity.getBBSDetailActivity(bid, forum)) and waits for it. */
    static Activity openThread(int bid, int forum) throws Exception {
        RouteActivity.getBBSDetailActivity(bid, forum);
        Activity a = Host.next();
        assertTrue(a instanceof BBSDetailActivity);
        opened.add(a);
        // A non-empty title marks the thread as loaded. A thread that never loads fails here
        // rather than later.
        assertTrue(Host.idleUntil(() -> text(a, R.id.tv_detail_title).length() > 0, 5000));
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int replies(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rv_all_comment);
        // Counts the adapter's data, so replies not on screen count too. With no adapter yet, it
        // gives 0.
        return rv.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    static View reply(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.rv_all_comment);
        // Scrolls first because a view holder exists only for laid-out rows; without this, the
        // lookup below returns null.
        rv.scrollToPosition(position);
        Host.idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void readsAThreadAndPagesThroughItsReplies() throws Exception {
        Activity a = openThread(102, 1);
        assertEquals("挣值分析公式汇总", text(a, R.id.tv_detail_title));
        assertEquals("张明", text(a, R.id.tv_user_name));
        assertEquals("CV=EV-AC，SV=EV-PV，CPI=EV/AC，SPI=EV/PV。", text(a, R.id.tv_content));
        // tv_comment_num shows 6 while the first page holds 5 replies; the sixth reply arrives
        // with the next page.
        assertEquals("6", text(a, R.id.tv_comment_num));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_reply).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.Include_Title_Share).getVisibility());
        assertEquals(5, replies(a));
        assertEquals("第1条回复：记住 EV 在前。", ((TextView) reply(a, 0).findViewById(R.id.tv_content)).getText().toString());

        // the end of the list asks for the next page
        ((RecyclerView) a.findViewById(R.id.rv_all_comment)).scrollToPosition(5);
        // Scrolling to position 5, past the last of the 5 rows, loads the next page, and the count
        // reaches 6.
        assertTrue(Host.idleUntil(() -> replies(a) == 6, 5000));
        assertEquals("第6条回复：TCPI 看剩余工作效率。", ((TextView) reply(a, 5).findViewById(R.id.tv_content)).getText().toString());

        // each opening counts a view
        int seen = Integer.parseInt(text(a, R.id.tv_look_num));
        Activity again = openThread(102, 1);
        // A second open of the same thread shows one more view than the first read did.
        assertEquals(seen + 1, Integer.parseInt(text(again, R.id.tv_look_num)));
    }

    @Test
    public void repliesToTheThreadAndToOneReply() throws Exception {
        Host.signIn("1002");
        Activity a = openThread(101, 1);
        assertEquals(1, replies(a));

        a.findViewById(R.id.ll_reply).performClick();
        Activity editor = Host.next();
        assertTrue(editor instanceof SubmitBBSActivity);
        EditText title = editor.findViewById(R.id.et_title);
        // Replying to the thread prefills the title with 回复： followed by the thread title, and
        // locks the field.
        assertEquals("回复：关键路径怎么求？", title.getText().toString());
        assertFalse(title.isEnabled());
        ((EditText) editor.findViewById(R.id.et_content)).setText("两条都是关键路径。");
        editor.findViewById(R.id.tv_submit).performClick();
        // A successful submit closes the editor. The thread, still open underneath, then reloads
        // and shows the new reply last.
        assertTrue(Host.idleUntil(() -> editor.isFinishing(), 5000));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // the thread reloads its replies
        assertTrue(Host.idleUntil(() -> replies(a) == 2, 5000));
        assertEquals("李华", ((TextView) reply(a, 1).findViewById(R.id.tv_user_name)).getText().toString());

        // Tapping a reply, here the first one, by 张明, opens the editor addressed to that user.
        reply(a, 0).performClick();
        Activity toReply = Host.next();
        assertEquals("回复：张明", ((EditText) toReply.findViewById(R.id.et_title)).getText().toString());
        ((EditText) toReply.findViewById(R.id.et_content)).setText("明白了，谢谢。");
        toReply.findViewById(R.id.tv_submit).performClick();
        assertTrue(Host.idleUntil(() -> replies(a) == 3, 5000));
        // A reply to a reply is stored as "回复 <name>：" and a blank line, followed by the typed
        // text.
        assertEquals("回复 张明：\n\n明白了，谢谢。", ((TextView) reply(a, 2).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void replyingNeedsLoginContentAndAThreadThatTakesReplies() throws Exception {
        Activity a = openThread(103, 1);
        a.findViewById(R.id.ll_reply).performClick();
        // Signed out, tapping reply shows the toast and starts WeiXinLoginActivity instead of the
        // editor.
        assertEquals("暂未登录，请先登录！", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.next() instanceof WeiXinLoginActivity);

        Host.signIn("1001");
        a.findViewById(R.id.ll_reply).performClick();
        Activity editor = Host.next();
        // Submitting with nothing typed keeps the editor open and shows the empty-content toast.
        editor.findViewById(R.id.tv_submit).performClick();
        assertTrue(Host.idleUntil(() -> "内容、语音、图片不能同时为空".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(editor.isFinishing());

        // study materials take no replies
        Activity material = openThread(301, 3);
        // The bar is GONE rather than just hidden, so it takes no layout space either.
        assertEquals(View.GONE, material.findViewById(R.id.ll_reply).getVisibility());
    }

    @Test
    public void sharingADeletedThreadDoesNothing() throws Exception {
        // Opened without openThread, which would wait for a title that never comes. It is still
        // added to opened so that tearDown unregisters it.
        RouteActivity.getBBSDetailActivity(999, 1);
        Activity a = Host.next();
        opened.add(a);
        assertTrue(Host.idleUntil(() -> "帖子不存在或已删除".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // the share button shows from the start; with no thread loaded a tap must not crash the screen
        a.findViewById(R.id.Include_Title_Share).performClick();
        Host.idle();
        // isFinishing stays false, so the tap neither crashed nor closed the screen.
        assertFalse(a.isFinishing());
    }
}
