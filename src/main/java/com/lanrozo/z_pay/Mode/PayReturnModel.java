/*
 * Holds the result the return_url endpoint sends back after an Alipay payment. It carries a
 * success flag, message text, trade number, price, pay method and pay time as strings, plus a URL.
 * PayRequestServiceFactory reads getUrl when the state is 4. For states 0 and 3 it serializes the
 * whole object to JSON for the result screen.
 */
package com.lanrozo.z_pay.Mode;

public class PayReturnModel {

    private String Url;
    /**
     * A primitive, so it reads false whenever the response leaves it out.
     */
    private boolean Result;
    private String TradeNo;
    private String Resultstr;
    private String price;
    private String paymethod;
    private String paytime;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getTradeNo() {
        return TradeNo;
    }

    public void setTradeNo(String TradeNo) {
        this.TradeNo = TradeNo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPaymethod() {
        return paymethod;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean result) {
        Result = result;
    }

    public String getResultstr() {
        return Resultstr;
    }

    public void setResultstr(String resultstr) {
        Resultstr = resultstr;
    }
}
