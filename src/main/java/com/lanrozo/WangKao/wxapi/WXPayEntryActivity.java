/*
 * Shows the payment-result screen and receives the WeChat payment response. onCreate binds the
 * views, titles the screen, wires the close button and passes the launching intent to the WeChat
 * API, whose reply arrives in onResp. onResp logs the code for pay responses only, and then, for
 * every response, calls request with the stored trade number. request closes the screen and
 * reports the order through PayRequestServiceFactory.pay_return_url. Tapping the card tries to
 * save a screenshot.
 */
package com.lanrozo.WangKao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.lanrozo.WangKao.R;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_pay.Net.PayRequestServiceFactory;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private Activity activity;
    private CardView Pay_Results_CardView;
    private TextView Pay_Results_text1;
    private TextView Pay_Results_text2;
    private TextView Pay_Results_text3;
    private TextView Pay_Results_text4;
    private ImageView Pay_Results_image;
    private TextView ok_error;
    private TextView textView;
    private IWXAPI api;
    private ImageView Include_Title_Close;
    private TextView Include_Title_Text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payresults_layout);
        hiddenBar();
        // Holds this activity so the card's click lambda can pass it to the screenshot helper.
        activity = this;
        Include_Title_Text = (TextView) findViewById(R.id.Include_Title_Text);
        Include_Title_Text.setText("支付结果");
        Include_Title_Close = (ImageView) findViewById(R.id.Include_Title_Close);
        Include_Title_Close.setOnClickListener(v -> {
            finish();
        });
        ok_error = (TextView) findViewById(R.id.ok_error);
        textView = (TextView) findViewById(R.id.results_text);
        Pay_Results_image = (ImageView) findViewById(R.id.Pay_Results_image);
        Pay_Results_text1 = (TextView) findViewById(R.id.Pay_Results_text1);
        Pay_Results_text2 = (TextView) findViewById(R.id.Pay_Results_text2);
        Pay_Results_text3 = (TextView) findViewById(R.id.Pay_Results_text3);
        Pay_Results_text4 = (TextView) findViewById(R.id.Pay_Results_text4);
        Pay_Results_CardView = (CardView) findViewById(R.id.Pay_Results_CardView);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        Intent intent = getIntent();
        api.handleIntent(intent, this);
        Pay_Results_CardView.setOnClickListener(view -> {
            // getScreenshots reports success as a boolean, which picks the toast shown.
            if (SimpleUtils.getScreenshots(activity)) {
                SimpleUtils.setToast("截图已经保存");
            } else {
                SimpleUtils.setToast("截图失败，请手动截图");
            }
        });
    }

    /**
     * Defined here because this class extends AppCompatActivity directly; getSupportActionBar
     * returns null when the theme has no action bar, hence the check.
     */
    public void hiddenBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 记录微信支付返回码
            SimpleUtils.setLog("错误码：" + baseResp.errCode);
        }
        // The order to report is read from the shared SimpleUtils.TradeNo, which must have been
        // set before payment began; the error code itself is not passed on.
        request(SimpleUtils.TradeNo);
    }

    private void request(String orderid) {
        // finish only schedules the activity's end, so the following call still runs with this
        // activity as its argument.
        finish();
        PayRequestServiceFactory.pay_return_url(orderid, this);
    }

}
