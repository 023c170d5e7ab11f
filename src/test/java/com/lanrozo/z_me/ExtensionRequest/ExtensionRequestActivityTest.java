/*
 * Robolectric tests of the extension request form. One test hands in a reason, accepts the
 * confirmation dialog, and then finds that opening the form again only shows a pending notice and
 * closes. The other picks a reason that needs proof and finds that submitting without a photo is
 * refused while the form stays open.
 */
package com.lanrozo.z_me.ExtensionRequest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_me.MeScreens;
import com.lanrozo.z_me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The extension request, its form, a request handed in, one open request per user. */
@RunWith(RobolectricTestRunner.class)
public class ExtensionRequestActivityTest {

    private Activity form, again;

    @After
    public void tearDown() {
        MeScreens.tearDown(form, again);
    }

    @Test
    public void aRequestIsHandedInOnceAndThenPending() throws Exception {
        Host.backend();
        Host.signIn("1001");
        RouteActivity.getExtensionRequestActivity();
        form = MeScreens.next();
        assertTrue(form instanceof ExtensionRequestActivity);
        // rows() succeeds once the upload list has at least four items after a forced layout of
        // 1080 by 4000.
        assertTrue(MeScreens.rows(form.findViewById(R.id.rv_upload), 4));
        ((EditText) form.findViewById(R.id.et_text_content)).setText("项目上线期间无法学习");
        form.findViewById(R.id.tv_submit).performClick();
        Dialog done = MeScreens.dialog("延期申请已提交，我们会在3个工作日内处理。");
        assertNotNull(done);
        done.findViewById(R.id.btnSure).performClick();
        // Pressing OK in the confirmation dialog closes the form.
        assertTrue(form.isFinishing());

        RouteActivity.getExtensionRequestActivity();
        again = MeScreens.next();
        // The second visit never shows the form: user 1001 already has a request open, so a notice
        // comes up.
        Dialog pending = MeScreens.dialog("您的延期申请正在审核中，请耐心等待。");
        assertNotNull(pending);
        pending.findViewById(R.id.btnSure).performClick();
        // Accepting the notice finishes the screen as well.
        assertTrue(again.isFinishing());
    }

    @Test
    public void aReasonThatNeedsProofNeedsAPhoto() throws Exception {
        Host.backend();
        Host.signIn("1002");
        RouteActivity.getExtensionRequestActivity();
        form = MeScreens.next();
        assertTrue(MeScreens.shows(form, "工作繁忙"));
        MeScreens.tap(form, "工作繁忙");
        // The reasons open in a popup window outside the activity's view tree, so the tap looks in
        // the latest popup's content view.
        MeScreens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "身体原因");
        assertTrue(MeScreens.shows(form, "请上传病历或诊断证明"));
        form.findViewById(R.id.tv_submit).performClick();
        // Choosing 身体原因 asks for a medical document; submitting without one gives a toast and
        // leaves the form open.
        assertTrue(MeScreens.toast("请选择证明材料"));
        assertFalse(form.isFinishing());
    }
}
