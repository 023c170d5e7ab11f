/*
 * Drives the voice and image attachments of the comment component by registering itself as the
 * click listener on their widgets and branching on the clicked view id. The view's text views hold
 * the attachment state. Each one stores a file path, which is set after image compression or a
 * finished voice dialog and cleared by the matching delete button. Playback and preview read those
 * paths back, so a cleared path turns a play tap into a no-op. init must run after the fragment
 * has looked up its widgets.
 */
package com.lanrozo.z_comments.Comments;

import android.media.AudioFormat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_comments.R;
import com.lanrozo.z_common.Custom.AudioRecorder.RecordManager;
import com.lanrozo.z_common.Custom.AudioRecorder.recorder.RecordHelper;
import com.lanrozo.z_common.Custom.AudioRecorder.recorder.RecordStateListener;
import com.lanrozo.z_common.Custom.Dialog.VoiceDialog;
import com.lanrozo.z_common.Util.AudioPlayerHelper;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommentsPresenter extends BasePresenter<CommentsView> implements View.OnClickListener {

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        click();
    }

    private void click() {
        // One listener serves every widget and onClick tells them apart by view id, so a widget
        // added here also needs a branch there.
        mvpView.Comments_photograph().setOnClickListener(this);
        mvpView.Comments_Voice().setOnClickListener(this);

        mvpView.Comments_content_delete().setOnClickListener(this);
        mvpView.Comments_recording_delete().setOnClickListener(this);

        mvpView.Comments_recording().setOnClickListener(this);

        mvpView.Comments_recording().setOnClickListener(this);

        mvpView.Comments_content().setOnClickListener(this);
    }


    // 配置录音参数与回调
    private void LUYING(){
        // Each change reads the current config from the singleton, alters one value and writes it
        // back: first a 16000 sample rate, then 8-bit PCM encoding.
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setSampleRate(16000));
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_8BIT));

        RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                // Only the FINISH state is handled; other states are ignored.
                if (state == RecordHelper.RecordState.FINISH) {
                    mvpView.Comments_Recording_layout().setVisibility(View.VISIBLE);
                    Toast.makeText(mvpView.getThisActivity(),"录音完成",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(String error) {
                Toast.makeText(mvpView.getThisActivity(),""+error,Toast.LENGTH_SHORT).show();
            }
        });
        // 录音读取回调
        RecordManager.getInstance().setRecordResultListener(result -> mvpView.Comments_recording_text().setText(result.getAbsolutePath()));
    }

    @Override
    public void onClick(View v) {
        int ves = v.getId();
        if (ves == R.id.Comments_photograph) {
            // 普通 单个图片
            PictureSelectorManage.create(mvpView.getThisFragment(), null, 1, new OnResultCallbackListener() {
                @Override
                public void onResult(ArrayList result) {
                    // A null or empty result changes nothing. Only the first entry is used,
                    // matching the single-image request.
                    if (null != result && result.size() > 0) {
                        LocalMedia media = (LocalMedia)result.get(0);
                        // The entry's real path is what saveBitmap compresses.
                        String images = media.getRealPath();
                        saveBitmap(images);
                    }
                }

                @Override
                public void onCancel() {
                    // 取消
                }
            });
        } else if (ves == R.id.Comments_content_delete) {

            mvpView.Comments_content_text().setText(null);
            // INVISIBLE rather than GONE keeps the row's space in the layout.
            mvpView.Comments_Content_layout().setVisibility(View.INVISIBLE);

        } else if (ves == R.id.Comments_recording_delete) {

            mvpView.Comments_recording_text().setText(null);
            mvpView.Comments_Recording_layout().setVisibility(View.INVISIBLE);

        } else if (ves == R.id.Comments_Voice) {

            getRecordingPermission();

        } else if (ves == R.id.Comments_recording) { // 语音数据

            // Playback runs only when a path is present. After a delete the text is empty, so taps
            // here do nothing.
            if (mvpView.Comments_recording_text().getText() != null && !mvpView.Comments_recording_text().getText().toString().equals("")) {
                AudioPlayerHelper mp3Player = AudioPlayerHelper.getInstance();
                // Toggles playback. When nothing is playing, the tap sets the stored path as the
                // source and starts it; when a clip is playing, the same tap stops it. Successive
                // taps therefore alternate start, stop, start.
                boolean isPlay = !mp3Player.isPlaying();
                if (isPlay) {
                    SimpleUtils.setToast("正在播放语音");
                    mp3Player.setSource(mvpView.Comments_recording_text().getText().toString());
                    mp3Player.start();
                } else {
                    mp3Player.stop();
                    SimpleUtils.setToast("播放停止");
                }
            }
        } else if (ves == R.id.Comments_content) { // 预览图片

            // The preview opens only when the image view carries a tag; without one the tap is
            // ignored.
            if(mvpView.Comments_content().getTag()==null){
                return;
            }

            // The preview takes a list and a start index. Here it gets a one-item list holding the
            // stored path, shown from index 0.
            List<String> images = new ArrayList<>();
            images.add(mvpView.Comments_content_text().getText().toString());
            PictureSelectorManage.externalPreviewPaths(mvpView.getActivityContext(), 0, images);

        }
    }

    // 弹出录音对话框
    private void getRecordingPermission() {

        VoiceDialog voiceDialog = new VoiceDialog();
        voiceDialog.show(new VoiceDialog.DialogVoiceListener() {
            @Override
            public void onResult(String data) {
                // An empty result leaves the previous recording path and the row's visibility
                // untouched.
                if (!TextUtils.isEmpty(data)) {
                    mvpView.Comments_Recording_layout().setVisibility(View.VISIBLE);
                    mvpView.Comments_recording_text().setText(data);
                }
            }
        }, mvpView.getActivityContext());
    }

    /**
     * 压缩并显示所选图片
     *
     * @param images
     */
    public void saveBitmap(String images) {
        File file = new File(images);
        // Compression completes through a callback, and only the success callback touches the
        // view.
        PictureSelectorManage.compressFile(mvpView.getActivityContext(), file, new PictureSelectorManage.OnSingleCompressListener() {
            @Override
            public void onSuccess(File file) {
                // The compressed file, not the picked original, is displayed and its path stored,
                // so the preview branch later shows the compressed copy.
                mvpView.Comments_Content_layout().setVisibility(View.VISIBLE);
                GlideUtil.displayImage(mvpView.getThisActivity(), file.getAbsolutePath(), mvpView.Comments_content());
                mvpView.Comments_content_text().setText(file.getAbsolutePath());
            }
        });
    }

}
