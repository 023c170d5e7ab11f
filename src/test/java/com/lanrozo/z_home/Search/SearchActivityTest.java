/*
 * Drives the search screen end to end under Robolectric: `openSearch` brings the host up and
 * routes to the screen, `search` submits a query through the keyboard's search action, and
 * `tapRightIcon` touches the input's right icon. The first test follows the panel (hot list and
 * suggestions), a result opened as an article, the history kept after going back, and clearing
 * that history through a confirm dialog. The second test checks that an empty query is refused and
 * that one icon first clears the text and then opens voice search. `tearDown` resets Glide and
 * ARouter after each test so that none of their state carries into the next.
 */
package com.lanrozo.z_home.Search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.Custom.WanEditText;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_home.HomeHost;
import com.lanrozo.z_home.Information.InformationActivity;
import com.lanrozo.z_home.IntelligentSearch.IntelligentSearchActivity;
import com.lanrozo.z_home.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Every test runs on a 400dp by 2400dp screen, so each list has a tall window to lay its rows out
 * in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class SearchActivityTest {

    @After
    public void tearDown() {
        Glide.tearDown();
        // ARouter allows `destroy` only in debug mode, so debug is switched on first; the destroy
        // then clears the router for the next test's fresh setup.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * Routes with an empty keyword, so the screen opens on its panel and not on results;
     * `Host.next()` hands back the activity the route started.
     */
    private Activity openSearch() throws Exception {
        HomeHost.start();
        RouteActivity.getSearchActivity("");
        return Host.next();
    }

    private static void search(Activity a, String words) {
        WanEditText input = a.findViewById(R.id.Search_WanEditText);
        input.setText(words);
        // Fires the search action on the input directly, as the keyboard's search key would, and
        // then lets queued work run so that results or toasts are in place before the caller
        // asserts.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.idle();
    }

    /** A tap on the input's right icon (voice when empty, clear when not). */
    private static void tapRightIcon(WanEditText input) {
        long t = SystemClock.uptimeMillis();
        // Two pixels left of where the right padding begins, which is the right end of the content
        // area where the Javadoc's icon sits; y is the vertical middle.
        float x = input.getWidth() - input.getPaddingRight() - 2;
        input.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, input.getHeight() / 2f, 0));
        // The matching ACTION_UP 50 ms later completes a short tap, so a handler that acts on
        // release sees the whole gesture.
        input.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, input.getHeight() / 2f, 0));
        Host.idle();
    }

    @Test
    public void aSearchShowsMatchingArticlesAndIsKeptInTheHistory() throws Exception {
        Activity search = openSearch();
        assertTrue(HomeHost.shows(search, "信息系统项目管理师报考条件")); // the hot list
        assertTrue(HomeHost.shows(search, "考试大纲")); // you may want
        HomeHost.tap(search, "信息系统项目管理师报考条件");
        // The hot entry opens its article by URL: `RetrofitServiceManager.IP` followed by
        // `news.html?id=102`.
        assertEquals(RetrofitServiceManager.IP + "news.html?id=102", Host.next().getIntent().getStringExtra("url"));
        HomeHost.tap(search, "软考成绩查询"); // a column of the article store
        assertTrue(Host.page(Host.next().getIntent().getStringExtra("url")).contains("2026年下半年软考成绩查询入口"));
        // No search has been made yet, so the history block starts hidden.
        assertEquals(View.GONE, search.findViewById(R.id.rl_history).getVisibility());
        search(search, "论文");
        assertTrue(HomeHost.shows(search, "论文写作的五个要点"));
        assertTrue(HomeHost.shows(search, "论文写作技巧")); // related hot entry
        // The tap is limited to the result list, so the match has to be the result row itself.
        HomeHost.tap(search.findViewById(R.id.Search_Recycler), "论文写作的五个要点");
        assertTrue(Host.next() instanceof InformationActivity);
        // back leaves the results for the panel, where the search is now in the history
        search.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, search.findViewById(R.id.nsv_search).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_history).getVisibility());
        View history = search.findViewById(R.id.afl_history);
        // Saving the history can finish after the back key, so the test waits up to 5000 ms for
        // the entry to show in the history layout.
        assertTrue(Host.idleUntil(() -> HomeHost.find(history, "论文") != null, 5000));
        // clearing it asks first
        search.findViewById(R.id.iv_history_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Confirming the dialog empties the history, and its block is hidden again.
        HomeHost.tap(confirm.getWindow().getDecorView(), "确定");
        assertEquals(View.GONE, search.findViewById(R.id.rl_history).getVisibility());
    }

    @Test
    public void anEmptySearchIsNotSentAndTheIconSwitchesBetweenVoiceAndClear() throws Exception {
        Activity search = openSearch();
        // An empty query gives a toast, and the result list stays hidden because no search was
        // sent.
        search(search, "");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.Search_Recycler).getVisibility());
        WanEditText input = search.findViewById(R.id.Search_WanEditText);
        input.setText("机考");
        // With text present the icon clears the field and starts nothing, which is why
        // `Host.next()` is null; the second tap finds the field empty and opens voice search, so
        // the two taps must stay in this order.
        tapRightIcon(input);
        assertEquals("", input.getText().toString());
        assertNull(Host.next());
        tapRightIcon(input);
        assertTrue(Host.next() instanceof IntelligentSearchActivity);
    }
}
