/*
 * Declares the four form-encoded POST endpoints of the payment flow as a Retrofit interface, each
 * returning an Observable of AllDataState around a model. pay_inform loads the plans and
 * explanation text shown on the pay screen. alipay or WxPay then create an order for the chosen
 * plan. After Alipay returns, return_url looks that order up by its TradeNo.
 */
package com.lanrozo.z_pay.Net;

import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_pay.Mode.PayInformModel;
import com.lanrozo.z_pay.Mode.PayReturnModel;
import com.lanrozo.z_pay.Mode.PaySignModel;
import com.lanrozo.z_pay.Mode.PayWeiXinModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * alipay and WxPay take identical fields, so the factory builds both requests the same way: xm and
 * sfz empty, osType "0", and token falling back to the stored user token. return_url is always
 * called with edition 1.
 */
public interface PayRequestService {

    /**
     * 支付宝请求接口
     */
    @POST("appcode/pay/alipay.ashx")
    @FormUrlEncoded
    Observable<AllDataState<PaySignModel>> alipay(
            @Field("type")int type,
            @Field("yhm")String yhm,
            @Field("xm")String xm,
            @Field("sfz")String sfz,
            @Field("token")String token,
            @Field("osType")String osType,
            @Field("pay")String pay,//支付key
            @Field("yh")int yh,//优惠卷ID
            @Field("goods")String goods//商品
    );

    /**
     * 支付宝返回结果
     */
    @POST("appcode/pay/return_url.ashx")
    @FormUrlEncoded
    Observable<AllDataState<PayReturnModel>> return_url(
            @Field("TradeNo")String TradeNo,
            @Field("edition")int edition
    );

    /**
     * 微信请求接口
     */
    @POST("appcode/pay/WxPay.ashx")
    @FormUrlEncoded
    Observable<AllDataState<PayWeiXinModel>> WxPay(
            @Field("type")int type,
            @Field("yhm")String yhm,
            @Field("xm")String xm,
            @Field("sfz")String sfz,
            @Field("token")String token,
            @Field("osType")String osType,
            @Field("pay")String pay,//支付key
            @Field("yh")int yh,//优惠卷ID
            @Field("goods")String goods//商品
    );


    /**
     * 支付配置信息
     */
    @POST("appcode/pay/pay_inform.ashx")
    @FormUrlEncoded
    Observable<AllDataState<PayInformModel>> pay_inform(
            @Field("Code")String Code,
            @Field("type")long type,
            @Field("pay")String pay,//支付key
            @Field("yh")int yh,//优惠卷ID
            @Field("goods")String goods//商品
    );

}
