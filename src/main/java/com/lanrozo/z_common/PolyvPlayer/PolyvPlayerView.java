// Stands in for the Polyv player view (a video SDK device part not available here).
package com.lanrozo.z_common.PolyvPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 保利威点播播放器视图的替身：只记住传入的 vid，不播放、不显示内容。
 */
public class PolyvPlayerView extends FrameLayout {

    /**
     * 点击开始播放的回调
     */
    public interface StartPlayCallback {
        void onClickStart();
    }

    private String vid;
    private StartPlayCallback startPlayCallback;
    private boolean hideFullscreenBtn;

    public PolyvPlayerView(Context context) {
        super(context);
    }

    public PolyvPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyvPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the id last stored by setVid or changeVid, or null if neither has been called.
     */
    public String getCurrentVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * 切换视频
     */
    public void changeVid(String vid, boolean isMustFromLocal, boolean startNow) {
        // Only the vid is kept. isMustFromLocal and startNow have no effect here, and
        // getCurrentVid returns the new id right away.
        this.vid = vid;
    }

    public void hideFullscreenBtn(boolean hide) {
        this.hideFullscreenBtn = hide;
    }

    public void setStartPlayCallback(StartPlayCallback startPlayCallback) {
        this.startPlayCallback = startPlayCallback;
    }

    /**
     * resume, stop and stopAll leave vid and the callback as they are.
     */
    public void resume() {
    }

    public void stop() {
    }

    public void stopAll() {
    }

    /**
     * Drops the reference to the caller's listener. vid stays set, so getCurrentVid still returns
     * the last id.
     */
    public void destroy() {
        startPlayCallback = null;
    }
}
