/*
 * Creates one IWXAPI from the WeChat OpenSDK in the constructor. Through that instance it reports
 * whether the WeChat client is installed on the device.
 */
package com.lanrozo.z_pay.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：检查微信客户端是否安装
 */
public class WX_Pay {

    private IWXAPI api;

    public WX_Pay(Context context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }

    public boolean isWeChatAppInstalled(Context context) {
        return api.isWXAppInstalled();
    }
}
