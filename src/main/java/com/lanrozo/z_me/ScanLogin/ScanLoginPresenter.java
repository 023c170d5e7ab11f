/*
 * Sets up the scan-login screen and sends the scan-login request for the view's scene id. setView
 * styles the title bar and shows the stored user's avatar and name, or a default icon and label.
 * It wires the back, confirm and cancel buttons, then calls loginScanCode(false) straight away.
 * Pressing confirm calls loginScanCode(true), and only that call can finish the activity, when the
 * response state is 0. Both calls send the same scene id, which the activity injects before init.
 */
package com.lanrozo.z_me.ScanLogin;

import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.UserMessage;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_me.Net.MeRequestServiceFactory;
import com.lanrozo.z_me.R;

import io.reactivex.disposables.Disposable;

public class ScanLoginPresenter extends BasePresenter<ScanLoginView> {

    //region 公共
    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.getInclude_Layout().setBackgroundColor(Color.parseColor("#ffffff"));
        mvpView.getInclude_Title_Text().setText("扫码登录");
        mvpView.getInclude_Title_Text().setTextColor(Color.parseColor("#333333"));
        mvpView.getInclude_Title_Close().setImageResource(R.mipmap.me_set_back);
        mvpView.getInclude_Title_Close().setOnClickListener(view -> mvpView.getThisActivity().finish());

        // With no stored user, the placeholder icon and a fixed label are shown instead of the
        // avatar and name.
        UserMessage user = UserFule.GetUser(mvpView.getActivityContext());
        if(user != null) {
            // The placeholder shows while the avatar loads, and CircleCrop draws the loaded image
            // as a circle.
            Glide.with(mvpView.getActivityContext()).load(user.getUserimg())
                    .placeholder(R.mipmap.me_user_icon)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mvpView.getIvUserIcon());
            mvpView.getTvUsername().setText(user.getUsername());
        }else {
            mvpView.getIvUserIcon().setImageResource(R.mipmap.me_user_icon);
            mvpView.getTvUsername().setText("演示平台");
        }

        mvpView.getTvSureLogin().setOnClickListener(view -> loginScanCode(true));
        mvpView.getTvCancel().setOnClickListener(view -> mvpView.getThisActivity().finish());

        // This request goes out as soon as the screen is shown, before the user confirms, and its
        // result never closes the screen because state is false.
        loginScanCode(false);
    }
    //endregion

    void loginScanCode(boolean state) {
        MeRequestServiceFactory.loginScanCode(new RequestObserver.RequestObserverNext<AllDataState>() {
            @Override
            public void Next(AllDataState result) {
              // Only state 0 counts as success. Any other state, or an error, leaves the screen
              // open and shows nothing.
              if(result.getState() == 0){
                    if(state){
                        // The null check covers a view that is no longer attached when the
                        // response arrives.
                        if(mvpView != null) {
                            mvpView.getThisActivity().finish();
                        }
                    }
                }
            }

            @Override
            public void getDisposable(Disposable d) {
            }

            @Override
            public void onError() {
            }
        },mvpView.getActivityContext(),mvpView.getScene_id(),state);
    }

}
