/*
 * Declares what a payment screen exposes to other code: the price, services, method, confirm and
 * hint text views, the payer name field, the spinner, the two method rows and their radio buttons,
 * plus token, pay, goods and yh values.
 */
package com.lanrozo.z_pay.Pay;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanrozo.z_base.BaseView;
import com.jaredrummler.materialspinner.MaterialSpinner;

public interface PayView extends BaseView {
    TextView getPay_Price();
    TextView getPay_services();
    RadioButton getPay_zhifubao();
    RadioButton getPay_weixin();
    TextView getPay_Determine();
    EditText getPay_UserName();

    TextView getInclude_Title_Text();
    ImageView getInclude_Title_Close();
    TextView getPay_paytext();
    MaterialSpinner getPay_Spinner();

    LinearLayout getPay_zhifubaos();
    LinearLayout getPay_weixins();
    /**
     * getType and setType are the only setter pair, so type is the one value that other code can
     * change here.
     */
    int getType();
    void setType(int type);
    String getToken();

    String getPay();

    String getGoods();
    int getYh();


}
