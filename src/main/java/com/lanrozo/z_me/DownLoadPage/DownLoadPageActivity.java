/*
 * Hosts the cached-videos screen, reached through ARouter at "/Me/DownLoadPageActivity". onCreate
 * inflates downloadpage_layout, attaches itself to DownLoadPagePresenter and looks up the four
 * widgets. It then calls init, which sets the title, the close action and the list. The player is
 * the one resource this class releases itself, in onDestroy.
 */
package com.lanrozo.z_me.DownLoadPage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.PolyvPlayer.PolyvPlayerView;
import com.lanrozo.z_me.R;

/**
 * 缓存视频: the player on top, the saved videos under it. It only owns the views; the presenter fills them in init().
 */
@Route(path = "/Me/DownLoadPageActivity")
public class DownLoadPageActivity extends MvpActivity<DownLoadPagePresenter> implements DownLoadPageView {
    private ImageView Include_Title_Close;
    private TextView Include_Title_Text;
    /**
     * Found under the id DownLoadPage_Player. It is the only widget with a teardown step.
     */
    private PolyvPlayerView polyvPlayerView;
    private RecyclerView DownLoadPage_Recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloadpage_layout);
        mvpPresenter.attachView(this);
        getViews();
        // init comes after getViews because the presenter builds the list and click handler
        // through the getters.
        mvpPresenter.init();
    }

    @Override
    protected void onDestroy() {
        // The player is destroyed first, while the activity is still intact. The field is set by
        // then because onCreate always calls getViews.
        polyvPlayerView.destroy();
        super.onDestroy();
    }

    @Override
    protected DownLoadPagePresenter createPresenter() {
        return new DownLoadPagePresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        polyvPlayerView = findViewById(R.id.DownLoadPage_Player);
        DownLoadPage_Recycler = findViewById(R.id.DownLoadPage_Recycler);
    }

    @Override
    public ImageView Include_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public TextView Include_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public PolyvPlayerView polyvPlayerView() {
        return polyvPlayerView;
    }

    @Override
    public RecyclerView DownLoadPage_Recycler() {
        return DownLoadPage_Recycler;
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }
}
