/*
 * Base presenter that holds its view. detachView calls CloseRequest before clearing mvpView, so an
 * override still sees the view. mvpView is null before attachView and after detachView.
 */
package com.lanrozo.z_base;

/**
 * MVP Presenter 基类，detachView 时先取消未完成的请求，之后 mvpView 为 null
 */
public abstract class BasePresenter<V extends BaseView> {

    protected V mvpView;

    public void attachView(V view) {
        this.mvpView = view;
    }

    public void detachView() {
        CloseRequest();
        this.mvpView = null;
    }

    public abstract void init();

    public abstract void setView();

    /**
     * 取消未完成的请求
     */
    public void CloseRequest() {
    }
}
