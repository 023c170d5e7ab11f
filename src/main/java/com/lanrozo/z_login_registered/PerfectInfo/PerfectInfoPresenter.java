/*
 * Presenter for the profile-completion screen. init fills the title, shows the phone row only when
 * binding a phone, loads a picture captcha, wires the click listeners and fills the spinners from
 * a cached PublicModel. Tapping the code button checks the typed captcha against a header value
 * and, if it matches, requests an SMS code and starts a 60-second countdown that blocks resending.
 * Save sends the spinner choices and text fields, and on success stores the user, posts
 * "ChangeLoginState" and finishes the activity. CloseRequest cancels the timer and disposes every
 * request subscription collected along the way.
 */
package com.lanrozo.z_login_registered.PerfectInfo;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.PublicModel;
import com.lanrozo.z_common.Model.UserMessage;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PerfectInfoPresenter extends BasePresenter<PerfectInfoView> implements View.OnClickListener {
    /**
     * Static, so it is read from the "PUBMODEL" preferences under "KEY" once, when the class is
     * first initialised, and then shared by every presenter instance.
     */
    public static PublicModel publicModel = (PublicModel) new SharedPreferencesHelper(BaseActivity.getInstance(), "PUBMODEL").getBase64("KEY");
    /**
     * The captcha answer taken from the "randomcode" response header. It stays null until an image
     * response arrives.
     */
    private String imageCode;
    private final List<Disposable> disposables = new ArrayList<>();
    /**
     * True from a successful SMS send until the timer finishes or CloseRequest runs. While it is
     * true, code-button taps are ignored.
     */
    private boolean isCounting;

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.getInclude_Title_Text().setText("完善信息");
        mvpView.getLlPhoneBg().setVisibility(mvpView.isBindPhone() ? View.VISIBLE : View.GONE);
        getCodeImage();
        click();
        setSpinner();
    }

    //设置省份科目目标Spinner
    private void setSpinner() {
        // Items are added in list order, so a spinner index maps straight back to the same
        // position in publicModel's lists when saving.
        List<String> list = new ArrayList<>();
        if (publicModel.getProvince() != null) {
            for (int i = 0; i < publicModel.getProvince().size(); i++) {//省
                list.add(publicModel.getProvince().get(i).getProvincename());
            }
        }
        mvpView.getPerfectInfoSpinner1().setItems(list);

        List<String> list1 = new ArrayList<>();
        if (publicModel.getExamKemu() != null) {
            for (int i = 0; i < publicModel.getExamKemu().size(); i++) {//科目
                list1.add(publicModel.getExamKemu().get(i).getKemuname());
            }
        }
        mvpView.getPerfectInfoSpinner2().setItems(list1);
        mvpView.getPerfectInfoSpinner3().setItems(publicModel.getObjective());//目标
    }

    //获取图形验证码
    private void getCodeImage() {
        // A Retrofit instance built just for this call. The request itself is aimed at
        // RetrofitServiceManager.IP plus the captcha path.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://m.training.example")
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(OutPutJsonConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        LRRequestService lrRequestService = retrofit.create(LRRequestService.class);
        Call<ResponseBody> call = lrRequestService.downloadPicFromNet(RetrofitServiceManager.IP + "appcode/IdentifyingCode.aspx");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Any exception here, for example from a null body, is caught and shown as a
                    // toast instead of crashing. The header is stored only after the image bytes
                    // have been handed to GlideUtil.
                    GlideUtil.displayImage(mvpView.getThisActivity(), response.body().bytes(), mvpView.getPerfectInfoCodeImage());
                    imageCode = response.headers().get("randomcode");
                } catch (Exception e) {
                    Toast.makeText(mvpView.getThisActivity(), "图形验证码获取错误,点击刷新", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                SimpleUtils.setToast("图形验证码获取错误,点击刷新");
            }
        });
    }

    //完善信息
    private void PerfectInfo() {
        // Saving reads get(selectedIndex) on these lists, so empty or missing province or subject
        // data is rejected up front.
        if (publicModel.getProvince() == null || publicModel.getProvince().isEmpty()
                || publicModel.getExamKemu() == null || publicModel.getExamKemu().isEmpty()) {
            SimpleUtils.setToast("省份或科目数据为空");
            return;
        }
        LRRequestServiceFactory.PerfectInfo(new RequestObserver.RequestObserverNext<AllDataState<UserMessage>>() {
            @Override
            public void Next(AllDataState<UserMessage> stringAllDataState) {
                // State 0 means success. The user is stored, the player helper is initialised,
                // other screens are told the login state changed, and the screen closes. Any other
                // state just shows the server message.
                if (stringAllDataState.getState() == 0) {
                    UserFule.PutUser(stringAllDataState.getData(), mvpView.getActivityContext());
                    PolvyInitUtils.getPolyv(mvpView.getActivityContext());
                    EventBus.getDefault().post("ChangeLoginState");
                    mvpView.getThisActivity().finish();
                } else
                    SimpleUtils.setToast(stringAllDataState.getMessage());
            }

            @Override
            public void onError() {

            }

            @Override
            public void getDisposable(Disposable disposable) {
                // Each request's Disposable is kept so that CloseRequest can cancel it.
                disposables.add(disposable);
            }
        }, mvpView.getActivityContext()
                , mvpView.isBindPhone()
                , publicModel.getProvince().get(mvpView.getPerfectInfoSpinner1().getSelectedIndex()).getProvinceID() + ""
                , publicModel.getExamKemu().get(mvpView.getPerfectInfoSpinner2().getSelectedIndex()).getKemu() + ""
                , publicModel.getObjective().get(mvpView.getPerfectInfoSpinner3().getSelectedIndex())
                , mvpView.getPerfectInfoQQ().getText().toString().trim()
                , mvpView.getPerfectInfoPhone().getText().toString().trim()
                , mvpView.getPerfectInfoCode().getText().toString().trim()
                , mvpView.getToken()
                , mvpView.getUnionid());
    }

    //发送验证码
    private void sendsms(int type, String phone) {
        LRRequestServiceFactory.sendsms(new RequestObserver.RequestObserverNext<AllDataState>() {
            @Override
            public void Next(AllDataState stringAllDataState) {
                SimpleUtils.setToast(stringAllDataState.getMessage());
                // The message is always shown, but the countdown starts only when the send
                // succeeded.
                if (stringAllDataState.getState() == 0)
                    CountDownTimerStart();
            }

            @Override
            public void onError() {

            }

            @Override
            public void getDisposable(Disposable disposable) {
                disposables.add(disposable);
            }
        }, mvpView.getActivityContext(), type, phone);
    }

    /**
     * Runs for 60 s and ticks every second. For example, millisUntilFinished 59000 shows "59" on
     * the code button.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Exceptions are swallowed so a tick arriving after the view is gone does not crash.
            try {
                String str = String.valueOf((int) (millisUntilFinished / 1000));
                mvpView.getPerfectInfoCodeBut().setText(str);
            } catch (Exception e) {
            }
        }

        @Override
        public void onFinish() {
            isCounting = false;
            try {
                mvpView.getPerfectInfoCodeBut().setText("获取验证码");
            } catch (Exception e) {
            }
        }
    };

    /**
     * 开始计时
     */
    public void CountDownTimerStart() {
        isCounting = true;
        countDownTimer.start();
    }

    @Override
    public void CloseRequest() {
        // Cancelling the timer and clearing the flag lets a later code request go through.
        // Subscriptions already disposed or null are skipped, then the list is emptied.
        countDownTimer.cancel();
        isCounting = false;
        for (Disposable d : disposables) {
            if (d != null && !d.isDisposed()) d.dispose();
        }
        disposables.clear();
    }

    private void click(){
        mvpView.getInclude_Title_Close().setOnClickListener(this);
        mvpView.getPerfectInfoCodeBut().setOnClickListener(this);
        mvpView.getPerfectInfoCodeImage().setOnClickListener(this);
        mvpView.getPerfectInfoSave().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.perfect_info_code_image) {//验证码刷新
            getCodeImage();
        } else if (id == R.id.perfect_info_code_but) {//手机号验证码按钮
            // This guard stops a second SMS request while the countdown is running.
            if (isCounting) return;
            // The trimmed input must exactly match the header value. If no captcha has loaded yet,
            // imageCode is null and equals returns false, so the error toast appears. Type 7 is
            // passed to sendsms unchanged.
            if(mvpView.getPerfectInfoCodeEdit().getText().toString().trim().equals(imageCode)){
                sendsms(7,mvpView.getPerfectInfoPhone().getText().toString().trim());
            }else {
                SimpleUtils.setToast("图形验证码错误");
            }
        } else if (id == R.id.perfect_info_save) {//保存
            PerfectInfo();
        } else if (id == R.id.Include_Title_Close) {//关闭
            mvpView.getThisActivity().finish();
        }
    }
}
