/*
 * Drives the question form: it wires the form's clicks, lets the user attach one image and one
 * voice clip, plays or previews them, and submits everything with the two text fields. Two public
 * fields carry the attachments: ImageString holds the compressed image path and RecordString the
 * audio path. Null in either means no attachment, and that null is what submit sends. Voice comes
 * either from the VoiceDialog or from holding the record image. There, LUYING configures
 * RecordManager on each touch, ACTION_DOWN starts recording with a 60 second countdown, and
 * ACTION_UP, ACTION_CANCEL or the countdown's end stops it.
 */
package com.lanrozo.z_course.ExplainPublish;

import android.media.AudioFormat;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.AudioRecorder.RecordManager;
import com.lanrozo.z_common.Custom.AudioRecorder.recorder.RecordHelper;
import com.lanrozo.z_common.Custom.AudioRecorder.recorder.RecordStateListener;
import com.lanrozo.z_common.Custom.Dialog.VoiceDialog;
import com.lanrozo.z_common.Util.AudioPlayerHelper;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_course.Net.CourseRequestServiceFactory;
import com.lanrozo.z_course.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExplainPublishPresenter extends BasePresenter<ExplainPublishView> implements View.OnClickListener {
    /**
     * Path of the compressed image. It is set only by saveBitmap's success callback and cleared by
     * the image delete button.
     */
    public String ImageString = null;
    /**
     * Audio path from the VoiceDialog or from RecordManager's result listener. It is cleared by
     * the voice delete button.
     */
    public String RecordString = null;
    /**
     * Caps a held recording at 60000 ms, ticking every 1000 ms. onFinish stops recording and
     * resets the button even if the finger is still down.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, so 45300 ms remaining shows as 0:45.
            String Time = String.valueOf((int) (millisUntilFinished / 1000));
            mvpView.getExplainPublish_Transcribe_Time().setText("0:" + Time);
        }

        @Override
        public void onFinish() {
            ViewGroup.LayoutParams layoutParams = mvpView.getExplainPublish_Transcribe_Image().getLayoutParams();
            layoutParams.width = SimpleUtils.dip2px(80);
            layoutParams.height = SimpleUtils.dip2px(80);
            mvpView.getExplainPublish_Transcribe_Image().setLayoutParams(layoutParams);
            mvpView.getExplainPublish_Transcribe_Time().setText("按下开始，抬起结束");
            RecordManager.getInstance().stop();
        }
    };

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.getInclude_Title_Text().setText("我要提问");
        // Close ends the activity, whose onDestroy then releases the audio player.
        mvpView.getInclude_Title_Close().setOnClickListener(v -> mvpView.getThisActivity().finish());
        click();
    }

    private void click() {
        mvpView.getExplainPublish_layout1_But().setOnClickListener(this);
        mvpView.getExplainPublish_Transcribe_Layout().setOnClickListener(this);
        mvpView.getExplainPublish_layout2_But().setOnClickListener(this);
        mvpView.getExplainPublish_layout1_DeleteImage().setOnClickListener(this);
        mvpView.getExplainPublish_layout2_DeleteImage().setOnClickListener(this);
        mvpView.getExplainPublish_layout1_ContentImage().setOnClickListener(this);
        mvpView.getExplainPublish_layout2_ContentImage().setOnClickListener(this);
        mvpView.getExplainPublish_Submit().setOnClickListener(this);

        // Hold-to-record. Returning true consumes ACTION_DOWN, so the later ACTION_UP or
        // ACTION_CANCEL of the same gesture reaches this listener.
        mvpView.getExplainPublish_Transcribe_Image().setOnTouchListener((v, event) -> {
            ViewGroup.LayoutParams layoutParams = mvpView.getExplainPublish_Transcribe_Image().getLayoutParams();
            // Runs on every touch event, moves included, so the sample rate, encoding and
            // listeners are in place before start() on ACTION_DOWN.
            LUYING();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Shrinks the button from 80dp to 65dp as pressed feedback and shows the full
                // minute before the countdown's first tick.
                layoutParams.width = SimpleUtils.dip2px(65);
                layoutParams.height = SimpleUtils.dip2px(65);
                mvpView.getExplainPublish_Transcribe_Image().setLayoutParams(layoutParams);
                mvpView.getExplainPublish_Transcribe_Time().setText("1:00");
                RecordManager.getInstance().start();
                CountDownTimerStart();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                layoutParams.width = SimpleUtils.dip2px(80);
                layoutParams.height = SimpleUtils.dip2px(80);
                mvpView.getExplainPublish_Transcribe_Image().setLayoutParams(layoutParams);
                mvpView.getExplainPublish_Transcribe_Time().setText("按下开始，抬起结束");
                // Stops recording and cancels the countdown, so its onFinish does not fire later
                // for this recording.
                RecordManager.getInstance().stop();
                countDownTimer.cancel();
            }
            return true;
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ExplainPublish_layout1_But) {
            PictureSelectorManage.create(mvpView.getThisActivity(), null, 1, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    // A null or empty result, or a cancel, leaves the current image in place. Only
                    // the first selected item is compressed.
                    if (result != null && result.size() > 0) {
                        saveBitmap(result.get(0).getRealPath());
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        } else if (i == R.id.ExplainPublish_layout2_But) {
            getRecordingPermission();
        } else if (i == R.id.ExplainPublish_Transcribe_Layout) {
            // Tapping the recording panel itself hides it without touching RecordString.
            mvpView.getExplainPublish_Transcribe_Layout().setVisibility(View.GONE);
        } else if (i == R.id.ExplainPublish_layout1_DeleteImage) {
            ImageString = null;
            mvpView.getExplainPublish_layout1().setVisibility(View.GONE);
        } else if (i == R.id.ExplainPublish_layout2_DeleteImage) {
            RecordString = null;
            mvpView.getExplainPublish_layout2().setVisibility(View.GONE);
            // Also tears down the player, so playback of the removed clip stops.
            AudioPlayerHelper.getInstance().destroy();
        } else if (i == R.id.ExplainPublish_layout1_ContentImage) {
            if (ImageString != null) {
                List<String> list = new ArrayList<>();
                list.add(ImageString);
                // Previews the single attached image as index 0 of a one-item list.
                PictureSelectorManage.externalPreviewPaths(mvpView.getActivityContext(), 0, list);
            }
        } else if (i == R.id.ExplainPublish_layout2_ContentImage) {
            if (RecordString != null) {
                AudioPlayerHelper mgr = AudioPlayerHelper.getInstance();
                // Toggles playback: a tap while playing stops it, otherwise the current
                // RecordString is loaded and played from the shared player.
                if (mgr.isPlaying()) {
                    mgr.stop();
                    SimpleUtils.setToast("播放停止");
                } else {
                    SimpleUtils.setToast("正在播放语音");
                    mgr.setSource(RecordString);
                    mgr.start();
                }
            }
        } else if (i == R.id.ExplainPublish_Submit) {
            // Sends the raw text of both fields and the two paths, either of which may be null
            // when nothing is attached.
            CourseRequestServiceFactory.askquestion(mvpView.getThisActivity(),
                    mvpView.getExplainPublish_TitleEditText().getText().toString(),
                    mvpView.getExplainPublish_ConTentEditText().getText().toString(), ImageString, RecordString);
        }
    }

    public void CountDownTimerStart() {
        countDownTimer.start();
    }

    private void getRecordingPermission() {
        // The dialog's result becomes the voice path and reveals the voice block, the same outcome
        // as a finished hold-to-record.
        new VoiceDialog().show(new VoiceDialog.DialogVoiceListener() {
            @Override
            public void onResult(String str) {
                mvpView.getExplainPublish_layout2().setVisibility(View.VISIBLE);
                RecordString = str;
            }
        }, mvpView.getActivityContext());
    }

    private void LUYING() {
        // Each setter's return is passed back to changeRecordConfig, applying 16000 Hz and 8-bit
        // PCM to the recorder's current config.
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setSampleRate(16000));
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_8BIT));
        // Listeners are replaced on each call, so only the latest set is active. On FINISH the
        // voice block is shown and the recording panel hidden.
        RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                if (state == RecordHelper.RecordState.FINISH) {
                    mvpView.getExplainPublish_layout2().setVisibility(View.VISIBLE);
                    mvpView.getExplainPublish_Transcribe_Layout().setVisibility(View.GONE);
                    Toast.makeText(mvpView.getThisActivity(), "录音完成", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(mvpView.getThisActivity(), "录音失败", Toast.LENGTH_SHORT).show();
            }
        });
        // The recorded file's absolute path becomes the voice attachment that playback and submit
        // use.
        RecordManager.getInstance().setRecordResultListener(result -> RecordString = result.getAbsolutePath());
    }

    /**
     * 压缩选中的图片并显示，保存压缩后的路径
     *
     * @param imageString
     */
    public void saveBitmap(String imageString) {
        // The compressed file, not the original, becomes ImageString, so preview and submit both
        // use it. ImageString changes only in onSuccess.
        File filedir = new File(imageString);
        PictureSelectorManage.compressFile(mvpView.getActivityContext(), filedir, new PictureSelectorManage.OnSingleCompressListener() {
            @Override
            public void onSuccess(File compressFile) {
                mvpView.getExplainPublish_layout1().setVisibility(View.VISIBLE);
                GlideUtil.displayImage(mvpView.getThisActivity(), compressFile.getAbsolutePath(), mvpView.getExplainPublish_layout1_ContentImage());
                ImageString = compressFile.getAbsolutePath();
            }
        });
    }
}
