/*
 * Checks the WeChat pay callback screen for a trade number that names no order. After onResp
 * receives an empty PayResp, the screen must be finishing, the toast must show the order-not-found
 * message and no other activity may be started.
 */
package com.lanrozo.WangKao.wxapi;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void aWeChatAnswerForAnUnknownOrderClosesAndShowsReturnUrlsMessage() throws Exception {
        Host.backend();
        Host.signIn("1001");
        // The static trade number is set before the screen opens so that the order the screen
        // handles is one the backend does not know.
        SimpleUtils.TradeNo = "NO-SUCH-ORDER";
        WXPayEntryActivity entry = (WXPayEntryActivity) Host.open(
                new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class));
        // WeChat hands its pay answer to onResp
        entry.onResp(new PayResp());
        assertTrue(entry.isFinishing());
        assertTrue(Host.idleUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A null next activity shows that the failure only closes the screen and does not navigate
        // anywhere.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
