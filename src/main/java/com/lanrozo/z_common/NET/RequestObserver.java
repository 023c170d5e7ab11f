/*
 * Ties an RxJava request to the shared LottieDialog and forwards results to an optional
 * RequestObserverNext. Construction restarts a dialog that is already set, and onSubscribe hands
 * the Disposable to the callback. onNext, onError and onComplete each stop the dialog and clear
 * LottieDialog's reference before going on. onError and onComplete also dispose the subscription
 * and pass a flag to SimpleRecyclerViewAdapter.
 */
package com.lanrozo.z_common.NET;

import com.lanrozo.z_common.Custom.Dialog.LottieDialog;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * description：自定义Observer
 */
public abstract class RequestObserver<T> implements Observer<T> {

    /**
     * Null when built with the no-argument constructor, so every forward checks it first.
     */
    private RequestObserverNext next = null;

    private Disposable d;

    public RequestObserver() {

        // 若已有加载框，重新显示
        if (LottieDialog.getkProgressHUD() != null) {
            LottieDialog.stopDialogView();
            LottieDialog.showDialogView();
        }


    }

    public RequestObserver(RequestObserverNext next) {
        this.next = next;

        // 若已有加载框，重新显示
        if (LottieDialog.getkProgressHUD() != null) {
            LottieDialog.stopDialogView();
            LottieDialog.showDialogView();
        }

    }


    /***
     * 回调函数
     */
    public interface RequestObserverNext<T> {
        /**
         * An interface field is implicitly static and final, so this is a constant null shared by
         * all implementations and separate from the observer's own d.
         */
        Disposable d = null;

        void onError();

        void Next(T t);

        void getDisposable(Disposable d);
    }


    /***
     * 开始回调方法
     *
     * @return  void
     */
    @Override
    public void onSubscribe(Disposable d) {

        this.d = d;

        if (this.next != null)
            this.next.getDisposable(this.d);

    }


    /***
     * 正确的回调方法
     *
     * @return void
     */
    @Override
    public void onNext(T value) {
        if (LottieDialog.getkProgressHUD() != null) {
            LottieDialog.stopDialogView();
            // Clearing the reference after the first value means a later observer's constructor
            // finds no dialog and skips the restart.
            LottieDialog.setkProgressHUD(null);
        }
        if (this.next != null)
            this.next.Next(value);
    }


    /***
     * 错误的回调方法
     *
     * @return void
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (LottieDialog.getkProgressHUD() != null) {
            LottieDialog.stopDialogView();
            LottieDialog.setkProgressHUD(null);
        }
        // Passes false here and true from onComplete, so the adapter flag records whether the last
        // request ended without an error.
        stopDisposable(false);
        if (this.next != null) {
            this.next.onError();
            e.printStackTrace();
        }
    }

    /***
     * 完成的方法
     *
     * @return void
     */
    @Override
    public void onComplete() {
        if (LottieDialog.getkProgressHUD() != null) {
            LottieDialog.stopDialogView();
            LottieDialog.setkProgressHUD(null);
        }
        stopDisposable(true);
    }


    /***
     * 中断请求
     *
     * @return void
     */
    public void stopDisposable(boolean isNoNetWork) {
        // Relies on onSubscribe having stored d first.
        SimpleRecyclerViewAdapter.setIsNoNetWork(isNoNetWork);
        d.dispose();
    }


}
