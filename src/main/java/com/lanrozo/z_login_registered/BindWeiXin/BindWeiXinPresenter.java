/*
 * Drives the phone-binding screen: it sets the title, loads a picture captcha over Retrofit and
 * handles taps on the captcha image, the send-code button and submit. The captcha answer arrives
 * in a response header, is kept on the view through setimageCode, and is checked against the typed
 * text before LoginRequest sends the phone, openid and SMS code. A successful SMS send starts a
 * 60-second countdown whose button label doubles as the resend lock. All view access goes through
 * mvpView, so the view must be attached before init runs.
 */
package com.lanrozo.z_login_registered.BindWeiXin;

import android.app.Application;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.Dialog.LottieDialog;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.UserMessage;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.ConvertersFractory.OutPutJsonConverterFactory;
import com.lanrozo.z_common.NET.ConvertersFractory.StringConverterFactory;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BindWeiXinPresenter extends BasePresenter<BindWeiXinView> implements View.OnClickListener {


    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.getInclude_Title_Text().setText("绑定手机");
        mvpView.getInclude_Title_Close().setOnClickListener(v -> mvpView.getThisActivity().finish());
        getCodeImage();
        click();
    }

    /**
     * 获取图形验证码
     */
    private void getCodeImage() {

        // A new Retrofit client is built on every captcha load, so each tap on the image repeats
        // this setup; converter factories are tried in the order they were added.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://m.lanrozo.com")//设置网络请求的Url地址
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(OutPutJsonConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())//设置数据解析器
                .build();
        LRRequestService request = retrofit.create(LRRequestService.class);
        Call<ResponseBody> call = request.downloadPicFromNet(RetrofitServiceManager.IP + "appcode/IdentifyingCode.aspx");
        //发送网络请求(异步)
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // body() is null for an unsuccessful HTTP response, so the resulting exception
                    // lands in the catch and shows the refresh hint instead of crashing.
                    GlideUtil.displayImage(mvpView.getThisActivity(), response.body().bytes(), mvpView.getlogin_code_image());
                    // The answer travels in the randomcode header next to the image; if that
                    // header is missing, the stored answer becomes null and every submit fails the
                    // check.
                    mvpView.setimageCode(response.headers().get("randomcode"));
                } catch (Exception e) {
                    Toast.makeText(mvpView.getActivityContext(), "图形验证码获取错误,点击刷新", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                SimpleUtils.setToast("图形验证码获取错误,点击刷新");
            }
        });
    }

    public void click() {
        mvpView.getlogin_code_but().setOnClickListener(this);
        mvpView.getlogin_Submits().setOnClickListener(this);
        mvpView.getlogin_code_image().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.Login_Forget) {
            RouteActivity.getForgetPageActivity(false);
        } else if (id == R.id.Login_Registered) {
            RouteActivity.getRegisteredActivity();
        } else if (id == R.id.login_code_image) {
            // Tapping the picture fetches a fresh image and answer, replacing the previous pair.
            getCodeImage();
        } else if (id == R.id.login_code_but) {
            // The button text acts as the resend lock: while the countdown shows a number such as
            // 42, the text differs from the idle label and a tap only shows a warning.
            if (mvpView.getlogin_code_but().getText().equals("获取验证码")) {
                sendsms(7, mvpView.getlogin_Phone().getText().toString().trim());
            } else {
                SimpleUtils.setToast("请勿频繁请求验证码");
            }
        } else if (id == R.id.login_Submits) {
            // Compares the trimmed input with the stored answer exactly, letter case included; a
            // null stored answer never matches.
            if (mvpView.getlogin_code_edit().getText().toString().trim().equals(mvpView.getimageCode())) {
                LoginRequest();
            } else {
                Toast.makeText(mvpView.getActivityContext(), "图形验证码错误", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void LoginRequest() {
        RequestObserver.RequestObserverNext observerNext = new RequestObserver.RequestObserverNext<AllDataState<UserMessage>>() {
            @Override
            public void Next(AllDataState<UserMessage> allDataState) {
                //信息存储至本地
                if (allDataState.getState() == 0) {
                    //存储登入信息
                    UserFule.PutUser(allDataState.getData(), mvpView.getActivityContext());
                    // Reached only when the state is 0, after the user data has been stored
                    // through UserFule.
                    PolvyInitUtils.getPolyv(mvpView.getActivityContext());
                    //关闭页面
                    mvpView.getThisActivity().finish();
                }
                // The server message is shown for both success and failure, and the loading dialog
                // is closed either way.
                SimpleUtils.setToast(allDataState.getMessage());
                //关闭loading
                LottieDialog.stopDialogView();
            }

            @Override
            public void getDisposable(Disposable disposable) {

            }

            @Override
            public void onError() {
            }
        };
        // Sends the trimmed phone, the openid from the intent and the trimmed SMS code; the result
        // comes back through Next above.
        LRRequestServiceFactory.Login_MessCode(observerNext, mvpView.getActivityContext(),
                mvpView.getlogin_Phone().getText().toString().trim(), mvpView.getopenid(),
                mvpView.getlogin_code().getText().toString().trim()
        );
    }


    /**
     * 发送验证码
     *
     * @param types
     * @param phone
     */
    private void sendsms(int types, String phone) {
        //构建观察者
        RequestObserver.RequestObserverNext observerNext = new RequestObserver.RequestObserverNext<AllDataState>() {
            @Override
            public void Next(AllDataState allDataState) {
                SimpleUtils.setToast(allDataState.getMessage());
                // The countdown starts only after the server reports state 0, so a failed send
                // leaves the button free for an immediate retry.
                if (allDataState.getState() == 0) {
                    CountDownTimerStart();
                }
            }

            @Override
            public void getDisposable(Disposable disposable) {

            }

            @Override
            public void onError() {
            }
        };
        //发送请求
        LRRequestServiceFactory.sendsms(observerNext, mvpView.getActivityContext(), types, phone);
    }

    /*
     * 倒计时工具
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by truncating: 59999 ms becomes 59 and 1500 ms becomes 1,
            // so the button counts down from about 59 over the 60000 ms run.
            String a = String.valueOf((int) (millisUntilFinished / 1000));
            mvpView.getlogin_code_but().setText(a);
        }

        @Override
        public void onFinish() {
            // Restores the exact idle label that onClick compares against, which unlocks the send
            // button again.
            mvpView.getlogin_code_but().setText("获取验证码");
        }
    };

    /*
     * 开启倒计时
     */
    public void CountDownTimerStart() {
        countDownTimer.start();
    }

    private void getPolyv(Application application) {}

}
