/*
 * Drives the password login tab: one click handler opens forget-password or registration, or sends
 * the login request with the trimmed phone and password. A reply with state 0 stores the user,
 * posts ChangeLoginState on the default EventBus, calls PolvyInitUtils.getPolyv and finishes the
 * host activity. Any other state only shows the server message.
 */
package com.lanrozo.z_login_registered.Login;

import android.view.View;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.UserMessage;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.PolvyInitUtils;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_login_registered.Net.LRRequestServiceFactory;
import com.lanrozo.z_login_registered.R;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class PassLoginPresenter extends BasePresenter<PassLoginView> implements View.OnClickListener {

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.getlogin_Submits().setOnClickListener(this);
        mvpView.getLogin_Forget().setOnClickListener(this);
        mvpView.getLogin_Registered().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.Login_Forget) {
            // Passes false, the same value the SMS-code tab uses.
            RouteActivity.getForgetPageActivity(false);
        } else if (id == R.id.Login_Registered) {
            RouteActivity.getRegisteredActivity();
        } else if (id == R.id.login_Submits) {
            // Nothing is checked on the device first; empty fields go out as empty strings, and
            // the server's message is shown.
            LoginRequest();
        }
    }

    private void LoginRequest() {
        LRRequestServiceFactory.Login_Password(new RequestObserver.RequestObserverNext<AllDataState<UserMessage>>() {
            @Override
            public void Next(AllDataState<UserMessage> allDataState) {
                SimpleUtils.setToast(allDataState.getMessage());
                if (allDataState.getState() == 0) {
                    //存储登入信息
                    UserFule.PutUser(allDataState.getData(), mvpView.getActivityContext());
                    //通知个人中心刷新
                    EventBus.getDefault().post("ChangeLoginState");
                    PolvyInitUtils.getPolyv(mvpView.getActivityContext());
                    // Closes the host activity, taking both login tabs with it.
                    mvpView.getThisActivity().finish();
                }
            }

            @Override
            public void getDisposable(Disposable disposable) {

            }

            @Override
            public void onError() {
            }
        }, mvpView.getActivityContext(), mvpView.getlogin_Phone().getText().toString().trim(),
                mvpView.getlogin_Pass().getText().toString().trim());
    }
}
