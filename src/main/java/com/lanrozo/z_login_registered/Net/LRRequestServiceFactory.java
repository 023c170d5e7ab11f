/*
 * Wraps each LRRequestService call in the same steps. It calls LottieDialog.setDialogWindow with
 * the caller's context, builds the request, runs it on the RxJava io scheduler and delivers the
 * result on the Android main thread. The result goes to a RequestObserver built around the
 * caller's RequestObserverNext callback. Methods return nothing, so outcomes reach the caller only
 * through that callback, and they can safely touch views because it runs on the main thread.
 */
package com.lanrozo.z_login_registered.Net;

import android.content.Context;

import com.lanrozo.z_common.Custom.Dialog.LottieDialog;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.UserMessage;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.Util.SimpleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LRRequestServiceFactory {

    /**
     * Created once when the class is first loaded, through RetrofitServiceManager's shared
     * instance, so every method below uses the same proxy.
     */
    private static LRRequestService lrRequestService = RetrofitServiceManager.getInstance().create(LRRequestService.class);

    /**
     * 微信登录，code 为微信授权返回的 code
     */
    public static void weixinlogin(Context context, String code, RequestObserver.RequestObserverNext nextInterface) {
        LottieDialog.setDialogWindow(context);
        // SN is read from the device on each call. weixinlogin, Login_Password, Login_MessCode and
        // RegUser send it, while sendsms, PasswordForgot and PerfectInfo do not. subscribeOn(io)
        // keeps the network work off the main thread, where Android refuses it.
        lrRequestService.weixinlogin(code, SimpleUtils.getSerialNumber(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<UserMessage>>(nextInterface) {
                });
    }

    /**
     * 手机号密码登录，密码 MD5 后发送
     */
    public static void Login_Password(RequestObserver.RequestObserverNext nextInterface, Context context, String phone, String password) {
        LottieDialog.setDialogWindow(context);
        // Arguments are taken as (callback, context, phone, password), while the service expects
        // phone, password, SN.
        lrRequestService.Login_Password(phone, SimpleUtils.toMD5(password), SimpleUtils.getSerialNumber(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<UserMessage>>(nextInterface) {
                });
    }

    /**
     * 短信验证码登录，openid（微信 unionid）不为空时绑定微信
     */
    public static void Login_MessCode(RequestObserver.RequestObserverNext nextInterface, Context context, String phone, String openid, String code) {
        LottieDialog.setDialogWindow(context);
        // openid is forwarded as given. Retrofit drops a @Field whose value is null, so a null
        // openid sends no openid key at all, while an empty string sends the key with no value.
        lrRequestService.Login_MessCode(phone, openid, code, SimpleUtils.getSerialNumber(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<UserMessage>>(nextInterface) {
                });
    }

    /**
     * 发送短信验证码
     */
    public static void sendsms(RequestObserver.RequestObserverNext nextInterface, Context context, int type, String phone) {
        LottieDialog.setDialogWindow(context);
        // Here the context only serves the dialog call, since this request carries no SN.
        lrRequestService.sendsms(type, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState>(nextInterface) {
                });
    }

    /**
     * 注册，密码 MD5 后发送
     */
    public static void RegUser(RequestObserver.RequestObserverNext nextInterface, Context context, String password, String phone, String code) {
        LottieDialog.setDialogWindow(context);
        // This method takes password before phone but passes phone first to the service. Callers
        // must follow the (password, phone, code) order here, or the two values are swapped on the
        // wire.
        lrRequestService.RegUser(phone, SimpleUtils.toMD5(password), code, SimpleUtils.getSerialNumber(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<UserMessage>>(nextInterface) {
                });
    }

    /**
     * 忘记密码，新密码 MD5 后发送
     */
    public static void PasswordForgot(RequestObserver.RequestObserverNext nextInterface, Context context, String phone, String password, String code) {
        LottieDialog.setDialogWindow(context);
        // No SN is sent for a password reset, unlike login and registration.
        lrRequestService.PasswordForgot(phone, SimpleUtils.toMD5(password), code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState>(nextInterface) {
                });
    }

    /**
     * 完善信息
     */
    public static void PerfectInfo(RequestObserver.RequestObserverNext nextInterface, Context context, boolean isBindPhone,
                                   String provinceID, String kemu, String objective, String qq,
                                   String phone, String code, String token, String unionid) {
        LottieDialog.setDialogWindow(context);
        // token and unionid come last in this signature but first in the service call. Any null
        // among qq, phone, code or the others is left out of the form rather than sent empty.
        lrRequestService.PerfectInfo(token, unionid, isBindPhone, provinceID, kemu, objective, qq, phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<UserMessage>>(nextInterface) {
                });
    }
}
