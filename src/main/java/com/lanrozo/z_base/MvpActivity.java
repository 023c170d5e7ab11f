/*
 * Base MVP Activity that builds its presenter in onCreate and detaches it in onDestroy.
 */
package com.lanrozo.z_base;

import android.os.Bundle;

/**
 * MVP Activity 基类：onCreate 时创建 Presenter，onDestroy 时解除绑定
 */
public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P mvpPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created before super.onCreate, so it already exists during the base
        // class's setup.
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Guards against createPresenter returning null.
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract P createPresenter();

    public abstract void getViews();
}
