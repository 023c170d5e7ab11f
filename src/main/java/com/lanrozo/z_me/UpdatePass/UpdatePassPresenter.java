/*
 * Drives the change password screen. init calls setView, which puts the same 20dp icon on the
 * three password fields, sets the title, makes the close icon finish the activity and wires the
 * submit button. Submitting sends the three trimmed field texts to MyPassWord. A state of 0
 * removes the stored user, shows a toast asking the user to log in again and finishes the
 * activity; any other state shows the server message as a toast.
 */
package com.lanrozo.z_me.UpdatePass;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_me.Net.MeRequestServiceFactory;
import com.lanrozo.z_me.R;

import io.reactivex.disposables.Disposable;

public class UpdatePassPresenter extends BasePresenter<UpdateView> {
    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        //设置图标
        setDrawableImage();

        mvpView.Include_Title_Close().setOnClickListener(v -> mvpView.getThisActivity().finish());
        mvpView.Include_Title_Text().setText("修改密码");
    }

    private void setDrawableImage() {

        // dip2px converts 20dp to pixels for the current screen density before the icon is
        // applied.
        GlideUtil.drawableImage(
                SimpleUtils.dip2px(20),
                R.mipmap.me_update_pass,
                mvpView.getUpdate_Pass1(),
                true
        );
        GlideUtil.drawableImage(
                SimpleUtils.dip2px(20),
                R.mipmap.me_update_pass,
                mvpView.getUpdate_Pass2(),
                true
        );
        GlideUtil.drawableImage(
                SimpleUtils.dip2px(20),
                R.mipmap.me_update_pass,
                mvpView.getUpdate_Pass3(),
                true
        );

        // The request reads the fields when the button is clicked, not when the listener is set,
        // so it sends whatever the user has typed by then.
        mvpView.getUpdate_Submits().setOnClickListener(view -> UpdateRequest());
    }

    private void UpdateRequest() {
        MeRequestServiceFactory.MyPassWord(new RequestObserver.RequestObserverNext<AllDataState>() {
            @Override
            public void Next(AllDataState data) {
                if (data.getState() == 0){
                    //消除用户信息
                   UserFule.RemoveUser(mvpView.getActivityContext());
                    SimpleUtils.setToast("修改密码成功，请重新登录！");
                   mvpView.getThisActivity().finish();
                }else {
                    SimpleUtils.setToast(data.getMessage());
                }
            }

            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void onError() {

            }
        },mvpView.getActivityContext()
                ,mvpView.getUpdate_Pass1().getText().toString().trim()
                ,mvpView.getUpdate_Pass2().getText().toString().trim()
                ,mvpView.getUpdate_Pass3().getText().toString().trim()
                );

    }
}
