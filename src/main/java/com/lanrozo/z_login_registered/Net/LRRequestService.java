/*
 * Retrofit interface for the login and registration module, where each method maps to one server
 * endpoint. @Field values go in a form body and @Query values are appended to the URL. Every
 * method except the captcha download returns an RxJava Observable, which LRRequestServiceFactory
 * subscribes to. The captcha returns a Call that does nothing until the caller executes or
 * enqueues it. Responses are wrapped in AllDataState, typed with UserMessage except for sendsms
 * and PasswordForgot, which use the raw type and so leave the payload untyped.
 */
package com.lanrozo.z_login_registered.Net;

import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.UserMessage;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LRRequestService {

    /**
     * 图形验证码图片，验证码的值在响应头 randomcode 中
     */
    @GET
    Call<ResponseBody> downloadPicFromNet(@Url String fileUrl);

    /**
     * 微信登录
     */
    @GET("/appcode/Login_Weixin.ashx")
    Observable<AllDataState<UserMessage>> weixinlogin(@Query("code") String code,
                                                       @Query("SN") String SN);

    /**
     * 手机号密码登录
     */
    @FormUrlEncoded
    @POST("appcode/Login_Password.ashx")
    Observable<AllDataState<UserMessage>> Login_Password(@Field("phone") String phone,
                                                         @Field("password") String password,
                                                         @Field("SN") String SN);

    /**
     * 短信验证码登录（openid 不为空时同时绑定微信）
     */
    @FormUrlEncoded
    @POST("appcode/Login_MessCode.ashx")
    Observable<AllDataState<UserMessage>> Login_MessCode(@Field("phone") String phone,
                                                         @Field("openid") String openid,
                                                         @Field("code") String code,
                                                         @Field("SN") String SN);

    /**
     * 发送短信验证码（type：3 忘记密码，7 登录/绑定，9 注册）
     */
    @FormUrlEncoded
    @POST("appcode/sendsms.ashx")
    Observable<AllDataState> sendsms(@Field("type") int type,
                                     @Field("phone") String phone);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("appcode/RegUser.ashx")
    Observable<AllDataState<UserMessage>> RegUser(@Field("phone") String phone,
                                                  @Field("password") String password,
                                                  @Field("code") String code,
                                                  @Field("SN") String SN);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("appcode/PasswordForgot.ashx")
    Observable<AllDataState> PasswordForgot(@Field("phone") String phone,
                                            @Field("password") String password,
                                            @Field("code") String code);

    /**
     * 完善信息（isBindPhone 时同时绑定手机）
     */
    @FormUrlEncoded
    @POST("appcode/PerfectInfo.ashx")
    Observable<AllDataState<UserMessage>> PerfectInfo(@Field("token") String token,
                                                      @Field("unionid") String unionid,
                                                      @Field("isBindPhone") boolean isBindPhone,
                                                      @Field("provinceID") String provinceID,
                                                      @Field("kemu") String kemu,
                                                      @Field("objective") String objective,
                                                      @Field("qq") String qq,
                                                      @Field("phone") String phone,
                                                      @Field("code") String code);
}
