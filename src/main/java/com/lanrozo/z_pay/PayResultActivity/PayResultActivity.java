/*
 * Shows a payment outcome passed in as a JSON string. onCreate inflates the layout, lets ARouter
 * fill resultJson, hides the action bar and binds the views. It then calls request, which parses
 * the JSON with Gson into a PayReturnModel and fills the icon, status label, message and four
 * detail rows. Tapping the result card tries to save a screenshot and shows a toast saying whether
 * it worked.
 */
package com.lanrozo.z_pay.PayResultActivity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_pay.Mode.PayReturnModel;
import com.lanrozo.z_pay.R;
import com.google.gson.Gson;

/**
 * 支付结果页
 */
@Route(path = "/Pay/PayResultActivity")
public class PayResultActivity extends AppCompatActivity {
    private ImageView Include_Title_Close,Pay_Results_image;
    private TextView Include_Title_Text,ok_error,Pay_Results_text1,Pay_Results_text2,Pay_Results_text3,Pay_Results_text4,textView;
    private CardView Pay_Results_CardView;
    public String resultJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payresults_layout);
        // This must run before request() below, because request reads resultJson and the injection
        // is what sets it from the intent.
        ARouter.getInstance().inject(this);
        hiddenBar();
        Include_Title_Text=findViewById(R.id.Include_Title_Text);
        Include_Title_Text.setText("支付结果");
        Include_Title_Close=findViewById(R.id.Include_Title_Close);
        Include_Title_Close.setOnClickListener(v->{
            finish();
        });
        ok_error=findViewById(R.id.ok_error);
        textView=findViewById(R.id.results_text);
        Pay_Results_image=findViewById(R.id.Pay_Results_image);
        Pay_Results_text1=findViewById(R.id.Pay_Results_text1);
        Pay_Results_text2=findViewById(R.id.Pay_Results_text2);
        Pay_Results_text3=findViewById(R.id.Pay_Results_text3);
        Pay_Results_text4=findViewById(R.id.Pay_Results_text4);
        Pay_Results_CardView=findViewById(R.id.Pay_Results_CardView);
        // request() writes into every view bound above, so it can only run after all the
        // findViewById calls.
        request();
        Pay_Results_CardView.setOnClickListener(v->{
            // getScreenshots reports success as a boolean, which picks the toast: 截图已经保存 on true,
            // or the ask-to-screenshot-by-hand text on false.
            boolean is = SimpleUtils.getScreenshots(PayResultActivity.this);
            if (is) {
               SimpleUtils.setToast("截图已经保存");
            } else {
                SimpleUtils.setToast("截图失败，请手动截图");
            }
        });
    }

    /**
     * getSupportActionBar returns null when the theme has no action bar, so the hide call is
     * guarded.
     */
    public void hiddenBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    private void request(){
        // Gson returns null for null or empty input, and the early return then leaves the layout's
        // default texts in place. Malformed JSON throws instead.
        PayReturnModel model= new Gson().fromJson(resultJson, PayReturnModel.class);
        if(model==null)return;
        textView.setText(model.getResultstr());
        // isResult picks both the icon and the label: true gives pay_ok with 支付成功, and false gives
        // pay_error with 支付失败.
        if(model.isResult()) {
            GlideUtil.displayImage(this,R.mipmap.pay_ok,Pay_Results_image);
            ok_error.setText("支付成功");
        } else {
            ok_error.setText("支付失败");
            GlideUtil.displayImage(this,R.mipmap.pay_error,Pay_Results_image);
        }
        // The four detail rows are filled whatever the outcome, in this order: trade number,
        // price, payment method, pay time.
        Pay_Results_text1.setText(model.getTradeNo());
        Pay_Results_text2.setText(model.getPrice());
        Pay_Results_text3.setText(model.getPaymethod());
        Pay_Results_text4.setText(model.getPaytime());
    }
}
