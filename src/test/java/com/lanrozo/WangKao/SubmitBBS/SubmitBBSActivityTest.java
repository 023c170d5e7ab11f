/*
 * Robolectric tests of the post editor, which serves forum threads as well as homework and
 * questions. Helpers act out the device side: pickPicture grants permissions, draws a PNG and
 * hands it to the picture selector's result listener; recordVoice holds the record button for two
 * seconds of test clock; pmpSection opens the forum's second tab and waits for enough threads.
 * Tests either submit and check the posted thread, or check that an empty post, a missing login or
 * a muted user is refused with its toast while the editor stays open.
 */
package com.lanrozo.WangKao.SubmitBBS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.lanrozo.WangKao.BBS.BBSActivityTest;
import com.lanrozo.WangKao.BBSDetail.BBSDetailActivity;
import com.lanrozo.WangKao.R;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.Util.AudioPlayerHelper;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The editor: a new thread with a picture and a voice clip, homework, a question to the teacher. */
@RunWith(RobolectricTestRunner.class)
public class SubmitBBSActivityTest {

    /**
     * Thread screens opened by a test; tearDown unregisters each one from the default EventBus.
     */
    private final ArrayList<Activity> threads = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    @After
    public void tearDown() {
        for (Activity a : threads) {
            EventBus.getDefault().unregister(a);
        }
        // The audio player is reached through getInstance(), a shared instance, so it is destroyed
        // here rather than with any screen.
        AudioPlayerHelper.getInstance().destroy();
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The gallery's part: the user picks one picture (a PNG the test draws) and the picker hands it back. */
    private static void pickPicture(Activity editor) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        // the user allows the camera and all-files access
        ShadowEnvironment.addExternalDir("sdcard");
        // The nanoTime suffix gives each call its own file, so no pick reuses an earlier test's
        // picture.
        File png = new File(app.getCacheDir(), "photo" + System.nanoTime() + ".png");
        // A 120 by 80 RGB image with a filled rectangle, written as a real PNG so it decodes like
        // a photo.
        BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        img.getGraphics().fillRect(10, 10, 50, 30);
        ImageIO.write(img, "png", png);
        // the picker's double-tap guard keeps the time of the last tap in a static, which outlives a test's clock
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", -1000L);
        // The camera icon opens the picture selector; Robolectric only records that start, so the
        // pick result is delivered by hand below.
        editor.findViewById(R.id.iv_camera).performClick();
        Host.idle();
        // the gallery screen opens
        assertEquals(PictureSelectorSupporterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        LocalMedia media = LocalMedia.create();
        media.setPath(png.getAbsolutePath());
        media.setRealPath(png.getAbsolutePath());
        media.setMimeType("image/png");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Calls the result listener held in the selector config, the path a finished pick takes,
        // with the one PNG.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        Host.idle();
    }

    /** Holds the record button for two seconds in the voice dialog. */
    private static void recordVoice(Activity editor) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        editor.findViewById(R.id.iv_audio).performClick();
        Dialog voice = ShadowDialog.getLatestDialog();
        View button = voice.findViewById(com.lanrozo.z_common.R.id.iv_recording);
        // Touch down starts recording; Host.advance moves the clock two seconds before touch up
        // ends it.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Host.advance(Duration.ofSeconds(2));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        View row = editor.findViewById(R.id.ExplainPublish_layout2);
        // The voice row becomes visible once the clip is attached; the wait is capped at 5000 ms.
        assertTrue(Host.idleUntil(() -> row.getVisibility() == View.VISIBLE, 5000));
    }

    /** The forum on its PMP section, once it lists at least the given number of threads. */
    private static Activity pmpSection(int threads) throws Exception {
        // Tab 1 is the PMP section; the minimum count lets pmpSection(3) after a post show that it
        // joined the two threads already listed.
        Activity forum = BBSActivityTest.openForum();
        ((TabLayout) forum.findViewById(R.id.tb_bbs)).getTabAt(1).select();
        RecyclerView rv = forum.findViewById(R.id.rv_bbs);
        assertTrue(Host.idleUntil(() -> rv.getAdapter().getItemCount() >= threads, 5000));
        return forum;
    }

