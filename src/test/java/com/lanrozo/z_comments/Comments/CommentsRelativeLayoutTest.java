/*
 * Tests the comment box when it is built directly inside a plain activity. setUp creates a fresh
 * CommentsRelativeLayout each time, and initData binds it to an id and a domain such as shiti,
 * zhishidian or shangpin. The helpers read the row count from the RecyclerView's BaseQuickAdapter
 * and post by filling the text box and clicking submit. The tests cover reading comments, posting
 * them, opening the full list, refusing a post, showing the note and consultation boxes per
 * domain, diverting a post to notes, and recording a voice comment and playing it back.
 */
package com.lanrozo.z_comments.Comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrozo.host.Host;
import com.lanrozo.z_comments.CommentsAll.CommentsAllActivity;
import com.lanrozo.z_comments.R;
import com.lanrozo.z_common.Custom.RecordNotesView;
import com.lanrozo.z_common.Model.CommentsModel1;
import com.lanrozo.z_common.Model.NoteModel;
import com.lanrozo.z_common.StartConfig;
import com.lanrozo.z_common.Util.AudioPlayerHelper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

/** The comment box under a question or knowledge point, hosted as the screens that embed it host it. */
@RunWith(RobolectricTestRunner.class)
public class CommentsRelativeLayoutTest {

    private Activity activity;
    private CommentsRelativeLayout comments;

    @Before
    public void setUp() throws Exception {
        Host.backend();
        StartConfig.save();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        comments = new CommentsRelativeLayout(activity);
        activity.setContentView(comments);
    }

