/*
 * Exercises ReplyQuestionView in a bare activity, where getQuickPhrases(a, b) decides which
 * buttons show. Popups opened from those buttons hold a RecyclerView that is found through the
 * window manager. The submit listener records the four arguments of each call in submitted. One
 * test builds a reply from typed text, a chosen phrase and a one-second voice recording, then
 * removes the voice; the other picks a status and checks that it reaches the listener.
 */
package com.lanrozo.z_common.Custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.R;
import com.lanrozo.z_common.Util.AudioPlayerHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The reply box of the Q&A and paper-review screens, hosted as they host it. */
@RunWith(RobolectricTestRunner.class)
public class ReplyQuestionViewTest {

    private ReplyQuestionView reply;
    /**
     * Each entry holds value, photoList, voice and status in the listener's order: index 2 is the
     * voice path and index 3 the status.
     */
    private final List<Object[]> submitted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Host.backend();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        reply = new ReplyQuestionView(activity);
        activity.setContentView(reply);
        reply.setOnSubmitListener((value, photoList, voice, status) -> submitted.add(new Object[]{value, photoList, voice, status}));
    }

    @After
    public void tearDown() {
        // The audio player is a singleton, so it is destroyed here along with the router and image
        // loader.
        AudioPlayerHelper.getInstance().destroy();
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** The list inside the popup window showing now (the window manager's newest window holding one). */
    private static RecyclerView popupList() throws Exception {
        // The popup is its own window rather than a child of the activity, so its views are
        // reached through WindowManagerGlobal's hidden mViews list of root views.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<?> roots = (List<?>) views.get(instance);
        // Walks from the newest root backwards so the most recently opened popup wins; a list that
        // is no longer attached, as in a dismissed popup, is skipped, and null means none is open.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View list = ((View) roots.get(i)).findViewById(R.id.rv_list);
            if (list != null && list.isAttachedToWindow()) {
                return (RecyclerView) list;
            }
        }
        return null;
    }

    /** Taps the button until its popup opens (it opens once the phrases have arrived). */
    private static RecyclerView openPopup(View button) throws Exception {
        assertTrue(Host.idleUntil(() -> {
            // idleUntil re-evaluates this condition, so every check taps again until the phrases
            // have loaded and a tap opens the popup.
            button.performClick();
            try {
                return popupList() != null;
            } catch (Exception e) {
                // A reflection failure counts as not open yet, so the wait runs out into the
                // assert.
                return false;
            }
        }, 5000));
        return popupList();
    }

    private static void choose(RecyclerView list, int position) {
        // Idles before the click so the row's holder exists, and after it so the choice's effects
        // have landed before the caller checks.
        Host.idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Host.idle();
    }

    @Test
    public void repliesWithAQuickPhraseAndAVoice() throws Exception {
        // Recording needs RECORD_AUDIO granted, otherwise the voice dialog cannot record.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Host.signIn("1001");
        reply.getQuickPhrases(1, 1);
        TextView quick = reply.findViewById(R.id.tv_quick);
        assertEquals(View.VISIBLE, quick.getVisibility());
        assertEquals(View.GONE, reply.findViewById(R.id.tv_pepaer_status).getVisibility());

        EditText content = reply.findViewById(R.id.et_reply_content);
        // With text already typed, the chosen phrase is appended to it, as the check below shows:
        // the prefix followed by the phrase.
        content.setText("你好，");
        RecyclerView phrases = openPopup(quick);
        assertEquals(3, phrases.getAdapter().getItemCount());
        choose(phrases, 1);
        assertEquals("你好，建议先复习关键路径的计算方法。", content.getText().toString());

        reply.findViewById(R.id.tv_voice).performClick();
        Dialog voice = ShadowDialog.getLatestDialog();
        View button = voice.findViewById(R.id.iv_recording);
        // Pressing, advancing the clock one second and releasing holds the record button for one
        // second; the voice bar appears once the recording is kept.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Host.advance(Duration.ofSeconds(1));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(Host.idleUntil(() -> reply.findViewById(R.id.rl_voice_bg).getVisibility() == View.VISIBLE, 5000));

        reply.findViewById(R.id.tv_reply_submit).performClick();
        // The listener runs during the click itself, so one entry exists at once without idling.
        assertEquals(1, submitted.size());
        assertEquals("你好，建议先复习关键路径的计算方法。", submitted.get(0)[0]);
        assertTrue(((List<?>) submitted.get(0)[1]).isEmpty());
        assertTrue(new File((String) submitted.get(0)[2]).isFile());

        // Deleting the voice hides the bar, and the next submit passes null as the voice.
        reply.findViewById(R.id.iv_voice_delete).performClick();
        assertEquals(View.GONE, reply.findViewById(R.id.rl_voice_bg).getVisibility());
        reply.findViewById(R.id.tv_reply_submit).performClick();
        assertNull(submitted.get(1)[2]);
    }

    @Test
    public void aPaperReviewPicksItsStatusAndHasNoVoice() throws Exception {
        Host.signIn("1002");
        // Arguments 2, 2 show the status button, while 1, 1 above shows the quick-phrase button
        // instead.
        reply.getQuickPhrases(2, 2);
        TextView status = reply.findViewById(R.id.tv_pepaer_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        RecyclerView states = openPopup(status);
        // the server switches voice off for paper reviews
        assertEquals(View.GONE, reply.findViewById(R.id.tv_voice).getVisibility());
        assertEquals(3, states.getAdapter().getItemCount());
        Host.idle();
        // the first state is the default and carries the mark
        assertEquals(View.VISIBLE, states.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_right).getVisibility());
        // Choosing position 1 sets the button text and is submitted as status 2.
        choose(states, 1);
        assertEquals("已通过", status.getText().toString());

        ((EditText) reply.findViewById(R.id.et_reply_content)).setText("论文结构完整。");
        reply.findViewById(R.id.tv_reply_submit).performClick();
        assertEquals(2, submitted.get(0)[3]);
    }
}
