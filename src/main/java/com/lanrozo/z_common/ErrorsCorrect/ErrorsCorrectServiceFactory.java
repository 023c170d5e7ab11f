/*
 * Sends the two error-correction requests for the presenter: one loads the screen texts and type
 * list for a qtype, and the other submits a correction. Each call first passes the context to
 * LottieDialog.setDialogWindow, then adds the user token. It runs the request on the IO scheduler
 * and delivers results on the Android main thread to the caller's callback, wrapped in a
 * RequestObserver.
 */
package com.lanrozo.z_common.ErrorsCorrect;

import android.content.Context;

import com.lanrozo.z_common.Custom.Dialog.LottieDialog;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.Util.SimpleUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ErrorsCorrectServiceFactory {
    /**
     * One service instance is built when the class loads and is shared by both calls.
     */
    private static ErrorsCorrectRequestService commentsRequestService = RetrofitServiceManager.getInstance().create(ErrorsCorrectRequestService.class);


    public static void jiucuoView(int qtype, Context context, RequestObserver.RequestObserverNext requestObserverNext) {
        LottieDialog.setDialogWindow(context);
        Observable<AllDataState<ErrorsCorrectModel>> observable = commentsRequestService.jiucuoView(SimpleUtils.getUserMessageToken(), qtype)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new RequestObserver<AllDataState<ErrorsCorrectModel>>(requestObserverNext) {
        });
    }

    /**
     * Type carries the comma-joined picked names, and cont the free text typed by the user.
     */
    public static void jiucuo(String tid, String cont, String Type, int qtype, Context context, RequestObserver.RequestObserverNext requestObserverNext) {
        LottieDialog.setDialogWindow(context);
        Observable<AllDataState<String>> observable = commentsRequestService.jiucuo(SimpleUtils.getUserMessageToken(), tid, cont, Type, qtype)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new RequestObserver<AllDataState<String>>(requestObserverNext) {
        });
    }
}
