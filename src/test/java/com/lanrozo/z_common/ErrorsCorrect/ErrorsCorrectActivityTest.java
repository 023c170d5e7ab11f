/*
 * Opens ErrorsCorrectActivity through RouteActivity, takes the started activity from Host.next and
 * works its list of error types. Tapping rows selects them. The submit button checks that a type
 * was chosen and that a user is signed in, then reports and closes the screen. Two routes are
 * covered: the one-argument form, which gives five types, and the form taking 2, which gives three
 * types and another title.
 */
package com.lanrozo.z_common.ErrorsCorrect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ErrorsCorrectActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    private static Activity started() throws Exception {
        // The route call only queues a start; this waits until Robolectric records it, and
        // Host.next then returns the started activity.
        assertTrue(Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        return Host.next();
    }

    private static RecyclerView types(Activity a) {
        return a.findViewById(R.id.ErrorsCorrect_Recycler);
    }

    private static void pick(Activity a, int position) {
        RecyclerView rv = types(a);
        // Idles before the click so the holder exists, and after it so the toggle has applied.
        Host.idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        Host.idle();
    }

    private static String shown(Activity a, int position) {
        RecyclerView rv = types(a);
        Host.idle();
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ErrorsCorrect_Item_TextView)).getText().toString();
    }

    @Test
    public void reportsTheChosenErrorTypesOfAQuestion() throws Exception {
        Host.signIn("1001");
        RouteActivity.getErrorsCorrectActivity("5001");
        Activity report = started();
        assertTrue(report instanceof ErrorsCorrectActivity);
        // The types load after the screen opens, so the wait is on the adapter being set with its
        // five items.
        assertTrue(Host.idleUntil(() -> types(report).getAdapter() != null && types(report).getAdapter().getItemCount() == 5, 5000));
        assertEquals("试题纠错", ((TextView) report.findViewById(R.id.Include_Title_Text)).getText().toString());
        assertEquals("纠错类型（可多选）", ((TextView) report.findViewById(R.id.tv_tip_title)).getText().toString());
        assertEquals("答案有误", shown(report, 1));

        pick(report, 1);
        // Selection is multiple: rows 1 and 4 stay chosen together.
        pick(report, 4);
        ((EditText) report.findViewById(R.id.ErrorsCorrect_EditText)).setText("正确答案应为B");
        report.findViewById(R.id.ErrorsCorrect_Submit).performClick();
        assertTrue(Host.idleUntil(() -> "提交成功，感谢您的纠错".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A successful report shows a toast and finishes the screen.
        assertTrue(report.isFinishing());
    }

    @Test
    public void aTypeMustBeChosenAndTheReporterSignedIn() throws Exception {
        // There is no signIn in this test, so the last submit fails on login.
        RouteActivity.getErrorsCorrectActivity("5002", 2);
        Activity report = started();
        assertTrue(Host.idleUntil(() -> types(report).getAdapter() != null && types(report).getAdapter().getItemCount() == 3, 5000));
        assertEquals("案例纠错", ((TextView) report.findViewById(R.id.Include_Title_Text)).getText().toString());

        report.findViewById(R.id.ErrorsCorrect_Submit).performClick();
        assertEquals("请选择纠错类型", ShadowToast.getTextOfLatestToast());

        pick(report, 0);
        // A second tap on the same row clears it, so with nothing chosen the submit is refused
        // again.
        pick(report, 0);
        report.findViewById(R.id.ErrorsCorrect_Submit).performClick();
        assertEquals("请选择纠错类型", ShadowToast.getTextOfLatestToast());

        pick(report, 2);
        report.findViewById(R.id.ErrorsCorrect_Submit).performClick();
        assertTrue(Host.idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A failed login check leaves the screen open.
        assertFalse(report.isFinishing());
    }
}
