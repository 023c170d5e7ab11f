/*
 * Holds mchid, prepayid, noncestr, timeStamp, sign and TradeNo for a WeChat payment. All are
 * strings, timeStamp included, and all are read through getters only.
 */
package com.lanrozo.z_pay.Mode;

/**
 * 微信支付实体类
 */
public class PayWeiXinModel {

    private String mchid;
    private String prepayid;
    private String noncestr;
    private String timeStamp;
    private String sign;
    private String TradeNo;

    public String getMchid() {
        return mchid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public String getTradeNo() {
        return TradeNo;
    }
}