    @After
    public void tearDown() {
        AudioPlayerHelper.getInstance().destroy();
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * Returns -1 while no adapter is set, so waiting for 0 waits for a loaded empty list rather
     * than for the unloaded state.
     */
    private int rows() {
        RecyclerView rv = comments.findViewById(R.id.Comments_RecyclerView);
        return rv.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    private String rowText(int position, int id) {
        RecyclerView rv = comments.findViewById(R.id.Comments_RecyclerView);
        // Idling lets the RecyclerView lay out first; findViewHolderForAdapterPosition returns
        // null for a position that has not been bound.
        Host.idle();
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private void post(String text) {
        ((EditText) comments.findViewById(R.id.Comments_EditText)).setText(text);
        comments.findViewById(R.id.Comments_Submit).performClick();
    }

    @Test
    public void readsTheCommentsOfAQuestionPostsOneAndOpensAllComments() throws Exception {
        Host.signIn("1001");
        comments.initData("5001", "shiti");
        assertTrue(Host.idleUntil(() -> rows() == 3, 5000));
        assertEquals("李华", rowText(0, R.id.Comments_Name));
        assertEquals("请老师讲一下自由时差和总时差的区别。", rowText(0, R.id.Comments_Content));

        // Binding the same view to question 5101, whose list is empty, makes the row that appears
        // after posting the new comment, shown under the signed-in user's name.
        comments.initData("5101", "shiti");
        assertTrue(Host.idleUntil(() -> rows() == 0, 5000));
        post("总时差为0的活动在关键路径上。");
        assertTrue(Host.idleUntil(() -> rows() == 1, 5000));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张明", rowText(0, R.id.Comments_Name));
        assertEquals("总时差为0的活动在关键路径上。", rowText(0, R.id.Comments_Content));
        // A successful post also empties the text box.
        assertEquals("", ((EditText) comments.findViewById(R.id.Comments_EditText)).getText().toString());

        // The full list is expected to open on the id from the latest initData call, 5101, not on
        // the first question.
        comments.findViewById(R.id.Comments_More).performClick();
        // ARouter runs its interceptors on a worker thread, then starts the screen from the main looper
        assertTrue(Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        Activity all = Host.next();
        assertTrue(all instanceof CommentsAllActivity);
        assertEquals("5101", ((CommentsAllActivity) all).getForumID());
    }

    @Test
    public void postingIsRefusedWithoutLoginAndWithoutContent() throws Exception {
        comments.initData("5102", "shiti");
        assertTrue(Host.idleUntil(() -> rows() == 0, 5000));
        post("未登录的评论");
        // A fixed 300 ms idle gives the refusal a chance to appear before the toast is read.
        Host.idleUntil(() -> false, 300);
        assertEquals("暂未登录，无法发布", ShadowToast.getTextOfLatestToast());

        Host.signIn("1002");
        // Text that is only spaces counts as empty content.
        post("   ");
        assertTrue(Host.idleUntil(() -> "请输入评论内容".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Reloading shows that neither refused post was stored.
        comments.initData("5102", "shiti");
        Host.idleUntil(() -> false, 300);
        assertEquals(0, rows());
    }

    @Test
    public void noteAndConsultationBoxesFollowTheDomain() throws Exception {
        CheckBox note = comments.findViewById(R.id.Comments_CheckBox);
        CheckBox consultation = comments.findViewById(R.id.Comments_CheckBox1);
        // The shangpin domain hides both boxes and zhishidian shows them. The wait is on the box
        // becoming visible because the change follows the load.
        comments.initData("9001", "shangpin");
        assertTrue(Host.idleUntil(() -> rows() == 1, 5000));
        assertEquals(View.GONE, note.getVisibility());
        assertEquals(View.GONE, consultation.getVisibility());

        comments.initData("7001", "zhishidian");
        assertTrue(Host.idleUntil(() -> note.getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.VISIBLE, consultation.getVisibility());
    }

    @Test
    public void aNotePostedUnderAQuestionGoesToMyNotesNotToTheComments() throws Exception {
        Host.signIn("1002");
        comments.initData("5103", "shiti");
        assertTrue(Host.idleUntil(() -> rows() == 0, 5000));
        ((CheckBox) comments.findViewById(R.id.Comments_CheckBox)).setChecked(true);
        post("自由时差不影响紧后活动的最早开始。");
        assertTrue(Host.idleUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The idle gives any list refresh time to happen, so the zero count proves that no comment
        // row appeared.
        Host.idleUntil(() -> false, 300);
        assertEquals(0, rows());

        // A RecordNotesView replaces the content and loads the signed-in user's notes, where the
        // posted text must be the only entry.
        RecordNotesView notes = new RecordNotesView(activity);
        activity.setContentView(notes);
        notes.reloadData(0);
        assertTrue(Host.idleUntil(() -> notes.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) notes.getAdapter()).getData().size() == 1, 5000));
        NoteModel.DatalistBean bean = (NoteModel.DatalistBean) ((BaseQuickAdapter<?, ?>) notes.getAdapter()).getData().get(0);
        assertEquals("自由时差不影响紧后活动的最早开始。", bean.getNotes());
    }

    @Test
    public void recordsAVoiceCommentAndPlaysItFromTheList() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Host.signIn("1001");
        comments.initData("5104", "shiti");
        assertTrue(Host.idleUntil(() -> rows() == 0, 5000));

        comments.findViewById(R.id.Comments_Voice).performClick();
        Dialog voice = ShadowDialog.getLatestDialog();
        View button = voice.findViewById(com.lanrozo.z_common.R.id.iv_recording);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The press is held for two fake seconds before release, and the kept recording's path
        // ends in .wav.
        Host.advance(Duration.ofSeconds(2));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        View recording = comments.findViewById(R.id.Comments_Recording_layout);
        assertTrue(Host.idleUntil(() -> recording.getVisibility() == View.VISIBLE, 5000));
        assertTrue(((TextView) comments.findViewById(R.id.Comments_recording_text)).getText().toString().endsWith(".wav"));

        // Submitting with an empty text box is accepted here because a recording is attached.
        comments.findViewById(R.id.Comments_Submit).performClick();
        assertTrue(Host.idleUntil(() -> rows() == 1, 5000));
        RecyclerView rv = comments.findViewById(R.id.Comments_RecyclerView);
        Host.idle();
        View rowVoice = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.Comments_Voice);
        assertEquals(View.VISIBLE, rowVoice.getVisibility());
        // the device can play what the server stored
        String voicePath = ((CommentsModel1.DataListBean) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(0)).getVoicepath();
        // The path the server returned is registered with the shadow player, with a length of 3000
        // ms, so clicking the row's voice icon can start playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voicePath), new ShadowMediaPlayer.MediaInfo(3000, 0));
        rowVoice.performClick();
        assertEquals("正在播放语音", ShadowToast.getTextOfLatestToast());
        assertTrue(AudioPlayerHelper.getInstance().isPlaying());
        // A second click on the same icon stops playback.
        rowVoice.performClick();
        assertEquals("播放停止", ShadowToast.getTextOfLatestToast());
    }
}
