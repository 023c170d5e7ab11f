package com.lanrozo.z_day;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.host.Host;
import com.lanrozo.z_day.KnowledgeDetail.KnowledgeDetailF;
import com.lanrozo.z_exam.ExamHost;

import java.util.ArrayList;

import org.robolectric.shadows.ShadowToast;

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

    /** The page of point zid on a points screen (its text, buttons and comment box). */
    public static View point(Activity a, int zid) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof KnowledgeDetailF && ((KnowledgeDetailF) f).dataListBean.getZid() == zid) {
                return f.getView();
            }
        }
        throw new AssertionError("no point " + zid);
    }

    /** Writes in the page's comment box and sends it, as the user does; true when it was published. */
    public static boolean post(View page, String text) {
        ((EditText) page.findViewById(R.id.Comments_EditText)).setText(text);
        page.findViewById(R.id.Comments_Submit).performClick();
        return Host.idleUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }
}
