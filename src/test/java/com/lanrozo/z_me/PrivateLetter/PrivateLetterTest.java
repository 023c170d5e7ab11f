/*
 * Exercises the private letter screens as user 1001. Conversations are opened either from the list
 * or straight from a route with a conversation key. The send helper puts text in the input,
 * presses Enter and lets the posted work run. The tests check that a sent letter shows and becomes
 * the conversation's latest on a reopened list, that empty text is refused, that a conversation
 * taking no replies disables its input, and that a letter answered at once keeps no progress ring
 * and opens its menu on a long press.
 */
package com.lanrozo.z_me.PrivateLetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_me.MeScreens;
import com.lanrozo.z_me.PrivateLetterDetail.PrivateLetterDetailActivity;
import com.lanrozo.z_me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Private letters, the list of conversations, one conversation, sending a letter. */
@RunWith(RobolectricTestRunner.class)
public class PrivateLetterTest {

    /**
     * Screens opened by the current test, all closed in tearDown; any may be null.
     */
    private Activity list, chat, again;

    @After
    public void tearDown() {
        MeScreens.tearDown(list, chat, again);
    }

    @Test
    public void aSentLetterIsShownAndStoredAsTheConversationsLatest() throws Exception {
        Host.backend();
        Host.signIn("1001");
        RouteActivity.getPrivateLetterActivity();
        list = MeScreens.next();
        assertTrue(list instanceof PrivateLetterActivity);
        assertTrue(MeScreens.shows(list, "班主任王老师"));
        MeScreens.tap(list, "班主任王老师");
        chat = MeScreens.next();
        assertTrue(chat instanceof PrivateLetterDetailActivity);
        assertTrue(MeScreens.shows(chat, "同学你好，有问题随时问我。"));
        assertTrue(MeScreens.shows(chat, "本周六晚8点直播答疑"));
        // Tapping the notice starts a web page. Its url extra is fetched through Host.page and
        // must contain the sender followed by the notice text.
        MeScreens.tap(chat, "本周六晚8点直播答疑");
        assertTrue(Host.page(MeScreens.nextIntent().getStringExtra("url")).contains("班主任王老师</p><p>本周六晚8点直播答疑"));

        send(chat, "挣值EV怎么算？");
        assertTrue(MeScreens.shows(chat, "挣值EV怎么算？"));

        // The list is reopened from the route, so the latest letter shown there comes from the
        // server rather than from the old screen.
        RouteActivity.getPrivateLetterActivity();
        again = MeScreens.next();
        assertTrue(MeScreens.shows(again, "挣值EV怎么算？"));
    }

    @Test
    public void anEmptyLetterIsRefused() throws Exception {
        Host.backend();
        Host.signIn("1001");
        // Opens a conversation directly by route, without going through the list.
        RouteActivity.getPrivateLetterDetailActivity("t-essay", 2, 0, "");
        chat = MeScreens.next();
        assertTrue(MeScreens.shows(chat, "论文初稿请在月底前提交。"));
        send(chat, "");
        assertTrue(MeScreens.toast("请输入发送内容"));
        // The refused send leaves only the one letter that was already in the conversation.
        assertEquals(1, ((RecyclerView) chat.findViewById(R.id.rl_letter)).getAdapter().getItemCount());
    }

    @Test
    public void aConversationThatTakesNoRepliesDisablesTheInput() throws Exception {
        Host.backend();
        Host.signIn("1001");
        RouteActivity.getPrivateLetterDetailActivity("t-closed", 3, 0, "");
        chat = MeScreens.next();
        assertTrue(MeScreens.shows(chat, "欢迎使用示例平台。"));
        EditText input = chat.findViewById(R.id.et_letter_send_text);
        assertFalse(input.isEnabled());
        // In this conversation the input is disabled and its hint says that it cannot be replied
        // to.
        assertEquals("该会话不能回复", input.getHint().toString());
    }

    @Test
    public void aLetterAnsweredAtOnceStaysSentAndOpensItsMenu() throws Exception {
        Host.backend();
        Host.signIn("1001");
        RouteActivity.getPrivateLetterDetailActivity("t-essay", 2, 0, "");
        chat = MeScreens.next();
        assertTrue(MeScreens.shows(chat, "论文初稿请在月底前提交。"));
        send(chat, "初稿可以用Word写吗？");
        RecyclerView rv = chat.findViewById(R.id.rl_letter);
        // Waits until no row shows a visible rl_ring_progress and the sent text is on screen, so
        // the letter counts as sent.
        assertTrue(Host.idleUntil(() -> {
            for (int i = 0; i < rv.getChildCount(); i++) {
                View ring = rv.getChildAt(i).findViewById(R.id.rl_ring_progress);
                if (ring != null && ring.getVisibility() == View.VISIBLE) {
                    return false;
                }
            }
            return MeScreens.shows(chat, "初稿可以用Word写吗？");
        }, 5000));
        Host.advance(Duration.ofSeconds(1));
        MeScreens.find(chat.getWindow().getDecorView(), "初稿可以用Word写吗？").performLongClick();
        // The long press opens a dialog that offers 复制.
        assertNotNull(MeScreens.dialog("复制"));
    }

    private static void send(Activity chat, String text) {
        EditText input = chat.findViewById(R.id.et_letter_send_text);
        input.setText(text);
        // Sending is triggered by an Enter key-down on the input rather than by a button;
        // Host.idle() then runs the work that the send posts.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Host.idle();
    }
}
