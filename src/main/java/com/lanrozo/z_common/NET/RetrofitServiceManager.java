/*
 * Holds one Retrofit client, built on the base address in IP, and exposes static helpers that each
 * send one CommonService request. Most helpers first call LottieDialog.setDialogWindow with the
 * caller's Context. All of them run the call on the io scheduler, deliver on the Android main
 * thread and subscribe a RequestObserver that forwards to the caller's RequestObserverNext.
 * Constructing with an address rebuilds the shared client and the commonService proxy, so later
 * requests go there.
 */
package com.lanrozo.z_common.NET;

import android.content.Context;
import android.util.Log;

import com.lanrozo.z_common.Custom.Dialog.LottieDialog;
import com.lanrozo.z_common.LiveB;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.AnswerMiddleModel;
import com.lanrozo.z_common.Model.NoteModel;
import com.lanrozo.z_common.Model.PolyvConfigModel;
import com.lanrozo.z_common.Model.QuickPhrasesModel;
import com.lanrozo.z_common.NET.ConvertersFractory.OutPutJsonConverterFactory;
import com.lanrozo.z_common.NET.ConvertersFractory.StringConverterFactory;
import com.lanrozo.z_common.Util.SimpleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitServiceManager {

    /**
     * Value is in seconds and is used only for connecting; reading and writing use
     * DEFAULT_READ_TIME_OUT.
     */
    private static final int DEFAULT_TIME_OUT = 120;
    private static final int DEFAULT_READ_TIME_OUT = 120;
    /**
     * Replaced in place by the public constructor, while services made earlier by create() keep
     * the Retrofit that existed when they were created.
     */
    private Retrofit mRetrofit;
    /**
     * API base; new RetrofitServiceManager(ip) rebuilds the client on it.
     */
    public static String IP = "https://m.example-app.example/";
    /**
     * Provider of the public configuration (publicClass.ashx), which names the API base.
     */
    public static String PROVIDER = "https://m.provider.example/";

    /**
     * Static fields initialize in text order, so IP already holds its value when this line builds
     * the singleton. Placing this line above IP would hand baseUrl a null.
     */
    private static CommonService commonService = RetrofitServiceManager.getInstance().create(CommonService.class);

    /**
     * Assigns IP and rebuilds the singleton's client on it.
     */
    public RetrofitServiceManager(String ip) {
        // The private constructor below reads IP, so IP must be assigned before the new client is
        // built.
        IP = ip;
        // A throwaway instance builds the client on the new IP, and only its Retrofit is kept. The
        // object being constructed is left with a null mRetrofit, and getInstance() is what
        // reaches the rebuilt client.
        getInstance().mRetrofit = new RetrofitServiceManager().mRetrofit;
        // Recreated so the static helpers target the new address. The first use of this class also
        // builds the singleton once on the old IP before this line runs.
        commonService = getInstance().create(CommonService.class);
    }

    private RetrofitServiceManager() {


        // BASIC logs only the request and response lines, under the NetLog tag, without headers or
        // bodies.
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BASIC;
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("NetLog", "OkHttp====Message:" + message);
            }
        }).setLevel(level);

        // With retryOnConnectionFailure on, OkHttp may retry a request after some connection
        // failures before the observer sees an error.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(interceptor)
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);

        OkHttpClient okHttpClient = builder.build();
        // Retrofit asks converter factories in the order they were added and uses the first one
        // that handles a type. The String and AllDataState factories therefore take precedence
        // over Gson for the types they accept.
        mRetrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(OutPutJsonConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(IP)
                .build();
        SimpleUtils.setLog("-----------" + mRetrofit.baseUrl());
    }


    /**
     * In the holder idiom, the JVM creates INSTANCE once, thread-safely, on the first
     * getInstance() call.
     */
    private static class SingletonHolder {
        private static final RetrofitServiceManager INSTANCE = new RetrofitServiceManager();
    }

    public static void polyv_zhiboplay(Context context,String vsid,RequestObserver.RequestObserverNext next){

        // Called before the observer is built, because RequestObserver's constructor looks for an
        // existing dialog through LottieDialog.getkProgressHUD().
        LottieDialog.setDialogWindow(context);
        commonService.polyv_zhiboplay(vsid,SimpleUtils.getUserMessageToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RequestObserver<LiveB>(next) {
                        });

    }


    public static void addComment(Context context, List<MultipartBody.Part>list, RequestObserver.RequestObserverNext next){

        LottieDialog.setDialogWindow(context);
        // Sends the given parts as they are, with no token added here.
        commonService.AddComment(list)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RequestObserver<AllDataState<String>>(next) {
                        });

    }

    public static void polyv_config(RequestObserver.RequestObserverNext next){

        // No dialog is prepared here, and SimpleUtils.code and the token are read when this method
        // runs.
        commonService.polyv_config(SimpleUtils.code,SimpleUtils.getUserMessageToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RequestObserver<AllDataState<PolyvConfigModel>>(next) {
                        });

    }

    public static void answer_middle(Context context,int menu,int eid,int sid,int categoryId,
                                     int categoryId2,String day,RequestObserver.RequestObserverNext next) {

        LottieDialog.setDialogWindow(context);
        // edition is always sent as 2, and the token is read from SimpleUtils on each call.
        commonService.answer_middle(menu,eid,sid,categoryId, categoryId2, day,SimpleUtils.getUserMessageToken(), 2)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RequestObserver<AllDataState<AnswerMiddleModel>>(next) {
                        });

    }


    public static void notes(RequestObserver.RequestObserverNext next, Context context, String Page, int type) {
        LottieDialog.setDialogWindow(context);
        commonService.notes(SimpleUtils.getUserMessageToken(), Page, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<NoteModel>>(next) {
                });
    }


    public static void DelUserNotes(Context context,String id, RequestObserver.RequestObserverNext next) {
        LottieDialog.setDialogWindow(context);
        commonService.DelUserNotes(SimpleUtils.getUserMessageToken(), id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState>(next) {
                });
    }

    public static void quickPhrases(RequestObserver.RequestObserverNext next, Context context, int type) {
        LottieDialog.setDialogWindow(context);
        commonService.quickPhrases(SimpleUtils.getUserMessageToken(), type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<QuickPhrasesModel>>(next) {
                });
    }

    /**
     * 获取RetrofitServiceManager
     *
     * @return RetrofitServiceManager
     */
    public static RetrofitServiceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Creates a proxy from the current mRetrofit, and a later rebuild does not change proxies made
     * earlier.
     */
    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }
}
