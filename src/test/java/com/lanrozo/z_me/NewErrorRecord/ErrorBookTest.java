/*
 * Robolectric tests of the error book, which groups errors by chapter, and of its settings screen.
 * The tests check chapter counts for user 1102 and clearing all errors for 1001, where a
 * confirmation dialog comes first and a reopened book then shows zero. They also check that a user
 * without errors only gets a toast, and that the keep-errors switch changes a stored setting.
 */
package com.lanrozo.z_me.NewErrorRecord;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.Util.ThemeManager;
import com.lanrozo.z_me.ErrorSettings.ErrorSettingsActivity;
import com.lanrozo.z_me.MeScreens;
import com.lanrozo.z_me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The error book by chapter, its settings, clearing all errors. */
@RunWith(RobolectricTestRunner.class)
public class ErrorBookTest {

    private Activity book, settings, again;

    @After
    public void tearDown() {
        MeScreens.tearDown(book, settings, again);
    }

    @Test
    public void showsTheEnginesErrorsByChapter() throws Exception {
        Host.backend();
        Host.signIn("1102");
        RouteActivity.getNewErrorRecordActivity();
        book = MeScreens.next();
        assertTrue(book instanceof NewErrorRecordA);
        assertTrue(MeScreens.shows(book, "我的错题记录"));
        // Separate chapter rows show separate counts: 共3道错题 here and 共2道错题 below.
        assertTrue(MeScreens.shows(book, "共3道错题"));
        assertTrue(MeScreens.shows(book, "项目整合管理"));
        assertTrue(MeScreens.shows(book, "共2道错题"));
        assertTrue(MeScreens.shows(book, "项目风险管理"));
        assertTrue(MeScreens.shows(book, "累计错题"));
    }

    @Test
    public void clearingAllErrorsAsksFirstThenEmptiesTheBook() throws Exception {
        Host.backend();
        Host.signIn("1001");
        RouteActivity.getNewErrorRecordActivity();
        book = MeScreens.next();
        // User 1001 starts with one error, the number repeated in the dialog and the toast below.
        assertTrue(MeScreens.shows(book, "共1道错题"));
        // The settings screen opens from the share button of the title bar.
        book.findViewById(R.id.Include_Title_Share).performClick();
        settings = MeScreens.next();
        assertTrue(settings instanceof ErrorSettingsActivity);
        MeScreens.tap(settings, "清除所有错题");
        Dialog ask = MeScreens.dialog("确定清除全部1道错题吗？");
        assertNotNull(ask);
        ask.findViewById(R.id.btnSure).performClick();
        assertTrue(MeScreens.toast("已清除1道错题"));

        // The book is opened again, because the first screen still shows the count from before the
        // clearing.
        RouteActivity.getNewErrorRecordActivity();
        again = MeScreens.next();
        assertTrue(MeScreens.shows(again, "共0道错题"));
    }

    @Test
    public void withNoErrorsThereIsNothingToClear() throws Exception {
        Host.backend();
        // User 1103 has no errors, so clearing gives only a toast and no dialog.
        Host.signIn("1103");
        RouteActivity.getErrorSettingsActivity();
        settings = MeScreens.next();
        MeScreens.tap(settings, "清除所有错题");
        assertTrue(MeScreens.toast("暂无错题"));
    }

    @Test
    public void keepingErrorsAnsweredRightIsASetting() throws Exception {
        Host.backend();
        Host.signIn("1001");
        RouteActivity.getErrorSettingsActivity();
        settings = MeScreens.next();
        assertTrue(MeScreens.shows(settings, "做对不移除错题"));
        // The label's parent is the settings row, and the switch is looked up inside that row.
        View row = (View) MeScreens.find(settings.getWindow().getDecorView(), "做对不移除错题").getParent();
        ((ViewGroup) row).findViewById(R.id.switch_view).performClick();
        Host.idle();
        // A single tap on the switch leaves the stored ErrorRightRemove setting false.
        assertFalse(ThemeManager.getErrorRightRemove(settings));
    }
}
