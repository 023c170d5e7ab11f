/*
 * Runs the registration screen: it sets the title, fetches a picture captcha, and wires the
 * clickable views to onClick, which dispatches by view id. The captcha response carries both the
 * image and, in its "randomcode" header, the expected answer kept in imageCode. Sending an SMS
 * code and submitting registration both first require the typed captcha to equal that value. A
 * successful SMS request starts a 60-second timer whose label on the send button also serves as
 * the throttle, and registration additionally needs the agreement toggle switched on before the
 * server's state code picks the next screen.
 */
package com.lanrozo.z_login_registered.Registered;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.PublicModel;
import com.lanrozo.z_common.Model.UserMessage;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.ConvertersFractory.OutPutJsonConverterFactory;
import com.lanrozo.z_common.NET.ConvertersFractory.StringConverterFactory;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.PolvyInitUtils;
import com.lanrozo.z_common.Util.SharedPreferencesHelper;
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
import retrofit2.converter.gson.GsonConverterFactory;

public class RegisteredPresenter extends BasePresenter<RegisteredView> implements View.OnClickListener {
    /**
     * Loaded once, when the class is initialised, from the "PUBMODEL" preferences under "KEY"
     * using the BaseActivity instance as context; being static, it is shared by every presenter
     * instance.
     */
    public static PublicModel publicModel = (PublicModel) new SharedPreferencesHelper(BaseActivity.getInstance(), "PUBMODEL").getBase64("KEY");
    /**
     * Expected captcha answer read from the image response header; null until a response arrives,
     * and overwritten on each successful refresh.
     */
    private String imageCode;

    private String[] emxas = {"信息系统项目管理师", "系统规划管理师", "系规集成项目管理工程师", "信息安全工程师"};
    private int[] emxas1 = {1, 29, 2, 6};
    private String[] purpose = {"评选职称", "公司需要", "单纯学习", "其他"};
    /**
     * Flipped by the eye icon; true shows the password as plain text.
     */
    boolean isShowPwd = false;//显示密码

    /**
     * Changed only by tapping the agreement text; RegUser stops with a toast while it is false.
     */
    private boolean isAgree = false;

    @Override
    public void init() {
        setView();
    }

    /**
     * Sets the title, requests the first captcha image, then attaches all click listeners and the
     * initial checkbox icon.
     */
    @Override
    public void setView() {
        mvpView.getInclude_Title_Text().setText("用户注册");
        getCodeImage();
        click();
    }

