/*
 * Carries the signed order string (Parms) and the trade number returned by the alipay endpoint.
 * The factory passes Parms to PayTask.payV2 and keeps TradeNo to query the outcome afterwards.
 */
package com.lanrozo.z_pay.Mode;

/**
 * 支付宝实体类
 */
public class PaySignModel {

    private String Parms;
    private String TradeNo;

    public String getParms() {
        return Parms;
    }

    public void setParms(String Parms) {
        this.Parms = Parms;
    }

    public String getTradeNo() {
        return TradeNo;
    }

    public void setTradeNo(String TradeNo) {
        this.TradeNo = TradeNo;
    }
}
