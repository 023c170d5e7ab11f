/*
 * Robolectric tests for the reciting screen at "/Day/KnowledgeDetailActivity", opened for book 201
 * in view type 2 by a signed-in user. The recite helper waits until the first of three points is
 * shown. engineReady stands in for the platform's text-to-speech binding by calling the engine's
 * init listener itself. The tests cover four cases: reading a point aloud when Chinese speech is
 * available, the toast shown when it is not, downloading the book's points to a text file, and the
 * fill-in-the-blank view, where a tap on a blank brings up the input field. The last test uses
 * native graphics so that tap coordinates match real line metrics.
 */
package com.lanrozo.z_day.KnowledgeDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.text.Layout;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.Custom.ReplaceSpan;
import com.lanrozo.z_day.DayHost;
import com.lanrozo.z_day.R;
import com.lanrozo.z_exam.ExamHost;

import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        ExamHost.publicConfig();
        ExamHost.watchRoutes();
        // Every test here runs signed in as user 1002, because setup signs in before any screen
        // opens.
        Host.signIn("1002");
    }

    @After
    public void tearDown() {
        ExamHost.unwatchRoutes();
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** The reciting screen of book 201, as the catalogue opens it in recite mode. */
    private static Activity recite() throws Exception {
        Activity a = ExamHost.open(ARouter.getInstance().build("/Day/KnowledgeDetailActivity").withInt("kid", 201)
                .withInt("continueZid", 0).withInt("viewType", 2));
        // With continueZid 0 the screen starts at the first point, so the counter begins "考点:1/3"
        // (point 1 of 3) once content has loaded.
        assertTrue(Host.idleUntil(() -> DayHost.text(a, R.id.tv_title_count).startsWith("考点:1/3"), 5000));
        assertEquals("第1章 信息化发展", DayHost.text(a, R.id.Include_Title_Text));
        return a;
    }

    /** The platform's speech engine has bound and answers the app's TextToSpeech. */
    private static void engineReady() {
        // The TextToSpeech object is created by the screen at some later point, so the test waits
        // for Robolectric to record an instance before using it.
        assertTrue(Host.idleUntil(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null, 5000));
        // Calling the recorded init listener with SUCCESS runs the app's init callback at a moment
        // the test chooses; Host.idle() then lets any work that callback posts run.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Host.idle();
    }

    @Test
    public void listensToAPointReadAloud() throws Exception {
        // a device with Chinese speech
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        // Chinese must be registered as available before the screen checks the language.
        // withoutChineseSpeechItSaysSo leaves it out and gets the unavailable toast instead.
        Activity a = recite();
        assertEquals("播放", DayHost.text(a, R.id.tv_remember));
        a.findViewById(R.id.ll_remember).performClick();
        // The label switches from play to stop on the click itself, before the engine has finished
        // initialising.
        assertEquals("停止", DayHost.text(a, R.id.tv_remember));
        engineReady();
        assertTrue(Host.idleUntil(() -> shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText() != null, 5000));
        // The spoken text is the point's title, a Chinese full stop, then its content: "信息的定义" +
        // "。" + "信息是…的增加。".
        assertEquals("信息的定义。信息是客观事物状态和运动特征的一种普遍形式，是确定性的增加。",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // read to the end: play again
        assertTrue(Host.idleUntil(() -> "播放".equals(DayHost.text(a, R.id.tv_remember)), 5000));
    }

    @Test
    public void downloadsTheBooksPoints() throws Exception {
        Activity a = recite();
        // The download control opens a confirmation dialog; its confirm button starts the
        // download. The same dialog's title is later replaced with the success prompt, so the test
        // keeps a reference to that TextView.
        a.findViewById(R.id.tv_download).performClick();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btnSure).performClick();
        TextView title = d.findViewById(R.id.tv_title);
        // The wait is 8000 instead of 5000 because it covers both the download and the file write.
        assertTrue(Host.idleUntil(() -> "文件下载成功，是否打开".equals(title.getText().toString()), 8000));
        // The file lives under the app's external files directory at lanrozoDownload/kd201.txt,
        // named after book 201, and is decoded as UTF-8.
        String saved = new String(java.nio.file.Files.readAllBytes(new java.io.File(a.getExternalFilesDir(null), "lanrozoDownload/kd201.txt").toPath()), "UTF-8");
        // The file layout checked here is the book title, a blank line, the point title, a newline
        // and then the content.
        assertTrue(saved.startsWith("第1章 信息化发展\n\n信息的定义\n信息是客观事物状态和运动特征的一种普遍形式"));
        // DownloadHelper.getInstance() returns a shared instance, so it is unregistered here to
        // keep this test's registration out of later tests.
        com.lanrozo.z_common.Util.DownloadHelper.getInstance().unRegister();
    }

    @Test
    public void withoutChineseSpeechItSaysSo() throws Exception {
        Activity a = recite();
        a.findViewById(R.id.ll_remember).performClick();
        engineReady();
        // Without addLanguageAvailability the engine reports Chinese as unsupported, and the
        // screen shows a toast saying speech playback is unavailable.
        assertTrue(Host.idleUntil(() -> "语言不可用,不支持语音播报功能!".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real font metrics: a blank has the height of its line
    public void recitingHidesThePointBehindBlanksToFillIn() throws Exception {
        Activity a = recite();
        // After the click, every attached fragment is scanned for the KnowledgeDetailF whose bean
        // has zid 2011. If none matches, page stays null and the next line throws a
        // NullPointerException.
        a.findViewById(R.id.ll_last).performClick();
        Host.idle();
        View page = null;
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof KnowledgeDetailF && ((KnowledgeDetailF) f).dataListBean.getZid() == 2011) {
                page = f.getView();
            }
        }
        // Recite mode shows the editable layout and hides the plain content view.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_edit).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_content).getVisibility());
        TextView blanks = page.findViewById(R.id.tv_content_edit);
        Spanned text = (Spanned) blanks.getText();
        ReplaceSpan[] spans = text.getSpans(0, text.length(), ReplaceSpan.class);
        // Exactly one ReplaceSpan marks one blank in this point.
        assertEquals(1, spans.length);
        // The visible text runs up to "…的一种普遍形式，是", and the blank follows immediately after.
        assertTrue(text.toString().startsWith("信息是客观事物状态和运动特征的一种普遍形式，是"));

        // a tap on the blank puts the input over it
        Layout layout = blanks.getLayout();
        // Tap coordinates are built from the laid-out text. x = left padding + the pixel offset of
        // the span's first character + 10, which lands just inside the blank. y = top padding +
        // the midpoint of the line's top and bottom, which is the vertical centre of that line.
        int at = text.getSpanStart(spans[0]);
        int line = layout.getLineForOffset(at);
        float x = blanks.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at) + 10;
        float y = blanks.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        // ACTION_DOWN followed by ACTION_UP 50 ms later at the same point forms a single tap on
        // the text view.
        blanks.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        blanks.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The clock is moved 100 ms forward so that work the tap delays, such as focusing and
        // resizing the input, gets to run.
        Host.advance(Duration.ofMillis(100));
        EditText input = page.findViewById(R.id.et_input);
        assertTrue(input.hasFocus());
        // A width above 1 shows that the input was resized to cover the blank rather than kept
        // collapsed.
        assertTrue(input.getLayoutParams().width > 1);
    }
}
