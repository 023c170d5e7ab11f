/*
 * Robolectric test of the wrong-answer list for one chapter, shown against the right answers. The
 * test deletes the first error from its row, confirms in the dialog, then routes to the same
 * chapter again. The second screen must still show the other question but no longer the deleted
 * one.
 */
package com.lanrozo.z_me.ErrorRecord;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.StartConfig;
import com.lanrozo.z_me.MeScreens;
import com.lanrozo.z_me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chapter's wrong answers (kept by the exam engine) against the right ones; deleting one asks first. */
@RunWith(RobolectricTestRunner.class)
public class ErrorRecordActivityTest {

    private Activity errors, again;

    @After
    public void tearDown() {
        MeScreens.tearDown(errors, again);
    }

    @Test
    public void aDeletedErrorLeavesTheChapter() throws Exception {
        Host.backend();
        StartConfig.save();
        Host.signIn("1102");
        // The same four arguments are used again below, so the second screen loads the same
        // chapter.
        RouteActivity.getErrorRecordActivity(1021, 15, false, 0);
        errors = MeScreens.next();
        assertTrue(errors instanceof ErrorRecordActivity);
        assertTrue(MeScreens.shows(errors, "项目收尾时首先应做的是？"));
        assertTrue(MeScreens.shows(errors, "参考答案：C"));
        assertTrue(MeScreens.shows(errors, "我的答案：A ×"));
        assertTrue(MeScreens.shows(errors, "项目经理可以在项目章程批准前动用组织资源。"));

        // The question text's parent is its row; the row's collection button is what deletes the
        // error.
        View first = (View) MeScreens.find(errors.getWindow().getDecorView(), "项目收尾时首先应做的是？").getParent();
        first.findViewById(R.id.ErrorRecord_Item_Collection).performClick();
        Dialog ask = MeScreens.dialog("是否删除？");
        assertNotNull(ask);
        ask.findViewById(R.id.btnSure).performClick();
        assertTrue(MeScreens.toast("删除成功"));

        RouteActivity.getErrorRecordActivity(1021, 15, false, 0);
        again = MeScreens.next();
        RecyclerView list = again.findViewById(R.id.ErrorRecord_RecyclerView);
        // The check waits for the adapter first, because an absence check on a screen that has not
        // loaded yet would pass for the wrong reason.
        assertTrue(Host.idleUntil(() -> list.getAdapter() != null, 5000));
        assertTrue(MeScreens.shows(again, "项目经理可以在项目章程批准前动用组织资源。"));
        // find returns null only when no shown view contains the text, so the deleted question
        // must be gone from every row.
        assertNull(MeScreens.find(again.getWindow().getDecorView(), "项目收尾时首先应做的是？"));
    }
}
