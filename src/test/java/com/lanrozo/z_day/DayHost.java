package com.lanrozo.z_day;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.host.Host;
import com.lanrozo.z_exam.ExamHost;

import java.util.ArrayList;

/** What the z_day tests share. */
public final class DayHost {

    private DayHost() {
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The screen shows the text in a visible view. */
    public static boolean shows(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(View::isShown);
    }

    /** A book's knowledge points, as the catalogue opens them, loaded. */
    public static Activity points(int kid) throws Exception {
        Activity a = ExamHost.open(ARouter.getInstance().build("/Day/ExamPointsDetailActivity").withInt("kid", kid)
                .withInt("continueZid", 0).withInt("eid", 0));
        assertTrue(Host.idleUntil(() -> text(a, R.id.tv_title_count).startsWith("考点:1/"), 5000));
        return a;
    }
}
