/*
 * Plays one video in a JzvdStd view, taking its URL from a route parameter, and shows a back
 * button that closes the activity. Back presses go to the player before the activity, and pausing
 * releases all Jzvd videos.
 */
package com.lanrozo.z_common.JzvdPlayer;

import android.os.Bundle;
import android.view.View;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_common.R;

/**
 * Jzvd视频播放
 */
@Route(path = "/JzvdPlayer/JzvdPlayer")
public class JzvdPlayer extends BaseActivity {

    public String videoUrl;
    private JzvdStd videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        hiddenBar();
        setContentView(R.layout.jzvd_player_activity);
        // This must run before setUp below, because it is what fills videoUrl from the Intent
        // extras.
        ARouter.getInstance().inject(this);//注入路由参数
        videoPlayer = findViewById(R.id.videoplayer);
        videoPlayer.setUp(videoUrl, "", 0);
        videoPlayer.startVideo();
        videoPlayer.backButton.setVisibility(View.VISIBLE);
        videoPlayer.backButton.setOnClickListener(view -> {
            JzvdPlayer.this.finish();
        });
    }

    @Override
    public void onBackPressed() {
        // A true result means the player consumed the press, so the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

}
