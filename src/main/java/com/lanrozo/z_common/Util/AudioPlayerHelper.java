/*
 * A new setSource always stops the previous sound first, so only one MediaPlayer exists at a time.
 * start sets the playing flag, starts the icon animation and begins preparing; the prepared
 * listener plays only if the flag is still set and the player is still the current one.
 * Completion, errors and destroy all go through stop, which clears the flag, puts the icon on its
 * last frame, forgets the view and releases the player.
 */
package com.lanrozo.z_common.Util;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * 语音播放（全应用共用一个 MediaPlayer）。
 * setSource 设置音频地址（网络地址或本地路径），start 异步准备后播放；播放结束、stop、destroy 都会释放播放器。
 * isPlaying 从 start 起到播放结束为止都为 true（包括准备中），所以准备中再点一次也是停止。
 */
public class AudioPlayerHelper {

    private static AudioPlayerHelper instance;

    private MediaPlayer mediaPlayer;
    private boolean playing = false;

    // 带图标的播放：图标按帧轮换
    private ImageView animView;
    private int[] animFrames;
    private int animIndex = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper every 300 ms. animIndex modulo the frame count cycles the frames, so
     * with 3 frames the icon shows 0, 1, 2, 0 and so on until stop removes the callback.
     */
    private final Runnable animRunnable = new Runnable() {
        @Override
        public void run() {
            if (animView == null || animFrames == null || animFrames.length == 0) {
                return;
            }
            animView.setImageResource(animFrames[animIndex % animFrames.length]);
            animIndex++;
            handler.postDelayed(this, 300);
        }
    };

    private AudioPlayerHelper() {
    }

    public static synchronized AudioPlayerHelper getInstance() {
        if (instance == null) {
            instance = new AudioPlayerHelper();
        }
        return instance;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * 设置音频，之前的播放先停止并释放。地址无法使用时给出提示，之后的 start 不做任何事。
     */
    public void setSource(String path) {
        stop();
        // An empty path leaves mediaPlayer null after stop, so a later start returns at once.
        if (path == null || path.isEmpty()) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        try {
            player.setDataSource(path);
        } catch (Exception e) {
            SimpleUtils.setLog("AudioPlayerHelper: " + e);
            player.release();
            SimpleUtils.setToast("语音无法播放");
            return;
        }
        player.setOnPreparedListener(mp -> {
            // Skips starting when stop ran or a newer setSource replaced this player before
            // preparation finished.
            if (playing && mp == mediaPlayer) {
                mp.start();
            }
        });
        player.setOnCompletionListener(mp -> stop());
        player.setOnErrorListener((mp, what, extra) -> {
            stop();
            SimpleUtils.setToast("语音播放失败");
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        mediaPlayer = player;
    }

    /**
     * 设置音频并立即播放，播放时 imageView 按 frames 轮换图标，停止后回到最后一帧。
     */
    public void setSource(String path, ImageView imageView, int[] frames) {
        // setSource(path) runs stop, which clears animView and animFrames, so the new view and
        // frames must be assigned after it.
        setSource(path);
        animView = imageView;
        animFrames = frames;
        start();
    }

    public void start() {
        if (mediaPlayer == null) {
            return;
        }
        playing = true;
        animIndex = 0;
        // Removing before posting keeps a single animation loop when start is called twice.
        handler.removeCallbacks(animRunnable);
        handler.post(animRunnable);
        try {
            // prepareAsync throws IllegalStateException on a player that is already preparing or
            // prepared, for example after a second start with no new setSource. stop then releases
            // that player.
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            SimpleUtils.setLog("AudioPlayerHelper: " + e);
            stop();
        }
    }

    public void stop() {
        playing = false;
        handler.removeCallbacks(animRunnable);
        if (animView != null && animFrames != null && animFrames.length > 0) {
            animView.setImageResource(animFrames[animFrames.length - 1]);
        }
        // Dropping the view reference keeps a later stop or animation tick from touching an icon
        // that belonged to an earlier playback.
        animView = null;
        animFrames = null;
        release();
    }

    /**
     * 页面关闭时调用：停止并释放播放器。
     */
    public void destroy() {
        stop();
    }

    private void release() {
        if (mediaPlayer != null) {
            // The field is cleared first, so any later call sees no player: start returns, and
            // release does nothing further for this object.
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            try {
                // isPlaying and stop can throw IllegalStateException in some player states, such
                // as after an error. That exception is ignored so that release still runs.
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (IllegalStateException ignored) {
            }
            player.release();
        }
    }
}