    @Test
    public void postsAThreadWithAPictureAndAVoiceClip() throws Exception {
        Host.signIn("1001");
        Activity forum = pmpSection(2);
        forum.findViewById(R.id.iv_submit).performClick();
        Activity editor = Host.next();
        assertTrue(editor instanceof SubmitBBSActivity);

        ((EditText) editor.findViewById(R.id.et_title)).setText("敏捷和预测型怎么混合？");
        ((EditText) editor.findViewById(R.id.et_content)).setText("混合型项目的题目怎么判断？");
        pickPicture(editor);
        // The picked picture raises the image list to two items.
        assertEquals(2, ((RecyclerView) editor.findViewById(R.id.rv_add_img)).getAdapter().getItemCount());
        recordVoice(editor);
        editor.findViewById(R.id.tv_submit).performClick();
        // Waiting for the editor to finish, up to 10000 ms, is how the test knows the submit went
        // through.
        assertTrue(Host.idleUntil(editor::isFinishing, 10000));
        assertTrue(ShadowToast.showedToast("提交成功"));

        // the section lists it first, and the thread shows the text, the picture and the voice
        RecyclerView rv = pmpSection(3).findViewById(R.id.rv_bbs);
        Host.idle();
        // Newest first: the new thread sits at position 0, and its row shows the title in
        // tv_content.
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("敏捷和预测型怎么混合？", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        first.performClick();
        Activity thread = Host.next();
        assertTrue(thread instanceof BBSDetailActivity);
        threads.add(thread);
        assertTrue(Host.idleUntil(() -> text(thread, R.id.tv_detail_title).length() > 0, 5000));
        // The author shown is the name of signed-in user 1001.
        assertEquals("张明", text(thread, R.id.tv_user_name));
        TextView content = thread.findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().startsWith("混合型项目的题目怎么判断？"));
        // The body is rendered with one ImageSpan pointing at the uploaded picture under
        // /upload/bbs/img, and the voice icon shows because a clip was attached.
        ImageSpan[] pictures = ((Spanned) content.getText()).getSpans(0, content.getText().length(), ImageSpan.class);
        assertEquals(1, pictures.length);
        assertTrue(pictures[0].getSource().contains("/upload/bbs/img"));
        assertEquals(View.VISIBLE, thread.findViewById(R.id.iv_voice).getVisibility());
    }

    /** Opens the editor as the "me" tab does for homework (1) and questions (2), or the course explain page (3). */
    private static Activity openQuestionEditor(int activityType) throws Exception {
        // activityType picks the editor mode, as the title shows: 1 gives homework, 3 the question
        // editor.
        RouteActivity.getSubmitQustionOrWorkActivity(activityType);
        Activity editor = Host.next();
        assertTrue(editor instanceof SubmitBBSActivity);
        return editor;
    }

    private static void submit(Activity editor, String title, String content) {
        ((EditText) editor.findViewById(R.id.et_title)).setText(title);
        ((EditText) editor.findViewById(R.id.et_content)).setText(content);
        editor.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void handsInHomeworkWithAPicture() throws Exception {
        Host.signIn("1002");
        Activity editor = openQuestionEditor(1);
        assertEquals("交作业", text(editor, R.id.Include_Title_Text));
        assertTrue(editor.findViewById(R.id.et_title).isEnabled());
        ((EditText) editor.findViewById(R.id.et_title)).setText("第三章作业");
        pickPicture(editor);
        editor.findViewById(R.id.tv_submit).performClick();
        assertTrue(Host.idleUntil(editor::isFinishing, 10000));
        assertTrue(ShadowToast.showedToast("提交成功"));
    }

    @Test
    public void anEmptyPostOrNoLoginIsRefusedBeforeSending() throws Exception {
        Activity question = openQuestionEditor(3);
        assertEquals("我要提问", text(question, R.id.Include_Title_Text));
        // Before signIn the editor refuses with the no-login toast even though content is present.
        submit(question, "", "没有登录的提问");
        assertEquals("暂未登录，无法发布", ShadowToast.getTextOfLatestToast());

        Host.signIn("1001");
        // Signed in, a question with nothing in it is refused: title, content, voice and picture
        // may not all be empty.
        submit(question, "", "");
        assertTrue(Host.idleUntil(() -> "标题、内容、语音、图片不能同时为空".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(question.isFinishing());

        // The thread editor has its own rules: an empty post is refused as missing title or
        // content, and a title alone is refused until content, voice or a picture is added.
        RouteActivity.getSubmitBBSActivity(2, 1, "", 0, 0);
        Activity thread = Host.next();
        submit(thread, "", "");
        assertTrue(Host.idleUntil(() -> "标题或内容不能为空".equals(ShadowToast.getTextOfLatestToast()), 5000));
        submit(thread, "只有标题", "");
        assertTrue(Host.idleUntil(() -> "内容、语音、图片不能同时为空".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(thread.isFinishing());
    }

    @Test
    public void theServerChecksThePermissionAgainWhenTheThreadArrives() throws Exception {
        // a user muted in the first section reaches its editor by a route of their own
        Host.signIn("1102");
        // The editor sends the post, and the server's refusal for user 1102 in section 1 comes
        // back as the toast while the editor stays open.
        RouteActivity.getSubmitBBSActivity(1, 1, "", 0, 0);
        Activity editor = Host.next();
        submit(editor, "绕过检查", "这一帖不该发出去");
        assertTrue(Host.idleUntil(() -> "您已被禁止在该版块发言".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(editor.isFinishing());
    }
}
