/*
 * Drives the note editor: it installs the click and touch handlers, keeps the picked picture in
 * ImageString and the voice clip in RecordString, and on submit posts text and files as one
 * multipart form. A picture goes through the picker, compression and preview, then into
 * ImageString. A clip comes either from VoiceDialog or from holding the record button, which
 * configures RecordManager and starts recording and a 60-second countdown. Releasing, or the
 * countdown ending, stops recording, and the result listener stores the file path. init must run
 * after the view is attached and its widgets looked up.
 */
package com.lanrozo.z_course.EditNotes;

import android.media.AudioFormat;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.AudioRecorder.RecordManager;
import com.lanrozo.z_common.Custom.AudioRecorder.recorder.RecordHelper;
import com.lanrozo.z_common.Custom.AudioRecorder.recorder.RecordStateListener;
import com.lanrozo.z_common.Custom.Dialog.VoiceDialog;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.Util.AudioPlayerHelper;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_course.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditNotesPresenter extends BasePresenter<EditNotesView> implements View.OnClickListener {

    /**
     * Absolute path of the compressed picture, or null for none; submit adds an imgfile part only
     * when it is set.
     */
    public String ImageString = null;
    /**
     * Path of the voice clip from the dialog or the recorder, or null; playback and the file part
     * both use it.
     */
    public String RecordString = null;


    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.getInclude_Title_Text().setText("添加纯笔记");
        // The close button finishes the activity without saving.
        mvpView.getInclude_Title_Close().setOnClickListener(v -> {
            mvpView.getThisActivity().finish();
        });
        click();


    }


    private void click() {
        // This presenter is the one click listener for all eight views; onClick tells them apart
        // by id.
        mvpView.getExplainPublish_layout1_But().setOnClickListener(this);
        mvpView.getExplainPublish_Transcribe_Layout().setOnClickListener(this);
        mvpView.getExplainPublish_layout2_But().setOnClickListener(this);
        mvpView.getExplainPublish_layout1_DeleteImage().setOnClickListener(this);
        mvpView.getExplainPublish_layout2_DeleteImage().setOnClickListener(this);
        mvpView.getExplainPublish_layout1_ContentImage().setOnClickListener(this);
        mvpView.getExplainPublish_layout2_ContentImage().setOnClickListener(this);
        mvpView.getExplainPublish_Submit().setOnClickListener(this);

        mvpView.getExplainPublish_Transcribe_Image().setOnTouchListener((v, event) -> {
            // LUYING runs on every touch event, including moves, so the recorder settings and
            // listeners are set again before each branch. Returning true consumes the whole
            // gesture, so the up event reaches this listener after the down.
            ViewGroup.LayoutParams Layout = mvpView.getExplainPublish_Transcribe_Image().getLayoutParams();
            //按下开始,抬起结束
            LUYING();
            // On press the button shrinks from 80 to 65 dp, the label resets to one minute,
            // recording starts and the countdown begins.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Layout.width = SimpleUtils.dip2px(65);
                Layout.height = SimpleUtils.dip2px(65);
                mvpView.getExplainPublish_Transcribe_Image().setLayoutParams(Layout);
                mvpView.getExplainPublish_Transcribe_Time().setText("1:00");
                RecordManager.getInstance().start();
                CountDownTimerStart();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                Layout.width = SimpleUtils.dip2px(80);
                Layout.height = SimpleUtils.dip2px(80);
                mvpView.getExplainPublish_Transcribe_Image().setLayoutParams(Layout);
                mvpView.getExplainPublish_Transcribe_Time().setText("按下开始，抬起结束");
                RecordManager.getInstance().stop();
                // Cancelling keeps onFinish from firing later and stopping the recorder a second
                // time.
                countDownTimer.cancel();
            }

            return true;
        });


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ExplainPublish_layout1_But) {
            // Only the first result is used; its real path is compressed and shown by saveBitmap.
            PictureSelectorManage.create(mvpView.getThisActivity(), null, 1, new OnResultCallbackListener() {
                @Override
                public void onResult(ArrayList result) {
                    if (result != null && result.size() > 0) {
                        saveBitmap(((LocalMedia) result.get(0)).getRealPath());
                    }
                }

                @Override
                public void onCancel() {

                }
            });

        } else if (id == R.id.ExplainPublish_layout2_But) {
            // Shows the voice dialog; its result becomes RecordString.
            getRecordingPermission();
        } else if (id == R.id.ExplainPublish_Transcribe_Layout) {
            mvpView.getExplainPublish_Transcribe_Layout().setVisibility(View.GONE);
        } else if (id == R.id.ExplainPublish_layout1_DeleteImage) {
            // Clearing the path is what drops the picture from the submit; hiding the block only
            // hides the preview.
            ImageString = null;
            mvpView.getExplainPublish_layout1().setVisibility(View.GONE);
        } else if (id == R.id.ExplainPublish_layout2_DeleteImage) {
            RecordString = null;
            mvpView.getExplainPublish_layout2().setVisibility(View.GONE);
            // Destroying the shared player stops a clip that may still be playing from the removed
            // recording.
            AudioPlayerHelper.getInstance().destroy();
        } else if (id == R.id.ExplainPublish_layout1_ContentImage) {
            if (ImageString != null) {
                List<String> IS = new ArrayList<>();
                IS.add(ImageString);
                // Previews the single stored picture, starting at index 0.
                PictureSelectorManage.externalPreviewPaths(mvpView.getActivityContext(), 0, IS);
            }

        } else if (id == R.id.ExplainPublish_layout2_ContentImage) {
            if (RecordString != null) {
                AudioPlayerHelper mAudioPlayManager = AudioPlayerHelper.getInstance();
                // The same tap toggles: stop if playing, otherwise load RecordString and play it.
                if (mAudioPlayManager.isPlaying()) {
                    mAudioPlayManager.stop();
                    SimpleUtils.setToast("播放停止");
                } else {
                    SimpleUtils.setToast("正在播放语音");
                    mAudioPlayManager.setSource(RecordString);
                    mAudioPlayManager.start();
                }
            }
        } else if (id == R.id.ExplainPublish_Submit) {
            // At least one of text, picture or clip is required; TextUtils.isEmpty treats null and
            // an empty string alike.
            if (TextUtils.isEmpty(mvpView.getExplainPublish_ConTentEditText().getText().toString()) &&
                    TextUtils.isEmpty(ImageString) &&
                    TextUtils.isEmpty(RecordString)) {
                SimpleUtils.setToast("图片、语音、内容不能同时为空");
                return;
            }
            //发布动态
            if (SimpleUtils.getUserMessageToken() == null || SimpleUtils.getUserMessageToken().equals("")) {
                // Reached with no token or an empty one; nothing is sent.
                SimpleUtils.setToast("暂未登录，无法发布");
                return;
            }

            // forumid 0, domain and note true go with every note. The check above uses the raw
            // text while content is trimmed, so text of only spaces passes the check and is sent
            // as an empty string.
            List<MultipartBody.Part> mPartList = new ArrayList<>();
            //用户身份
            mPartList.add(MultipartBody.Part.createFormData("token", SimpleUtils.getUserMessageToken()));
            mPartList.add(MultipartBody.Part.createFormData("forumid", "0"));
            mPartList.add(MultipartBody.Part.createFormData("domain", "shiti"));
            mPartList.add(MultipartBody.Part.createFormData("note", "true"));
            mPartList.add(MultipartBody.Part.createFormData("content", mvpView.getExplainPublish_ConTentEditText().getText().toString().trim()));
            if (RecordString != null) {
                File sound = new File(RecordString);
                RequestBody soundbody_avatar = RequestBody.create(MediaType.parse("application/octet-stream"), sound);
                // The clip is sent as application/octet-stream under the file field, named after
                // the file on disk.
                mPartList.add(MultipartBody.Part.createFormData("file", sound.getName(), soundbody_avatar));
            }
            if (ImageString != null) {
                File sound = new File(ImageString);
                RequestBody soundbody_avatar = RequestBody.create(MediaType.parse("image/*"), sound);
                mPartList.add(MultipartBody.Part.createFormData("imgfile", sound.getName(), soundbody_avatar));
            }
            mPartList.add(MultipartBody.Part.createFormData("Code", SimpleUtils.code));
            RetrofitServiceManager.addComment(mvpView.getActivityContext(), mPartList, new RequestObserver.RequestObserverNext<AllDataState<String>>() {
                @Override
                public void Next(AllDataState<String> data) {
                    // Only state 0 counts as success; any other state or an error leaves the
                    // screen open with the draft intact.
                    if (data.getState() == 0) {
                        SimpleUtils.setToast("提交成功");
                        mvpView.getThisActivity().finish();
                    }
                }

                @Override
                public void getDisposable(Disposable mDisposable) {

                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * Counts 60000 ms down in 1000 ms steps, matching the one-minute limit shown on press.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // 参数：1、倒计时总的时间 2、间隔时间 （ms）
            String s1 = String.valueOf((int) (millisUntilFinished / 1000));
            // Whole seconds come from integer division and are not padded: 59400 ms shows 0:59 and
            // 9400 ms shows 0:9.
            mvpView.getExplainPublish_Transcribe_Time().setText("0:" + s1);
        }

        // Ends a recording still held after 60 seconds by restoring the 80 dp size and stopping
        // the recorder.
        @Override
        public void onFinish() {
            //计时完毕时触发
            ViewGroup.LayoutParams Layout = mvpView.getExplainPublish_Transcribe_Image().getLayoutParams();
            Layout.width = SimpleUtils.dip2px(80);
            Layout.height = SimpleUtils.dip2px(80);
            mvpView.getExplainPublish_Transcribe_Image().setLayoutParams(Layout);
            mvpView.getExplainPublish_Transcribe_Time().setText("按下开始，抬起结束11");
            RecordManager.getInstance().stop();
        }
    };

    public void CountDownTimerStart() {
        countDownTimer.start();
    }


    private void getRecordingPermission() {

        // When the dialog returns a result, the clip block is shown and the string is kept as
        // RecordString.
        new VoiceDialog().show(new VoiceDialog.DialogVoiceListener() {
            @Override
            public void onResult(String result) {
                mvpView.getExplainPublish_layout2().setVisibility(View.VISIBLE);
                RecordString = result;
            }
        }, mvpView.getActivityContext());
    }

    //配置录音参数与回调
    private void LUYING() {

        //配置录音基本配置(以默认支持配置为例)
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setSampleRate(16000));
        // With the line above, sets 16000 Hz sampling and 8-bit PCM encoding on the shared
        // RecordManager config.
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_8BIT));
        //设置监听回调
        RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                // Only the finish state updates the screen: the clip block appears and the
                // recording panel hides.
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

        //获取录音结果的监听回调(录音文件)
        RecordManager.getInstance().setRecordResultListener(file -> RecordString = file.getAbsolutePath());
    }


    /**
     * Compresses before use; ImageString and the preview change only in onSuccess, so until it
     * runs any earlier picture stays.
     */
    public void saveBitmap(String mImagePath) {
        File file1 = new File(mImagePath);
        PictureSelectorManage.compressFile(mvpView.getActivityContext(), file1, new PictureSelectorManage.OnSingleCompressListener() {
            @Override
            public void onSuccess(File file) {
                mvpView.getExplainPublish_layout1().setVisibility(View.VISIBLE);
                GlideUtil.displayImage(mvpView.getThisActivity(), file.getAbsolutePath(), mvpView.getExplainPublish_layout1_ContentImage());
                ImageString = file.getAbsolutePath();
            }
        });

    }


}
