/*
 * Implements the payment screen that ARouter opens at /Pay/PayActivity. It inflates pay_layout,
 * receives the routed plan type, token, coupon id, pay key and goods, and exposes views and values
 * to PayPresenter through PayView. The presenter does all the loading and payment work; the
 * activity only holds the views and routed fields. onCreate has to inject the extras, attach the
 * presenter and find the views before init, because init reads all of them at once.
 */
package com.lanrozo.z_pay.Pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_pay.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * The path string must match the one callers navigate to, since ARouter looks the screen up by it.
 */
@Route(path = "/Pay/PayActivity")
public class PayActivity extends MvpActivity<PayPresenter> implements PayView {

    private TextView Include_Title_Text;
    private ImageView Include_Title_Close;
    private EditText Pay_UserName;
    private TextView Pay_services;
    private MaterialSpinner Pay_Spinner;
    private TextView Pay_paytext;
    private LinearLayout Pay_zhifubaos;
    private RadioButton Pay_zhifubao;
    private LinearLayout Pay_weixins;
    private RadioButton Pay_weixin;
    private TextView Pay_Price;
    private TextView Pay_Determine;

    /**
     * Defaults to 1 when the route omits it. The presenter treats -1 as "no preselected plan", and
     * setType replaces the value when a plan is picked, so orders always carry the selected plan's
     * type.
     */
    @Autowired(name = "type")
    public int type = 1;

    /**
     * May stay null; the factory then falls back to the stored user token.
     */
    @Autowired(name = "token")
    public String token;

    /**
     * Coupon id, 0 when not routed; passed unchanged to pay_inform and to both order calls.
     */
    @Autowired(name = "yh")
    public int yh = 0;

    /**
     * pay and goods are null unless routed, and go unchanged into pay_inform and the order
     * requests.
     */
    @Autowired(name = "pay")
    public String pay;

    @Autowired(name = "goods")
    public String goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removes the window's own background drawable, so only the inflated layout paints the
        // screen.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_layout);
        // Must run before init, since the presenter reads type, pay, yh and goods right away in
        // setView.
        ARouter.getInstance().inject(this);
        // The presenter uses mvpView throughout setup, so the view must be attached before
        // getViews and init.
        mvpPresenter.attachView(this);
        getViews();
        // Runs last because setView and Click call setText and setOnClickListener on the views
        // found by getViews.
        mvpPresenter.init();
    }

    @Override
    protected PayPresenter createPresenter() {
        return new PayPresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Pay_UserName = findViewById(R.id.Pay_UserName);
        Pay_services = findViewById(R.id.Pay_services);
        Pay_Spinner = findViewById(R.id.Pay_Spinner);
        Pay_paytext = findViewById(R.id.Pay_paytext);
        Pay_zhifubaos = findViewById(R.id.Pay_zhifubaos);
        Pay_zhifubao = findViewById(R.id.Pay_zhifubao);
        Pay_weixins = findViewById(R.id.Pay_weixins);
        Pay_weixin = findViewById(R.id.Pay_weixin);
        Pay_Price = findViewById(R.id.Pay_Price);
        Pay_Determine = findViewById(R.id.Pay_Determine);
    }

    @Override
    public TextView getInclude_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public ImageView getInclude_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public EditText getPay_UserName() {
        return Pay_UserName;
    }

    @Override
    public TextView getPay_services() {
        return Pay_services;
    }

    @Override
    public MaterialSpinner getPay_Spinner() {
        return Pay_Spinner;
    }

    @Override
    public TextView getPay_paytext() {
        return Pay_paytext;
    }

    @Override
    public LinearLayout getPay_zhifubaos() {
        return Pay_zhifubaos;
    }

    @Override
    public RadioButton getPay_zhifubao() {
        return Pay_zhifubao;
    }

    @Override
    public LinearLayout getPay_weixins() {
        return Pay_weixins;
    }

    @Override
    public RadioButton getPay_weixin() {
        return Pay_weixin;
    }

    @Override
    public TextView getPay_Price() {
        return Pay_Price;
    }

    @Override
    public TextView getPay_Determine() {
        return Pay_Determine;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getYh() {
        return yh;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getPay() {
        return pay;
    }

    @Override
    public String getGoods() {
        return goods;
    }

    /**
     * Called by the presenter whenever a plan is shown or selected, so the Determine button orders
     * the plan on screen, not the routed type.
     */
    @Override
    public void setType(int type) {
        this.type = type;
    }

    /**
     * getActivityContext and getThisActivity both return this activity. The presenter uses the
     * first for dialogs and user lookup, and the second to finish the screen.
     */
    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }
}
