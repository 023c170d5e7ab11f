/*
 * Tests the voice search screen with the microphone permission granted up front. Speech is fed in
 * through SpeechUtil's hear method, and the heard words must appear as the tip and lead to
 * SearchActivity showing a matching article. The second test stops listening before any words
 * arrive and checks the retry tip. It then sends an empty typed query and expects a toast and no
 * new activity.
 */
package com.lanrozo.z_home.IntelligentSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.Util.SpeechUtil;
import com.lanrozo.z_home.HomeHost;
import com.lanrozo.z_home.R;
import com.lanrozo.z_home.Search.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class IntelligentSearchActivityTest {

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    private Activity openVoiceSearch() throws Exception {
        HomeHost.start();
        // RECORD_AUDIO is granted before the screen starts, so listening can begin without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RouteActivity.getIntelligentSearchActivity();
        Activity voice = Host.next();
        assertTrue(voice instanceof IntelligentSearchActivity);
        return voice;
    }

    @Test
    public void spokenWordsAreSearched() throws Exception {
        Activity voice = openVoiceSearch();
        assertTrue(HomeHost.shows(voice, "信息系统项目管理师什么时候报名")); // what one can say
        voice.findViewById(R.id.iv_voice).performClick();
        TextView tips = voice.findViewById(R.id.tv_tips);
        assertEquals("你说吧，我在听...", tips.getText().toString());
        // hear delivers recognised text straight away; the tip must change at once, and the next
        // started activity must be the search screen with a matching result.
        SpeechUtil.getInstance().hear("报考");
        assertEquals("报考", tips.getText().toString());
        Activity results = Host.next();
        assertTrue(results instanceof SearchActivity);
        assertTrue(HomeHost.shows(results, "信息系统项目管理师报考条件解读"));
    }

    @Test
    public void nothingHeardOrTypedIsNotSearched() throws Exception {
        Activity voice = openVoiceSearch();
        voice.findViewById(R.id.iv_voice).performClick();
        voice.findViewById(R.id.iv_voice).performClick(); // ends listening before any words
        assertEquals("没听清您说了什么，请点击重试", ((TextView) voice.findViewById(R.id.tv_tips)).getText().toString());
        voice.findViewById(R.id.ll_text).performClick();
        assertEquals(View.VISIBLE, voice.findViewById(R.id.ll_text_bg).getVisibility());
        voice.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
        // A 300 ms idle that never succeeds lets any delayed start run, so the null check catches
        // a search that would have opened late.
        Host.idleUntil(() -> false, 300);
        assertNull(Host.next());
    }
}
