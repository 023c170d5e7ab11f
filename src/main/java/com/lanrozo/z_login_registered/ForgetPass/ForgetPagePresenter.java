/*
 * Drives the forgot-password screen. On setup it sets the title, loads a captcha image and keeps
 * the image response's randomcode header, then wires the clicks. The code button checks the typed
 * captcha against that header, requests an SMS and starts a 60-second countdown; the button's own
 * label serves as the throttle flag. Submit sends the phone, new password and SMS code. On state 0
 * it closes the activity, in one mode first removing the stored user. CloseRequest cancels the
 * countdown.
 */
package com.lanrozo.z_login_registered.ForgetPass;

import android.os.CountDownTimer;
import android.view.View;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.NET.ConvertersFractory.OutPutJsonConverterFactory;
import com.lanrozo.z_common.NET.ConvertersFractory.StringConverterFactory;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_login_registered.Net.LRRequestService;
import com.lanrozo.z_login_registered.Net.LRRequestServiceFactory;
import com.lanrozo.z_login_registered.R;

import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ForgetPagePresenter extends BasePresenter<ForgetPageView> implements View.OnClickListener {

    /**
     * Stays null until an image has loaded, so until then every captcha check fails.
     */
    private String imageCode;//图形验证码接口返回的randomcode头


    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.getInclude_Title_Text().setText("忘记密码");
        // The captcha is fetched once during setup, before the listeners are attached, and again
        // each time the image is tapped.
        getCodeImage();
        click();
    }

    /**
     * 获取图形验证码图片，并保存响应中的randomcode头
     */
    private void getCodeImage() {
        /**
         * 获取验证码
         */
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://m.exam-portal.example")
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(OutPutJsonConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        LRRequestService request = retrofit.create(LRRequestService.class);
        Call<ResponseBody> call = request.downloadPicFromNet(RetrofitServiceManager.IP + "appcode/IdentifyingCode.aspx");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body throws here and is caught, showing the failure toast. Because
                    // the header is read after the image, a failed display keeps the previous
                    // imageCode.
                    GlideUtil.displayImage(mvpView.getThisActivity(), response.body().bytes(), mvpView.getForever_code_image());
                    imageCode = response.headers().get("randomcode");
                } catch (Exception e) {
                    SimpleUtils.setToast("图形验证码加载失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                SimpleUtils.setToast("图形验证码加载失败");
            }
        });

    }

    /**
     * 获取发送验证码
     */
    private void sendsms(int IdentifyingCode, String Phone) {
        // The reply message is always toasted, but only state 0 starts the countdown. Errors are
        // ignored.
        LRRequestServiceFactory.sendsms(new RequestObserver.RequestObserverNext<AllDataState>() {
            @Override
            public void onError() {

            }

            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void Next(AllDataState allDataState) {
                SimpleUtils.setToast(allDataState.getMessage());
                if (allDataState.getState() == 0)
                    CountDownTimerStart();
            }
        }, mvpView.getActivityContext(), IdentifyingCode, Phone);
    }

    /**
     * 验证码读秒功能
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        // Ticks about once a second for 60 seconds, showing whole seconds left on the button; for
        // example, 45500 ms gives 45500 / 1000 = 45. Exceptions are swallowed.
        @Override
        public void onTick(long millisUntilFinished) {
            try {
                int s = (int) (millisUntilFinished / 1000);
                String ss = String.valueOf(s);
                mvpView.getForever_code_but().setText(ss);
            } catch (Exception e) {
            }
        }

        @Override
        public void onFinish() {
            try {
                // Restoring this exact label is what lets the code button send again, because the
                // click handler compares the button text with it.
                mvpView.getForever_code_but().setText("获取验证码");
            } catch (Exception e) {
            }
        }
    };

    public void CountDownTimerStart() {
        countDownTimer.start();
    }

    /**
     * The presenter is the only listener for these four views and tells them apart by id in
     * onClick.
     */
    private void click() {
        mvpView.getForever_Submits().setOnClickListener(this);
        mvpView.getForever_code_image().setOnClickListener(this);
        mvpView.getForever_code_but().setOnClickListener(this);
        mvpView.getInclude_Title_Close().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // For the code button, a wrong captcha is rejected first. Otherwise an SMS is sent only
        // while the label shows the idle text, so during the countdown the user is told to wait
        // instead.
        if (id == R.id.Forever_code_image) {
            getCodeImage();
        } else if (id == R.id.Forever_Submits) {
            //确认修改
            LRRequestServiceFactory.PasswordForgot(new RequestObserver.RequestObserverNext<AllDataState>() {
                @Override
                public void onError() {

                }

                @Override
                public void getDisposable(Disposable d) {

                }

                @Override
                public void Next(AllDataState allDataState) {
                    // State 0 means success. With getisAAA set, the stored user is removed before
                    // closing so a fresh login is required. Any other state only shows the server
                    // message.
                    if (allDataState.getState() == 0) {
                        //特殊的忘记密码，直接重新登录
                        if (mvpView.getisAAA()) {
                            UserFule.RemoveUser(mvpView.getActivityContext());
                            SimpleUtils.setToast("修改密码成功，请重新登录！");
                            mvpView.getThisActivity().finish();
                        }else {
                            SimpleUtils.setToast("密码修改成功");
                            mvpView.getThisActivity().finish();
                        }
                    } else
                        SimpleUtils.setToast(allDataState.getMessage());
                }
            }, mvpView.getActivityContext(), mvpView.getForever_Phone().getText().toString().trim()
                    , mvpView.getForever_Pass().getText().toString().trim()
                    , mvpView.getForever_Code().getText().toString().trim());
        } else if (id == R.id.Forever_code_but) {
            //发送验证码
            if (!mvpView.getForever_code_edit().getText().toString().trim().equals(imageCode))
                SimpleUtils.setToast("图形验证码错误");
            else if (mvpView.getForever_code_but().getText().equals("获取验证码"))
                sendsms(3, mvpView.getForever_Phone().getText().toString().trim());
            else
                SimpleUtils.setToast("请勿频繁请求验证码");
        } else if (id == R.id.Include_Title_Close) {
            mvpView.getThisActivity().finish();
        }

    }

    @Override
    public void CloseRequest() {
        // This stops further ticks. CountDownTimer.cancel does not call onFinish, so the label
        // stays as it was.
        countDownTimer.cancel();
    }
}
