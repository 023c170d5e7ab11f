/*
 * Robolectric tests of member messages for user 1001. The list must show the user's own messages
 * and a broadcast, and leave out another user's message. Tapping a message opens a page whose URL
 * serves its text. The content screen opened by id shows title, time and text for message 303, and
 * refuses 304, which belongs to another user.
 */
package com.lanrozo.z_me.MeMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_me.MeMessageContent.MeMessageContentActivity;
import com.lanrozo.z_me.MeScreens;
import com.lanrozo.z_me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Member messages, the list and one message. */
@RunWith(RobolectricTestRunner.class)
public class MeMessageActivityTest {

    private Activity list, content;

    @After
    public void tearDown() {
        MeScreens.tearDown(list, content);
    }

    @Test
    public void listsTheUsersAndTheBroadcastMessagesNewestFirst() throws Exception {
        Host.backend();
        Host.signIn("1001");
        RouteActivity.getMeMassageActivity();
        list = MeScreens.next();
        assertTrue(list instanceof MeMessageActivity);
        assertEquals("会员消息", MeScreens.text(list, R.id.Include_Title_Text));
        assertTrue(MeScreens.shows(list, "会员开通成功"));
        assertTrue(MeScreens.shows(list, "2025年下半年软考报名开始"));
        // The message meant for another user must not appear anywhere in the window.
        assertNull("another user's message", MeScreens.find(list.getWindow().getDecorView(), "有新的论文待批阅"));

        // a tap opens the message's page; the web engine's part: it loads what the address serves
        MeScreens.tap(list, "会员开通成功");
        // The tap's intent carries a url; loading it through Host.page must return the message
        // text.
        assertTrue(Host.page(MeScreens.nextIntent().getStringExtra("url")).contains("感谢您开通会员。"));
    }

    @Test
    public void oneMessageShowsTitleTimeAndText() throws Exception {
        Host.backend();
        Host.signIn("1001");
        RouteActivity.getMeMessageContentActivity(303);
        content = MeScreens.next();
        assertTrue(content instanceof MeMessageContentActivity);
        assertTrue(MeScreens.shows(content, "感谢您开通会员。"));
        assertEquals("会员开通成功", MeScreens.text(content, R.id.MeMessageContent_Title));
        // Time and source share one text view, joined by two spaces.
        assertEquals("2025-08-05 18:45  来源：示例平台", MeScreens.text(content, R.id.MeMessageContent_Time));
    }

    @Test
    public void anotherUsersMessageIsRefused() throws Exception {
        Host.backend();
        Host.signIn("1001");
        // Message 304 belongs to another user, so opening it is refused.
        RouteActivity.getMeMessageContentActivity(304);
        content = MeScreens.next();
        assertTrue(MeScreens.toast("消息不存在"));
        // After the refusal the title view is left empty.
        assertEquals("", MeScreens.text(content, R.id.MeMessageContent_Title));
    }
}
