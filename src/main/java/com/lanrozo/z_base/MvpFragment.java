/*
 * Base MVP Fragment that keeps the host Activity from onAttach, builds its presenter in onCreate
 * and detaches it in onDestroy. The presenter is detached when the Fragment is destroyed, not when
 * its view is destroyed.
 */
package com.lanrozo.z_base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * MVP Fragment 基类：onCreate 时创建 Presenter，onDestroy 时解除绑定
 */
public abstract class MvpFragment<P extends BasePresenter> extends Fragment {

    protected P mvpPresenter;
    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so subclasses can use it from their own onCreate on.
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Guards against createPresenter returning null.
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract P createPresenter();

    public abstract void getViews(View view);
}
