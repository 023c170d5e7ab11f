/*
 * Runs the payment network calls on the io scheduler and handles results on the Android main
 * thread, showing a LottieDialog on the given context before each request. On the Alipay path,
 * alipay fetches a signed order and runs PayTask.payV2 on a new thread. The result map is posted
 * to mHandler, which calls pay_return_url with the stored TradeNo. That call routes to a result
 * screen or a web page depending on the server state. On the WeChat path, WxPay registers the app,
 * gets prepay fields from the server and sends a PayReq through the WeChat SDK. The trade number
 * and SDK objects are kept in static fields, so each new payment overwrites the previous one's.
 */
package com.lanrozo.z_pay.Net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_common.Custom.Dialog.LottieDialog;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_pay.AliPay.AuthResult;
import com.lanrozo.z_pay.AliPay.PayResult;
import com.lanrozo.z_pay.Mode.PayInformModel;
import com.lanrozo.z_pay.Mode.PayReturnModel;
import com.lanrozo.z_pay.Mode.PaySignModel;
import com.lanrozo.z_pay.Mode.PayWeiXinModel;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PayRequestServiceFactory {

    /**
     * Built once when the class loads, from the shared RetrofitServiceManager.
     */
    private static PayRequestService payRequestService = RetrofitServiceManager.getInstance()
            .create(PayRequestService.class);

    /**
     * The caller's RequestObserverNext receives the response through RequestObserver. The int type
     * is widened to the interface's long parameter, and SimpleUtils.code is sent as Code.
     */
    public static void pay_inform(Context context, int type, String pay, int yh, String goods, RequestObserver.RequestObserverNext requestObserver){
        LottieDialog.setDialogWindow(context);
        payRequestService.pay_inform(SimpleUtils.code,type,pay,yh,goods)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<PayInformModel>>(requestObserver){});
    }

    /**
     * Message codes that mHandler switches on; alipay posts SDK_PAY_FLAG with the payV2 result
     * map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static Context contextz;
    private static IWXAPI api;
    private static PayReq req;
    /**
     * Set from the signed-order response and read by mHandler once payV2 returns, so only the most
     * recent Alipay order is looked up.
     */
    private static String TradeNo;
    /**
     * A null or empty token is replaced by SimpleUtils.getUserMessageToken() before sending.
     * userName goes out as the yhm field.
     */
    public static void alipay(int type, String userName, String token, String pay , int yh , String goods, Context context){
        contextz = context;
        LottieDialog.setDialogWindow(context);
        payRequestService.alipay(type,userName,"","",TextUtils.isEmpty(token) ? SimpleUtils.getUserMessageToken() : token,"0",pay,yh,goods)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<PaySignModel>>(){
                    @Override
                    public void onNext(AllDataState<PaySignModel> allDataState) {
                        super.onNext(allDataState);
                        // Any nonzero state shows the server message and stops, so no Alipay
                        // screen is opened.
                        if(allDataState.getState() != 0){
                            SimpleUtils.setToast(allDataState.getMessage());
                            return;
                        }
                        final String orderInfo = allDataState.getData().getParms();
                        TradeNo = allDataState.getData().getTradeNo();
                        // payV2 blocks until the Alipay flow finishes, so it runs on a separate
                        // thread and hands its result back through mHandler.
                        Runnable payRunnable = () -> {
                            // The cast requires the context passed to alipay to be an Activity;
                            // any other Context throws ClassCastException here.
                            PayTask alipay = new PayTask((Activity) context);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            // Adds the trade number to the result map, but the handler reads the
                            // static TradeNo field rather than this entry.
                            result.put("TradeNo",allDataState.getData().getTradeNo());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                });
    }

    /**
     * 开通成功后同步返回
     */
    private static Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Neither branch acts on the parsed result status. Both store TradeNo and ask the
            // server through pay_return_url, so the server state decides which screen follows,
            // even after a cancelled payment.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> resul = (Map<String, String>) msg.obj;

                    PayResult payResult = new PayResult(resul);
                    Log.i("payyyyy",payResult.getResult());
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    SimpleUtils.TradeNo = TradeNo;
                    // Uses BaseActivity.getInstance() as the dialog context, not the context given
                    // to alipay.
                    pay_return_url(TradeNo,BaseActivity.getInstance());
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> resul = (Map<String, String>) msg.obj;
                    AuthResult authResult = new AuthResult(resul, true);
                    String resultStatus = authResult.getResultStatus();
                    SimpleUtils.TradeNo = TradeNo;
                    pay_return_url(TradeNo,BaseActivity.getInstance());
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 返回接口
     */
    public static void pay_return_url(String TradeNo, Context contexts){
        LottieDialog.setDialogWindow(contexts);
        // edition is always 1.
        payRequestService.return_url(TradeNo,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<PayReturnModel>>(){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(AllDataState<PayReturnModel> allDataState) {
                        super.onNext(allDataState);
                        // States 0 and 3 send the PayReturnModel as Gson JSON to the pay result
                        // screen. State 4 shows the message and opens the returned Url. Any other
                        // state, for example 2, only shows the message.
                        if(allDataState.getState() == 0 || allDataState.getState() == 3){
                            RouteActivity.getPayResultActivity(new Gson().toJson(allDataState.getData()));
                        }else if(allDataState.getState() == 4){
                            SimpleUtils.setToast(allDataState.getMessage());
                            RouteActivity.getPageActivity(allDataState.getData().getUrl());
                        } else{
                            SimpleUtils.setToast(allDataState.getMessage());
                        }
                    }
                });
    }

    public static void WxPay(int type, String userName, String token, String pay, int yh, String goods, Context context){
        // The same app id is used for registration and for req.appId below, and registerApp runs
        // before sendReq on this api instance.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        LottieDialog.setDialogWindow(context);
        payRequestService.WxPay(type,userName,"","",TextUtils.isEmpty(token) ? SimpleUtils.getUserMessageToken() : token,"0",pay,yh,goods)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<PayWeiXinModel>>(){
                    @Override
                    public void onNext(AllDataState<PayWeiXinModel> allDataState) {
                        super.onNext(allDataState);
                        if(allDataState.getState() == 0){
                            // Every signed field comes from the server response. packageValue is
                            // the fixed "Sign=WXPay" the WeChat SDK expects for app payments.
                            req = new PayReq();
                            req.appId = "YOUR_WECHAT_APP_ID";
                            req.partnerId = allDataState.getData().getMchid();
                            req.prepayId = allDataState.getData().getPrepayid();
                            req.nonceStr = allDataState.getData().getNoncestr();
                            req.timeStamp = allDataState.getData().getTimeStamp();
                            req.packageValue = "Sign=WXPay";
                            req.sign = allDataState.getData().getSign();
                            // sendReq only reports whether the request was handed to WeChat, so
                            // the toast describes the launch, not the payment outcome.
                            boolean i = api.sendReq(req);
                            if(i){
                                SimpleUtils.setToast("微信调起成功");
                            }else{
                                SimpleUtils.setToast("微信调起失败");
                            }
                            // The trade number is stored even when sendReq returned false.
                            SimpleUtils.TradeNo = allDataState.getData().getTradeNo();
                        }else{
                            SimpleUtils.setToast(allDataState.getMessage());
                        }
                    }
                });
    }


}