    private void getCodeImage() {
        // A new client is built on every call, so each tap on the image issues its own independent
        // request.
        new Retrofit.Builder().baseUrl("https://m.portal.example")
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(OutPutJsonConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(LRRequestService.class)
                .downloadPicFromNet(RetrofitServiceManager.IP + "appcode/IdentifyingCode.aspx")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // The image is displayed before the header is read, so if body() is
                            // null or loading fails, the catch shows the toast and imageCode keeps
                            // its previous value.
                            GlideUtil.displayImage(mvpView.getThisActivity(), response.body().bytes(), mvpView.getRegistered_code_image());
                            imageCode = response.headers().get("randomcode");
                        } catch (Exception e) {
                            Toast.makeText(mvpView.getThisActivity(), "图形验证码获取错误,点击刷新", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On a network failure imageCode is left untouched, so the previously
                        // stored answer is still the one compared in onClick.
                        SimpleUtils.setToast("图形验证码获取错误,点击刷新");
                    }
                });
    }

    /**
     * 注册用户
     */
    private void RegUser() {
        // Hides the keyboard before the checks run; the flag 2 is
        // InputMethodManager.HIDE_NOT_ALWAYS.
        InputMethodManager imm = (InputMethodManager) mvpView.getActivityContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // Both the focused view and its window token must exist, because
            // hideSoftInputFromWindow needs a token.
            if (mvpView.getThisActivity().getCurrentFocus() != null && mvpView.getThisActivity().getCurrentFocus().getWindowToken() != null)
                imm.hideSoftInputFromWindow(mvpView.getThisActivity().getCurrentFocus().getWindowToken(), 2);
        }

        if (!isAgree) {
            SimpleUtils.setToast("请勾选并同意《示例平台用户协议》");
            return;
        }

        // Sends the trimmed password, phone number and SMS code in that argument order; onError
        // and the disposable are empty, so a failed request produces no reaction from this
        // presenter.
        LRRequestServiceFactory.RegUser(new RequestObserver.RequestObserverNext<AllDataState<UserMessage>>() {
            @Override
            public void Next(AllDataState<UserMessage> userMessageAllDataState) {
                // State 0 stores the returned user, runs PolvyInitUtils.getPolyv, posts the
                // "ChangeLoginState" string to EventBus subscribers, and closes the screen.
                if (userMessageAllDataState.getState() == 0) {
                    UserFule.PutUser(userMessageAllDataState.getData(), mvpView.getActivityContext());
                    PolvyInitUtils.getPolyv(mvpView.getActivityContext());
                    EventBus.getDefault().post("ChangeLoginState");
                    SimpleUtils.setToast("注册成功");
                    mvpView.getThisActivity().finish();
                } else if (userMessageAllDataState.getState() == 4) {
                    SimpleUtils.setToast(userMessageAllDataState.getMessage());
                    RouteActivity.getPerfectInfoActivity(false, userMessageAllDataState.getData().getToken(), "");
                    mvpView.getThisActivity().finish();
                } else {
                    SimpleUtils.setToast(userMessageAllDataState.getMessage());
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void getDisposable(Disposable d) {
            }
        }, mvpView.getActivityContext(),
                mvpView.getRegistered_Pass().getText().toString().trim(),
                mvpView.getRegistered_Phone().getText().toString().trim(),
                mvpView.getRegistered_code().getText().toString().trim());

    }


    /**
     * 执行发送验证码
     */
    private void sendsms(int type, String mobile) {
        // The raw AllDataState type is enough here because only the state and message are read.
        LRRequestServiceFactory.sendsms(new RequestObserver.RequestObserverNext<AllDataState>() {
            @Override
            public void Next(AllDataState o) {
                SimpleUtils.setToast(o.getMessage());
                // The countdown starts only for state 0, so after a rejected request the button
                // keeps its idle text and the user can retry at once.
                if (o.getState() == 0) {
                    CountDownTimerStart();
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void getDisposable(Disposable d) {
            }
        }, mvpView.getActivityContext(), type, mobile);
    }

    /**
     * 验证码发送成功之后开始执行计时器
     */
    public void CountDownTimerStart() {
        countDownTimer.start();
    }

    //60秒递减计时器
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Any exception while updating the button during a tick is ignored.
            try {
                String djs = String.valueOf((int) (millisUntilFinished / 1000));
                mvpView.getRegistered_code_but().setText(djs);
            } catch (Exception e) {

            }
        }

        @Override
        public void onFinish() {
            try {
                // Restores the exact text that onClick compares against, which allows a new SMS
                // request.
                mvpView.getRegistered_code_but().setText("获取验证码");
            } catch (Exception e) {

            }
        }
    };

    /**
     * 绑定点击
     */
    private void click() {
        mvpView.getInclude_Title_Close().setOnClickListener(this);
        mvpView.getRegistered_code_but().setOnClickListener(this);
        mvpView.getRegistered_code_image().setOnClickListener(this);
        mvpView.getRegistered_Submits().setOnClickListener(this);
        mvpView.getIvShowPwd().setOnClickListener(this);
        // Starts the agreement icon unchecked to match isAgree being false, using the same
        // arguments as the toggle in onClick.
        GlideUtil.drawableLeftImage(40, 41, R.mipmap.check_false, mvpView.getTvAgree());
        mvpView.getTvAgree().setOnClickListener(this);
        mvpView.getTvAgreement().setOnClickListener(this);
    }

    @Override
    public void CloseRequest() {
        // Cancelling stops further onTick and onFinish callbacks once the request phase is closed.
        countDownTimer.cancel();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.Registered_code_image) {
            getCodeImage();
        } else if (view.getId() == R.id.Registered_code_but) {
            // The comparison is exact and case-sensitive against the trimmed input.
            if (mvpView.getRegistered_code_edit().getText().toString().trim().equals(imageCode)) {
                //执行验证码发送
                if (mvpView.getRegistered_code_but().getText().equals("获取验证码")) {
                    sendsms(9, mvpView.getRegistered_Phone().getText().toString().trim());
                } else {
                    SimpleUtils.setToast("请勿频繁请求验证码");
                }
            } else {
                SimpleUtils.setToast("图形验证码错误");
            }
        } else if (view.getId() == R.id.Registered_Submits) {
            // The captcha is checked again on submit; the agreement check happens only inside
            // RegUser.
            if (mvpView.getRegistered_code_edit().getText().toString().trim().equals(imageCode)) {
                RegUser();
            } else {
                SimpleUtils.setToast("图形验证码错误");
            }
        } else if (view.getId() == R.id.Include_Title_Close) {
            mvpView.getThisActivity().finish();
        } else if (view.getId() == R.id.iv_show_pwd) {
            isShowPwd = !isShowPwd;
            mvpView.getIvShowPwd().setImageResource(isShowPwd ? R.mipmap.show_true : R.mipmap.show_false);
            mvpView.getRegistered_Pass().setTransformationMethod(isShowPwd ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            // Changing the transformation method resets the cursor, so it is moved back to the end
            // of the text.
            mvpView.getRegistered_Pass().setSelection(mvpView.getRegistered_Pass().getText().toString().length());
        } else if (view.getId() == R.id.tv_agree) {
            isAgree = !isAgree;
            // The icon is redrawn on every toggle so it always reflects isAgree.
            GlideUtil.drawableLeftImage(40, 41, isAgree ? R.mipmap.check_true : R.mipmap.check_false, mvpView.getTvAgree());
        } else if (view.getId() == R.id.tv_agreement) {
            // Opens the agreement page through the shared page route.
            RouteActivity.getPageActivity("https://www.portal.example/agreement.html");
        }
    }

}
