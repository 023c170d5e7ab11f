/*
 * Drives the pay screen as a pay link opens it through ARouter. setUp starts the backend and signs
 * in 1001. openPay routes with a type and pay key, takes the activity through nextStarted, then
 * waits until the plan drop-down has items or a toast appears. tearDown resets Glide and ARouter
 * after each test. The tests check the selected plan and price per type, the server message for a
 * key without plans, an Alipay order that ends on the result screen unpaid, an expired token, and
 * WeChat pay without its app.
 */
package com.lanrozo.z_pay.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_pay.PayResultActivity.PayResultActivity;
import com.lanrozo.z_pay.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        Host.signIn("1001");
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        // ARouter's destroy only acts in debug mode, so debug is switched on first, which lets the
        // next test initialise the router again.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** Opens the pay screen as a pay link does (DayPresenter: type, token, yh, pay, goods) and waits for the plans. */
    private Activity openPay(int type, String pay) throws Exception {
        RouteActivity.getPayActivity(type, "tok-1001", 0, pay, "");
        Activity a = nextStarted();
        assertTrue(a instanceof PayActivity);
        MaterialSpinner spinner = a.findViewById(R.id.Pay_Spinner);
        // The wait is not asserted, because a key without plans ends in a toast instead of items
        // and the tests check which one happened.
        Host.idleUntil(() -> spinner.getItems() != null || ShadowToast.getTextOfLatestToast() != null, 5000);
        return a;
    }

    /** ARouter starts the screen after its interceptors, which run on a worker thread. */
    private static Activity nextStarted() throws Exception {
        // peekNextStartedActivity only looks without taking, so Host.next() can still return the
        // activity once one has been started.
        assertTrue(Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        return Host.next();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePlansWithThePriceOfTheRoutedType() throws Exception {
        // Type 2 with pay key 0 gives three plans, the one at index 1 selected and priced 168.
        Activity a = openPay(2, "0");
        MaterialSpinner spinner = a.findViewById(R.id.Pay_Spinner);
        assertEquals(3, spinner.getItems().size());
        assertEquals(1, spinner.getSelectedIndex());
        assertEquals("共计：168元", text(a, R.id.Pay_Price));
        assertEquals("全部题库、每日一练、错题解析、模拟考试", text(a, R.id.Pay_services));
        assertEquals("张明", ((EditText) a.findViewById(R.id.Pay_UserName)).getText().toString());
    }

    @Test
    public void typeMinusOneTakesTheFirstPlan() throws Exception {
        // Type -1 selects the plan at index 0, priced 98, and the screen then reports that plan's
        // type 1.
        Activity a = openPay(-1, "0");
        assertEquals(0, ((MaterialSpinner) a.findViewById(R.id.Pay_Spinner)).getSelectedIndex());
        assertEquals("共计：98元", text(a, R.id.Pay_Price));
        assertEquals(1, ((PayActivity) a).getType());
    }

    @Test
    public void aPayKeyWithoutPlansShowsTheServerMessage() throws Exception {
        Activity a = openPay(1, "no-such-key");
        assertEquals("没有可购买的套餐", ShadowToast.getTextOfLatestToast());
        // The drop-down gets no items when the server has no plans for the key.
        assertNull(((MaterialSpinner) a.findViewById(R.id.Pay_Spinner)).getItems());
    }

    @Test
    public void alipayCreatesAnOrderThatTheResultScreenShowsUnpaid() throws Exception {
        Activity a = openPay(3, "0");
        a.findViewById(R.id.Pay_Determine).performClick();
        // order -> PayTask (answers unpaid) -> return_url -> the result screen
        Activity result = nextStarted();
        assertTrue(result instanceof PayResultActivity);
        // The result screen reports a failed payment, since the order answers as unpaid.
        assertEquals("支付失败", text(result, R.id.ok_error));
        assertEquals("订单未支付", text(result, R.id.results_text));
        // This field is only checked to be non-empty.
        assertFalse(text(result, R.id.Pay_Results_text1).isEmpty());
        // 398 is the price of the type 3 plan that was ordered.
        assertEquals("398", text(result, R.id.Pay_Results_text2));
        assertEquals("支付宝", text(result, R.id.Pay_Results_text3));
    }

    @Test
    public void alipayWithAnExpiredTokenShowsTheServerMessage() throws Exception {
        // Opened directly rather than through openPay, with an expired token; plans still load,
        // and the token is refused only when the order is placed.
        RouteActivity.getPayActivity(3, "tok-expired", 0, "0", "");
        Activity a = nextStarted();
        MaterialSpinner spinner = a.findViewById(R.id.Pay_Spinner);
        assertTrue(Host.idleUntil(() -> spinner.getItems() != null, 5000));
        a.findViewById(R.id.Pay_Determine).performClick();
        assertTrue(Host.idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Nothing is started after the pay screen, which nextStarted already took, so no order
        // reaches the result screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void weChatPayWithoutTheWeChatAppOnlyToasts() throws Exception {
        Activity a = openPay(2, "0");
        // Pay_weixins selects WeChat Pay; under Robolectric no WeChat app is installed, so paying
        // stops at the toast.
        a.findViewById(R.id.Pay_weixins).performClick();
        a.findViewById(R.id.Pay_Determine).performClick();
        Host.idle();
        assertEquals("未安装微信客户端无法支付", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
