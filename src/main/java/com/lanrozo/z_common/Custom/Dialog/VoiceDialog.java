/*
 * Shows a voice-recording dialog at the bottom of the screen once the voice permission is granted.
 * Holding the record button starts RecordManager and a 60-second countdown. Releasing or
 * cancelling the touch stops the recording, and so does the countdown running out. Each touch
 * event first resets the shared RecordManager singleton (directory, 16000 Hz, 8-bit PCM,
 * listeners) before it acts. A finished recording's file path goes to the caller's
 * DialogVoiceListener, and the dialog closes. show must run first, because it stores the context
 * and listener that every later step reads, and that context must be an Activity.
 */
package com.lanrozo.z_common.Custom.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioFormat;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrozo.z_common.Custom.AudioRecorder.RecordManager;
import com.lanrozo.z_common.Custom.AudioRecorder.recorder.RecordHelper;
import com.lanrozo.z_common.Custom.AudioRecorder.recorder.RecordStateListener;
import com.lanrozo.z_common.R;
import com.lanrozo.z_common.Util.PermissonDialogUtil;
import com.lanrozo.z_common.Util.SimpleUtils;

public class VoiceDialog {
    private AlertDialog dlg;
    ImageView iv_recording;
    TextView tv_recording_time;
    ImageView iv_close_recording;
    private Context context;
    /**
     * 倒计时
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        // Runs about once a second. Integer division drops the fraction, so 59400 ms left shows
        // "0:59". Single digits are not padded, so 5 seconds shows "0:5".
        public void onTick(long millisUntilFinished) {
            String time = String.valueOf((int) (millisUntilFinished / 1000));
            tv_recording_time.setText("0:" + time);
        }

        // Runs when 60 seconds pass with the button still held. It applies the same 80dp size,
        // hint and stop as a release does, which ends the recording at the time limit.
        public void onFinish() {
            ViewGroup.LayoutParams linearParams = iv_recording.getLayoutParams(); //取控件当前的布局参数
            linearParams.width = SimpleUtils.dip2px(80); // 恢复按钮原始大小
            linearParams.height = SimpleUtils.dip2px(80);
            iv_recording.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
            tv_recording_time.setText("按下开始，抬起结束");
            RecordManager.getInstance().stop(); //录音

        }
    };
    private DialogVoiceListener listener;

    public interface DialogVoiceListener {
        void onResult(String path);
    }

    /**
     * Stores the listener and context for later callbacks, then builds the dialog only if the
     * voiceComment permission is granted. Otherwise only a toast appears.
     */
    public void show(final DialogVoiceListener listener, final Context context) {
        this.listener = listener;
        this.context = context;
        PermissonDialogUtil.granted(context, PermissonDialogUtil.PermissonType.voiceComment, new PermissonDialogUtil.OnGrantedPermissionCallback() {
            @Override
            public void onGranted(boolean Granted) {
                if (Granted) {
                    createDialog();
                } else {
                    Toast.makeText(context, "权限未正常授予,无法使用录音功能", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void createDialog() {
        // The dialog is shown before its window is configured, and setContentView on the window
        // replaces the AlertDialog's default layout.
        dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.z_dialog_voice);
        window.setGravity(Gravity.BOTTOM);
        //去除dialog多余的背景边框
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = SimpleUtils.getWindowSize(true);//获得窗口宽高

        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        iv_recording = window.findViewById(R.id.iv_recording);
        tv_recording_time = window.findViewById(R.id.tv_recording_time);
        iv_close_recording = window.findViewById(R.id.iv_close_recording);


        // Views must be looked up first because initRecording attaches listeners to them.
        initRecording();
        //防止dialog出现时键盘没有收起。
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  //强制隐藏键盘
        // Casts context to Activity, so show requires an Activity context. The focused view is
        // fetched again for each check.
        if (imm.isActive() && ((Activity) context).getCurrentFocus() != null) {

            if (((Activity) context).getCurrentFocus().getWindowToken() != null) {

                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus()

                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }

        }
    }

    //录音功能
    void initRecording() {
        // Every touch event, moves included, calls LUYING first, so the singleton's directory,
        // config and listeners point at this dialog before start or stop. Returning true consumes
        // the whole gesture, so the release still reaches this listener.
        iv_recording.setOnTouchListener((view, motionEvent) -> {
            ViewGroup.LayoutParams linearParams = iv_recording.getLayoutParams();
            LUYING();
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {//按下
                // Shrinks the button to 65dp as pressed feedback. 80dp is the resting size
                // restored on release and on timer finish.
                linearParams.width = SimpleUtils.dip2px(65);
                linearParams.height = SimpleUtils.dip2px(65);
                iv_recording.setLayoutParams(linearParams);
                tv_recording_time.setText("1:00");
                RecordManager.getInstance().start();//录音
                CountDownTimerStart(); //倒计时
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {//抬起
                linearParams.width = SimpleUtils.dip2px(80);
                linearParams.height = SimpleUtils.dip2px(80);
                iv_recording.setLayoutParams(linearParams);
                tv_recording_time.setText("按下开始，抬起结束");
                RecordManager.getInstance().stop();//录音
                // Cancelling keeps onFinish from calling stop a second time after the release.
                countDownTimer.cancel();//取消倒计时
            }
            return true;
        });
        iv_close_recording.setOnClickListener(view -> dlg.dismiss());
    }

    /**
     * 录音
     */
    private void LUYING() {
        RecordManager.getInstance().init((Application) context.getApplicationContext(), false);
        // Recordings go to a Record folder inside the app's external cache directory.
        RecordManager.getInstance().changeRecordDir(context.getExternalCacheDir().getAbsolutePath() + "/Record/");
        // Each config change reads the current config, modifies it and writes it back: first a
        // 16000 Hz sample rate, then 8-bit PCM encoding.
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setSampleRate(16000));
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_8BIT));
        RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
            }

            @Override
            public void onError(String error) {
                Toast.makeText(context, "录音失败", Toast.LENGTH_SHORT).show();
            }
        });
        // The path is delivered and the dialog dismissed only when show received a non-null
        // listener. With a null listener the dialog stays open.
        RecordManager.getInstance().setRecordResultListener(result -> {
            //将录音文件路径回传并关闭弹窗
            if (listener != null) {
                listener.onResult(result.getAbsolutePath());
                dlg.dismiss();
            }
        });
    }

    /**
     * 倒计时开启
     */
    public void CountDownTimerStart() {
        countDownTimer.start();
    }

}
