/*
 * Hosts the comments fragment obtained through the route helper and drives its voice flow end to
 * end. The test opens the hidden comment panel, records a one-second voice through the shared
 * recording dialog, plays it back through AudioPlayerHelper and then deletes it. It checks the
 * visibility of the panel and of the recording row at each step. tearDown destroys the audio
 * helper singleton and resets Glide and ARouter.
 */
package com.lanrozo.z_comments.Comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_comments.R;
import com.lanrozo.z_common.MyRoute.RouteFragment;
import com.lanrozo.z_common.Util.AudioPlayerHelper;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CommentsFragmentTest {

    @After
    public void tearDown() {
        // The audio helper is a singleton, so destroying it stops playback from one test carrying
        // over into the next.
        AudioPlayerHelper.getInstance().destroy();
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void theRoutedCommentPanelRecordsPlaysAndDeletesAVoice() throws Exception {
        Host.backend();
        // Granting RECORD_AUDIO up front means the recording button records instead of asking for
        // the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Fragment fragment = RouteFragment.getCommentsFragment();
        assertTrue(fragment instanceof CommentsFragment);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView on the next line already
        // returns its root.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();

        View panel = root.findViewById(R.id.Comments_Layout);
        // The panel starts GONE, and getVisibilityLayout is what shows it.
        assertEquals(View.GONE, panel.getVisibility());
        ((CommentsFragment) fragment).getVisibilityLayout();
        assertEquals(View.VISIBLE, panel.getVisibility());

        root.findViewById(R.id.Comments_Voice).performClick();
        Dialog voice = ShadowDialog.getLatestDialog();
        View button = voice.findViewById(com.lanrozo.z_common.R.id.iv_recording);
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState; this press is
        // held for one fake second and then released to finish a recording.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Host.advance(Duration.ofSeconds(1));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        View recording = root.findViewById(R.id.Comments_Recording_layout);
        TextView path = root.findViewById(R.id.Comments_recording_text);
        // The recording row turns visible once the file has been kept, and its text view holds the
        // file path used below.
        assertTrue(Host.idleUntil(() -> recording.getVisibility() == View.VISIBLE, 5000));

        // ShadowMediaPlayer only prepares data sources registered beforehand; this one lasts 1000
        // ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path.getText().toString()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        root.findViewById(R.id.Comments_recording).performClick();
        assertEquals("正在播放语音", ShadowToast.getTextOfLatestToast());
        assertTrue(AudioPlayerHelper.getInstance().isPlaying());

        root.findViewById(R.id.Comments_recording_delete).performClick();
        // Deleting empties the path and hides the row with INVISIBLE, not GONE, so the row keeps
        // its place in the layout.
        assertEquals("", path.getText().toString());
        assertEquals(View.INVISIBLE, recording.getVisibility());
    }
}
