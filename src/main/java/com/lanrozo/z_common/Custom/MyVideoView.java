// Stands in for the JZVD-based video view (video playback is a device part not available here): it keeps the state, plays nothing.
package com.lanrozo.z_common.Custom;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrozo.z_common.R;

import java.lang.ref.WeakReference;

/**
 * 视频播放器的替身：记住地址、标题、播放状态和进度，播放键切换播放/暂停，全屏键切换横竖屏。
 * 状态值与回调 startVideo(state) 一致：3 为播放中。
 */
public class MyVideoView extends FrameLayout {

    /**
     * The numbers skip 2 and 4. Callers receive these exact values through
     * VideoCallBack.startVideo.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_AUTO_COMPLETE = 6;

    /**
     * 播放状态回调
     */
    public interface VideoCallBack {
        void startVideo(int state);

        void startComplete();
    }

    /**
     * 正在使用的播放器（onResume/onPause 时继续或暂停它）
     */
    private static WeakReference<MyVideoView> current = new WeakReference<>(null);

    public TextView titleTextView;
    public ImageView startButton;
    public ImageView fullscreenButton;
    /**
     * 倍速按钮与倍速选择层
     */
    public View MyVideo_BeiSu;
    public View Video_BeiSu_layout;

    /**
     * Stays null until setUp or changeUrl is called. While it is null, startVideo does nothing.
     */
    private String url;
    private int state = STATE_NORMAL;
    private long seekTo;
    private int progress;
    private long position;
    private long duration;
    private boolean fullscreen;
    private VideoCallBack videoCallBack;

    public MyVideoView(Context context) {
        this(context, null);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.z_common_my_video_view, this, true);
        titleTextView = findViewById(R.id.title);
        startButton = findViewById(R.id.start);
        fullscreenButton = findViewById(R.id.fullscreen);
        MyVideo_BeiSu = findViewById(R.id.MyVideo_BeiSu);
        Video_BeiSu_layout = findViewById(R.id.Video_BeiSu_layout);
        // Only the playing state leads to pause. Every other state goes through startVideo:
        // normal, preparing, paused and completed.
        startButton.setOnClickListener(v -> {
            if (state == STATE_PLAYING) {
                setState(STATE_PAUSE);
            } else {
                startVideo();
            }
        });
        // The flag flips on every tap. Orientation changes only when the context is an Activity;
        // otherwise the flag still toggles but the screen does not rotate.
        fullscreenButton.setOnClickListener(v -> {
            fullscreen = !fullscreen;
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).setRequestedOrientation(fullscreen
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    /**
     * Resets the start offset to 0 and returns to STATE_NORMAL, which reports state 0 to any
     * callback already set.
     */
    public void setUp(String url, String title) {
        this.url = url;
        this.seekTo = 0;
        titleTextView.setText(title);
        setState(STATE_NORMAL);
    }

    /**
     * 换一个地址，从 seekToInAdvance 毫秒处开始
     */
    public void changeUrl(String url, String title, long seekToInAdvance) {
        this.url = url;
        this.seekTo = seekToInAdvance;
        titleTextView.setText(title);
        setState(STATE_PREPARING);
    }

    /**
     * Registers this view as the static current one, so the lifecycle helpers below act on the
     * most recently started view. The weak reference lets a discarded view be garbage-collected.
     */
    public void startVideo() {
        if (url == null) {
            return;
        }
        current = new WeakReference<>(this);
        setState(STATE_PLAYING);
    }

    /**
     * 播放到结尾（设备的播放器在视频放完时调用）
     */
    public void onStateAutoComplete() {
        setState(STATE_AUTO_COMPLETE);
        if (videoCallBack != null) {
            videoCallBack.startComplete();
        }
    }

    /**
     * Only stores the values; this does not change the state or the controls.
     */
    public void onProgress(int progress, long position, long duration) {
        this.progress = progress;
        this.position = position;
        this.duration = duration;
    }

    /**
     * 播放中隐藏控制条
     */
    public void changeUiToPlayingClear() {
        startButton.setVisibility(View.INVISIBLE);
        fullscreenButton.setVisibility(View.INVISIBLE);
    }

    public void setVideoCallBack(VideoCallBack videoCallBack) {
        this.videoCallBack = videoCallBack;
    }

    /**
     * Only a paused view resumes. A view in the normal or completed state stays as it is.
     */
    public static void goOnPlayOnResume() {
        MyVideoView v = current.get();
        if (v != null && v.state == STATE_PAUSE) {
            v.setState(STATE_PLAYING);
        }
    }

    /**
     * Pauses both playing and preparing views. Paused, normal and completed views are left
     * unchanged.
     */
    public static void goOnPlayOnPause() {
        MyVideoView v = current.get();
        if (v != null && (v.state == STATE_PLAYING || v.state == STATE_PREPARING)) {
            v.setState(STATE_PAUSE);
        }
    }

    public String getUrl() {
        return url;
    }

    public int getState() {
        return state;
    }

    /**
     * Both button updates happen before the callback, so the callback sees the controls for the
     * new state. For example, setState(5) shows the play icon and reports 5.
     */
    private void setState(int state) {
        this.state = state;
        startButton.setImageResource(state == STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (state == STATE_PLAYING) {
            startButton.setVisibility(View.VISIBLE);
            fullscreenButton.setVisibility(View.VISIBLE);
        }
        if (videoCallBack != null && state != STATE_AUTO_COMPLETE) {
            videoCallBack.startVideo(state);
        }
    }
}
