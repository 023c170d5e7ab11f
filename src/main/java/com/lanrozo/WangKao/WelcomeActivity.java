/*
 * Splash screen that gates first use on a consent dialog and then moves on to MainActivity.
 * Consent lives in the "One" preferences under "key": the default "2" means not yet agreed, "1"
 * means agreed. On agreement the value is saved, SDKs are configured, Polyv is set up and the
 * countdown starts; on later launches onStart configures SDKs, and the presenter's network reply
 * calls JumpWelcome, which starts the countdown. Either the countdown finishing or a tap on the
 * skip label opens MainActivity and finishes this one.
 */
package com.lanrozo.WangKao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrozo.WangKao.Main.MainActivity;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Custom.AudioRecorder.RecordManager;
import com.lanrozo.z_common.Custom.Dialog.DialogUtil;
import com.lanrozo.z_common.Util.SharedPreferencesHelper;
import com.easefun.polyv.livecommon.module.config.PLVLiveSDKConfig;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 启动页
 */
public class WelcomeActivity extends MvpActivity<WelcomePresenter> implements WelcomeView {
    private ImageView imageView;
    private ImageView ivClick;
    TextView tvCountdown;
    /**
     * Set by timerClose so onFinish does not open MainActivity a second time after a manual skip.
     */
    private boolean isColseTime = false;
    /**
     * Runs for 3000 ms with a tick each 1000 ms.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            try{
                // The remaining time is floored to whole seconds and raised by one, e.g. 2400 ms
                // shows 3 and 400 ms shows 1.
                int per = (int) (millisUntilFinished / 1000) + 1;
                String perStr = String.valueOf(per);
                tvCountdown.setText("跳过 " + perStr);
            }catch (Exception e){
            }
        }

        @Override
        public void onFinish() {
            if (!isColseTime){
                JumpActivity(getBaseContext(),MainActivity.class);
                finish();
            }
        }
    };

    @Override
    protected WelcomePresenter createPresenter() {
        return new WelcomePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the splash closes at once
        // without inflating its layout or starting the presenter.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.welcome_layout);
        // The view is attached and the widgets are found before init, because init, through
        // setView, sets images and a click listener on them via the getters.
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }

    @Override
    public void getViews() {
        imageView = findViewById(R.id.textView2);
        ivClick = findViewById(R.id.iv_click);
        tvCountdown = findViewById(R.id.tv_countdown);
        // Tapping the countdown label skips straight to MainActivity.
        tvCountdown.setOnClickListener((v)->{
            timerClose();
        });

    }

    @Override
    public void JumpWelcome() {
        // The countdown starts only once consent is stored as "1"; with the default "2" nothing
        // happens, and the dialog's sure() calls this again after saving "1".
        if (new SharedPreferencesHelper(getActivityContext(), "One").getSharedPreference("key", "2").equals("1")){
            CountDownTimerStart();
        }
    }

    public void CountDownTimerStart() {
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a pending onFinish from launching MainActivity after this activity is
        // gone.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }

        DialogUtil.dismiss();
        super.onDestroy();

    }


    @Override
    public void timerClose(){
        // The flag is set before cancelling so onFinish, if it still runs, skips its own jump.
        isColseTime = true;
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        JumpActivity(getBaseContext(),MainActivity.class);
        finish();
    }

    @Override
    public ImageView textView2() {
        return imageView;
    }

    @Override
    public ImageView getIvClick() {
        return ivClick;
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With the default "2" the consent dialog is shown and all SDK setup waits for 同意; the
        // cancel button ends the whole process.
        if (new SharedPreferencesHelper(getActivityContext(), "One").getSharedPreference("key", "2").equals("2")) {
            DialogUtil dialogUtil = new DialogUtil();
            dialogUtil.show3(getActivityContext(),
                    "欢迎你使用示例学堂移动APP，示例学堂APP提供软考考试资讯、考试答题和在线学习功能，请先阅读<a href='https://m.provider.example/yinsi.html'>示例学堂隐私政策</a>" +
                            "和<a href='https://www.provider.example/agreement.html'>示例学堂服务协议</a>了解我们的隐私政策和服务协议，如同意，请点击“同意”开始使用我们的服务。",
                    "同意", new DialogUtil.DialogButtonListener() {
                        @Override
                        public void sure() {
                            new SharedPreferencesHelper(getActivityContext(), "One").put("key", "1");
                            initConfiguration();
                            // Polyv setup and the countdown run here because WelcomePresenter.init
                            // skipped setPolyv, and JumpWelcome did nothing, while consent was
                            // missing.
                            mvpPresenter.setPolyv();
                            JumpWelcome();
                        }

                        @Override
                        public void cancel() {
                            System.exit(0);
                        }
                    });
        }else {
            // With consent already stored, this configuration runs on every onStart, not just the
            // first.
            initConfiguration();
        }
    }

    /**
     * 初始化配置
     */
    void initConfiguration(){
        // Configures the live SDK with debug logging and its HTTP DNS off, turns HTTP DNS on for
        // the Polyv client, starts crash reporting, and points the recorder at a Record folder
        // under the external cache directory.
        PLVLiveSDKConfig.init(new PLVLiveSDKConfig.Parameter(getApplication())
                    .isOpenDebugLog(true)
                    .isEnableHttpDns(false));
        PolyvSDKClient.getInstance().enableHttpDns(true);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        /**录音**/
        RecordManager.getInstance().init(getApplication(), true);
        RecordManager.getInstance().changeRecordDir(getActivityContext().getExternalCacheDir().getAbsolutePath() + "/Record/");

    }

}
