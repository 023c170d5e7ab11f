/*
 * Tests the exam title bar when it is built directly in a plain activity. setUp sets the title,
 * the back callback and an OnThemeChangeListener, and each callback appends to events so that
 * their order can be checked at the end. One test drives the settings panel (font size, night
 * theme, hover button, time display) and back. The other opens the doodle board, draws one stroke,
 * uploads it and finds it as an image note in RecordNotesView. tearDown puts ThemeManager back to
 * day mode.
 */
package com.lanrozo.z_common.Custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.Model.NoteModel;
import com.lanrozo.z_common.R;
import com.lanrozo.z_common.SimpleDoodleView;
import com.lanrozo.z_common.Util.ThemeManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The exam title bar with its reading settings and doodle board, hosted as the exam screens host it. */
@RunWith(RobolectricTestRunner.class)
public class IncludeTitleViewTest {

    private Activity activity;
    private IncludeTitleView title;
    /**
     * Keeps the callbacks in the order they fired, and the final check compares its toString to
     * the expected list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Host.backend();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        title = new IncludeTitleView(activity);
        activity.setContentView(title);
        title.setTitleText("每日一记");
        title.setOnBackListener(() -> events.add("back"));
        title.setSettings(new IncludeTitleView.OnThemeChangeListener() {
            @Override
            public void onThemeChanged() {
                events.add("theme");
            }

            @Override
            public void onThemeFontChanged(float f) {
                events.add("font " + f);
            }

            @Override
            public void hideHoverButton(boolean hide) {
                events.add("hide " + hide);
            }
        });
    }

    @After
    public void tearDown() {
        // The night mode set by the first test is stored through ThemeManager, so it is set back
        // to DAY here so that it does not reach later tests.
        ThemeManager.setThemeMode(activity, ThemeManager.ThemeMode.DAY);
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void changesFontSizeAndThemeAndGoesBack() {
        View settings = title.findViewById(R.id.include_exam_settings);
        assertEquals(View.GONE, settings.getVisibility());
        // Opening the settings panel also hides the time block.
        title.findViewById(R.id.iv_include_title_settings).performClick();
        assertEquals(View.VISIBLE, settings.getVisibility());
        assertEquals(View.GONE, title.findViewById(R.id.time_BG).getVisibility());

        title.findViewById(R.id.big).performClick();
        // The big size button sets the font size to 18, and the listener receives the same value.
        assertEquals(18f, ThemeManager.getFontSize(activity), 0f);
        title.findViewById(R.id.night).performClick();
        assertEquals(ThemeManager.ThemeMode.NIGHT, ThemeManager.getThemeMode(activity));
        int night = activity.getResources().getColor(R.color.nvagate_night);
        // Switching to night also repaints the title bar with the night colour.
        assertEquals(night, ((ColorDrawable) title.findViewById(R.id.rl_include_title).getBackground()).getColor());
        title.findViewById(R.id.sv_button).performClick();
        assertTrue(ThemeManager.getHideHoverButton(activity));

        // Passing false to setHideTimeMethod shows the time block again.
        title.setHideTimeMethod(false);
        assertEquals(View.VISIBLE, title.findViewById(R.id.time_BG).getVisibility());

        title.findViewById(R.id.iv_include_title_back).performClick();
        // Each settings action fired its callback once, in the order of the clicks, followed by
        // back.
        assertEquals("[font 18.0, theme, hide true, back]", events.toString());
        assertEquals("每日一记", ((TextView) title.findViewById(R.id.tv_include_title)).getText().toString());
    }

    @Test
    public void drawsOnTheBoardAndUploadsItAsANote() {
        Host.signIn("1002");
        // The board is tied to question 5105 in the shiti domain, so the upload is filed under
        // that question.
        title.setGraffitiView("5105", "shiti", false);
        title.findViewById(R.id.iv_include_title_settings).performClick();
        title.findViewById(R.id.sv_graffiti).performClick();
        // Opening the doodle board closes the settings panel.
        assertEquals(View.GONE, title.findViewById(R.id.include_exam_settings).getVisibility());

        View board = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ViewGroup container = board.findViewById(R.id.container_simple_doodle);
        SimpleDoodleView doodle = (SimpleDoodleView) container.getChildAt(0);
        // A single stroke from (10,10) to (60,40) over 20 ms of event time gives the board
        // something to upload.
        doodle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        doodle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        doodle.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 40, 0));

        board.findViewById(R.id.ll_upload).performClick();
        // The wait is longer because the upload first renders the drawing and then sends it.
        assertTrue(Host.idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 8000));

        RecordNotesView notes = new RecordNotesView(activity);
        activity.setContentView(notes);
        notes.reloadData(0);
        assertTrue(Host.idleUntil(() -> notes.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) notes.getAdapter()).getData().size() == 1, 5000));
        NoteModel.DatalistBean note = (NoteModel.DatalistBean) ((BaseQuickAdapter<?, ?>) notes.getAdapter()).getData().get(0);
        // The uploaded drawing comes back as the only note, with an image path ending in .jpg.
        assertTrue(note.getImgpath().endsWith(".jpg"));
    }
}
