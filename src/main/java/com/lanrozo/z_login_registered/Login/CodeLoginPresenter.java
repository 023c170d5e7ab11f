/*
 * Runs the SMS-code login tab: it loads a picture code, sends an SMS code, counts down before
 * another may be sent, and logs in. The picture code is checked on the device by comparing the
 * typed text with the randomcode header saved when the picture loaded, and only a match sends the
 * login request. The send button's own text doubles as the countdown state. A successful login
 * stores the user, posts an event and finishes the host activity.
 */
package com.lanrozo.z_login_registered.Login;

import android.os.CountDownTimer;
import android.view.View;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.UserMessage;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.PolvyInitUtils;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_login_registered.Net.LRRequestService;
import com.lanrozo.z_login_registered.Net.LRRequestServiceFactory;
import com.lanrozo.z_login_registered.R;

import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CodeLoginPresenter extends BasePresenter<CodeLoginView> implements View.OnClickListener {

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        // Loads the first picture code as soon as the tab is set up.
        getCodeImage();
        mvpView.getlogin_code_but().setOnClickListener(this);
        mvpView.getlogin_Submits().setOnClickListener(this);
        mvpView.getlogin_code_image().setOnClickListener(this);
        mvpView.getLogin_Forget().setOnClickListener(this);
        mvpView.getLogin_Registered().setOnClickListener(this);
    }

    /**
     * 获取图形验证码
     */
    private void getCodeImage() {
        // Builds a new Retrofit client on every call and requests the full picture URL; the reply
        // is handled as raw bytes, not a parsed model.
        new Retrofit.Builder().baseUrl(RetrofitServiceManager.IP).build()
                .create(LRRequestService.class)
                .downloadPicFromNet(RetrofitServiceManager.IP + "appcode/IdentifyingCode.aspx")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A failure here, such as a null body on an error status, lands in the
                            // catch and shows the retry toast instead of crashing.
                            GlideUtil.displayImage(mvpView.getThisActivity(), response.body().bytes(), mvpView.getlogin_code_image());
                            // Stores the header value as the expected answer; a reply without that
                            // header leaves it null.
                            mvpView.setimageCode(response.headers().get("randomcode"));
                        } catch (Exception e) {
                            SimpleUtils.setToast("图形验证码获取错误,点击刷新");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        SimpleUtils.setToast("图形验证码获取错误,点击刷新");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.Login_Forget) {
            RouteActivity.getForgetPageActivity(false);
        } else if (id == R.id.Login_Registered) {
            RouteActivity.getRegisteredActivity();
        } else if (id == R.id.login_code_image) {
            // Tapping the picture fetches a new one and replaces the stored expected code.
            getCodeImage();
        } else if (id == R.id.login_code_but) {
            // The button shows the idle label only when no countdown is running; during a
            // countdown it shows the seconds left, so a new request is refused.
            if (mvpView.getlogin_code_but().getText().equals("获取验证码")) {
                // The type argument is fixed at 7 on this screen, and the phone is sent trimmed.
                sendsms(7, mvpView.getlogin_Phone().getText().toString().trim());
            } else {
                SimpleUtils.setToast("请勿频繁请求验证码");
            }
        } else if (id == R.id.login_Submits) {
            // Compared exactly, case included, after trimming. If no picture has loaded, the
            // expected value is null and this never matches.
            if (mvpView.getlogin_code_edit().getText().toString().trim().equals(mvpView.getimageCode())) {
                LoginRequest();
            } else {
                SimpleUtils.setToast("图形验证码错误");
            }
        }
    }

    private void LoginRequest() {
        LRRequestServiceFactory.Login_MessCode(new RequestObserver.RequestObserverNext<AllDataState<UserMessage>>() {
            @Override
            public void Next(AllDataState<UserMessage> allDataState) {
                SimpleUtils.setToast(allDataState.getMessage());
                // Only state 0 logs in; for any other state only the server message is shown.
                if (allDataState.getState() == 0) {
                    //存储登入信息
                    UserFule.PutUser(allDataState.getData(), mvpView.getActivityContext());
                    //通知个人中心刷新
                    EventBus.getDefault().post("ChangeLoginState");
                    PolvyInitUtils.getPolyv(mvpView.getActivityContext());
                    // Finishes the host activity, closing both login tabs at once.
                    mvpView.getThisActivity().finish();
                }
            }

            @Override
            public void getDisposable(Disposable disposable) {

            }

            @Override
            public void onError() {
            }
        }, mvpView.getActivityContext(), mvpView.getlogin_Phone().getText().toString().trim(), "",
                mvpView.getlogin_code().getText().toString().trim());
    }

    /**
     * 发送验证码
     */
    private void sendsms(int type, String phone) {
        LRRequestServiceFactory.sendsms(new RequestObserver.RequestObserverNext<AllDataState>() {
            @Override
            public void Next(AllDataState allDataState) {
                SimpleUtils.setToast(allDataState.getMessage());
                if (allDataState.getState() == 0) {
                    // The countdown starts only after the server reports success, so a failed send
                    // leaves the button ready.
                    countDownTimer.start();
                }
            }

            @Override
            public void getDisposable(Disposable disposable) {

            }

            @Override
            public void onError() {
            }
        }, mvpView.getActivityContext(), type, phone);
    }

    /*
     * 倒计时工具
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left: with 59400 ms remaining it shows 59.
            mvpView.getlogin_code_but().setText(String.valueOf((int) (millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            // Restores the idle label that onClick checks, which allows SMS requests again; the
            // fragment also calls this directly in onStop.
            mvpView.getlogin_code_but().setText("获取验证码");
        }
    };
}
