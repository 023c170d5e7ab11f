/*
 * Runs the video playback screen reached through ARouter, with type, vsid, gq and play_mode
 * injected from the route. It finds the screen's views, among them two player views, a download
 * panel, good/bad rating controls, tabs, a question list and an answer form with two image slots.
 * It exposes these and the route values through VideoListView so VideoListPresenter can drive
 * them. play_mode chooses which player the lifecycle callbacks serve: true resumes, stops and
 * destroys polyvPlayerView, while false calls setstuid and releases all Jzvd videos on destroy.
 * Rotation updates isHS, which decides whether back closes the screen or goes to the player's
 * fullscreen button.
 */
package com.lanrozo.z_course.VideoList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Custom.MyVideoView;
import com.lanrozo.z_common.PolyvPlayer.PolyvPlayerView;
import com.lanrozo.z_common.Util.AudioPlayerHelper;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.lanrozo.z_course.R;
import com.google.android.material.tabs.TabLayout;

import java.io.File;

@Route(path = "/Course/VideoListActivity")
public class VideoListActivity extends MvpActivity<VideoListPresenter> implements VideoListView {

    private TextView Include_Title_Text;
    private ImageView Include_Title_Close;
    private RelativeLayout rl_top;
    private ImageView Video_XiaZai;
    private RelativeLayout rlVideoBg;
    private MyVideoView Video_MyVideoView;
    private RecyclerView Video_RecyclerView;
    private RecyclerView Video_Recycler_XiaZai;
    private RelativeLayout Video_Download_layout;
    private RelativeLayout VideoGoodHint;
    private RelativeLayout Video_Good_layout;
    private ImageView Video_Good;
    private ImageView Video_Bad;
    private TextView Video_Good_Add;
    private TextView Video_Bad_Add;
    /**
     * Loaded once in getViews and handed to every caller of getVideo_Good_anim.
     */
    private Animation Video_Good_anim;
    private ImageView ivVideoGoodHint;
    private TextView Video_Download_Text;
    private TabLayout tab;
    private RecyclerView rvAskQuestions;
    private LinearLayout llBottom;
    private ImageView ExplainList_layout1_But;
    private ImageView ExplainList_layout2_But;
    private TextView ExplainList_Submit;
    private RelativeLayout ExplainList_layout2;
    private ImageView ExplainList_layout2_ContentImage;
    private ImageView ExplainList_layout2_DeleteImage;
    private EditText ExplainList_ConTentEditText;
    private RelativeLayout ExplainList_layout1;
    private ImageView ExplainList_layout1_ContentImage;
    private ImageView ExplainList_layout1_DeleteImage;
    private LinearLayout ll_attachment;
    SwipeRefreshLayout swfAskQuestions;
    PolyvPlayerView polyvPlayerView;
    ImageView ivAdView;
    /**
     * Filled by ARouter.inject from route extras matching the field names; any extra the caller
     * leaves out stays null.
     */
    @Autowired
    public String type, vsid, gq;
    /**
     * Stays true unless the route passes false; selects the player that onResume, onStop and
     * onDestroy manage.
     */
    @Autowired
    public boolean play_mode = true;
    /**
     * True in portrait and false in landscape; set only by onConfigurationChanged, so it starts
     * true and back closes the screen until a rotation to landscape happens.
     */
    private boolean isHS = true;
    private LinearLayout flowPlayLayout;
    private TextView flowPlayButton;
    private TextView cancelFlowPlayButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window background before the layout is set, so only the layout paints the
        // screen.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videolist_layout);
        // Injection runs before init so type, vsid, gq and play_mode already hold the route values
        // when the presenter reads them through the getters.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        // Views must be found before init, since the presenter reaches them through the getters,
        // which return these fields.
        getViews();
        mvpPresenter.init();

    }

    @Override
    protected VideoListPresenter createPresenter() {
        return new VideoListPresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Text = (TextView) findViewById(R.id.Include_Title_Text);
        Include_Title_Close = (ImageView) findViewById(R.id.Include_Title_Close);
        rl_top = findViewById(R.id.rl_top);
        Video_XiaZai = (ImageView) findViewById(R.id.Video_XiaZai);
        rlVideoBg = findViewById(R.id.rl_video_bg);
        Video_MyVideoView = (MyVideoView) findViewById(R.id.Video_MyVideoView);
        Video_RecyclerView = (RecyclerView) findViewById(R.id.Video_RecyclerView);
        Video_Recycler_XiaZai = (RecyclerView) findViewById(R.id.Video_Recycler_XiaZai);
        Video_Download_layout = (RelativeLayout) findViewById(R.id.Video_Download_layout);
        VideoGoodHint = findViewById(R.id.video_good_hint);
        ivVideoGoodHint = findViewById(R.id.iv_video_good_hint);
        Video_Good_layout = findViewById(R.id.video_good_bottom);
        Video_Good = findViewById(R.id.video_good);
        Video_Bad = findViewById(R.id.video_bad);
        Video_Good_Add = findViewById(R.id.video_good_add);
        Video_Bad_Add = findViewById(R.id.video_bad_add);
        // The rating animation is loaded here with the activity context rather than looked up as a
        // view.
        Video_Good_anim = AnimationUtils.loadAnimation(this, R.anim.video_good_anim);
        Video_Download_Text = (TextView) findViewById(R.id.Video_Download_Text);

        tab = findViewById(R.id.tab);
        rvAskQuestions = findViewById(R.id.rv_ask_questions);
        llBottom = findViewById(R.id.ll_bottom);

        // Answer form: two image buttons and a submit button, then for each of the two slots a
        // container, a content image and a delete icon.
        ExplainList_layout1_But = (ImageView) findViewById(R.id.ExplainList_layout1_But);
        ExplainList_layout2_But = (ImageView) findViewById(R.id.ExplainList_layout2_But);
        ExplainList_Submit = (TextView) findViewById(R.id.ExplainList_Submit);

        ExplainList_layout2 = (RelativeLayout) findViewById(R.id.ExplainList_layout2);
        ExplainList_layout2_ContentImage = (ImageView) findViewById(R.id.ExplainList_layout2_ContentImage);
        ExplainList_layout2_DeleteImage = (ImageView) findViewById(R.id.ExplainList_layout2_DeleteImage);

        ExplainList_ConTentEditText = (EditText) findViewById(R.id.ExplainList_ConTentEditText);

        ExplainList_layout1 = (RelativeLayout) findViewById(R.id.ExplainList_layout1);
        ExplainList_layout1_ContentImage = (ImageView) findViewById(R.id.ExplainList_layout1_ContentImage);
        ExplainList_layout1_DeleteImage = (ImageView) findViewById(R.id.ExplainList_layout1_DeleteImage);
        ll_attachment = findViewById(R.id.ll_attachment);
        swfAskQuestions = findViewById(R.id.swf_ask_questions);
        polyvPlayerView = findViewById(R.id.polyv_player_view);
        ivAdView = findViewById(R.id.iv_ad_view);
    }

    /**
     * The route getters return the injected values unchanged, null included.
     */
    @Override
    public String gettype() {
        return type;
    }

    @Override
    public String getvsid() {
        return vsid;
    }

    @Override
    public String getgq() {
        return gq;
    }

    @Override
    public boolean getPlayMode() {
        return play_mode;
    }

    @Override
    public RelativeLayout getRlVideoBg() {
        return rlVideoBg;
    }

    @Override
    public MyVideoView getVideo_MyVideoView() {
        return Video_MyVideoView;
    }

    @Override
    public RecyclerView getVideo_RecyclerView() {
        return Video_RecyclerView;
    }


    @Override
    public ImageView getVideo_XiaZai() {
        return Video_XiaZai;
    }

    @Override
    public RecyclerView getVideo_Recycler_XiaZai() {
        return Video_Recycler_XiaZai;
    }

    @Override
    public RelativeLayout getVideo_Download_layout() {
        return Video_Download_layout;
    }

    @Override
    public TextView getVideo_Download_Text() {
        return Video_Download_Text;
    }

    @Override
    public RelativeLayout getVideoGoodHint() {
        return VideoGoodHint;
    }

    @Override
    public ImageView getIvVideoGoodHint() {
        return ivVideoGoodHint;
    }

    @Override
    public RelativeLayout getVideo_Good_layout() {
        return Video_Good_layout;
    }

    @Override
    public ImageView getVideo_good() {
        return Video_Good;
    }

    @Override
    public ImageView getVideo_bad() {
        return Video_Bad;
    }

    @Override
    public TextView getVideo_good_add() {
        return Video_Good_Add;
    }

    @Override
    public TextView getVideo_bad_add() {
        return Video_Bad_Add;
    }

    @Override
    public Animation getVideo_Good_anim() {
        return Video_Good_anim;
    }

    @Override
    public TabLayout getTab() {
        return tab;
    }

    @Override
    public LinearLayout getLLBottom() {
        return llBottom;
    }

    @Override
    public RecyclerView getRvAskQuestions() {
        return rvAskQuestions;
    }

    @Override
    public EditText getExplainList_ConTentEditText() {
        return ExplainList_ConTentEditText;
    }

    @Override
    public RelativeLayout getExplainList_layout1() {
        return ExplainList_layout1;
    }

    @Override
    public ImageView getExplainList_layout1_ContentImage() {
        return ExplainList_layout1_ContentImage;
    }

    @Override
    public ImageView getExplainList_layout1_DeleteImage() {
        return ExplainList_layout1_DeleteImage;
    }

    @Override
    public ImageView getExplainList_layout1_But() {
        return ExplainList_layout1_But;
    }

    @Override
    public RelativeLayout getExplainList_layout2() {
        return ExplainList_layout2;
    }

    @Override
    public ImageView getExplainList_layout2_ContentImage() {
        return ExplainList_layout2_ContentImage;
    }

    @Override
    public ImageView getExplainList_layout2_DeleteImage() {
        return ExplainList_layout2_DeleteImage;
    }

    @Override
    public ImageView getExplainList_layout2_But() {
        return ExplainList_layout2_But;
    }

    @Override
    public TextView getExplainList_Submit() {
        return ExplainList_Submit;
    }

    @Override
    public LinearLayout ll_attachment() {
        return ll_attachment;
    }

    @Override
    public SwipeRefreshLayout swfAskQuestions() {
        return swfAskQuestions;
    }

    @Override
    public PolyvPlayerView polyvPlayerView() {
        return polyvPlayerView;
    }

    @Override
    public LinearLayout flowPlayLayout() {
        return flowPlayLayout;
    }

    @Override
    public TextView flowPlayButton() {
        return flowPlayButton;
    }

    @Override
    public TextView cancelFlowPlayButton() {
        return cancelFlowPlayButton;
    }

    @Override
    public void onBackPressed() {
        // Back is handled in three steps: a visible download panel is only hidden; otherwise, in
        // portrait, Jzvd.backPress runs and the screen closes; in landscape neither happens.
        if (getVideo_Download_layout().getVisibility() == View.VISIBLE) {
            getVideo_Download_layout().setVisibility(View.GONE);
        } else if (isHS) {
            // Lets the Jzvd player handle back first, then the normal back closes the activity.
            Jzvd.backPress();
            super.onBackPressed();
        } else {

            // Simulates a tap on the player's fullscreen button instead of closing, so a back
            // press in landscape stays on this screen.
            getVideo_MyVideoView().fullscreenButton.callOnClick();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Example: turning to landscape shows the player's title, hides rl_top and sets isHS
        // false; any other orientation, portrait included, reverses all three.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            Video_MyVideoView.titleTextView.setVisibility(View.VISIBLE);
            isHS = false;
            rl_top.setVisibility(View.GONE);
        } else {
            Video_MyVideoView.titleTextView.setVisibility(View.GONE);
            isHS = true;
            rl_top.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public TextView getInclude_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public ImageView getInclude_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public ImageView getIvAdView() {
        return ivAdView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception is swallowed; if goOnPlayOnResume throws, polyvPlayerView.resume is
        // skipped for this resume.
        try {
            MyVideoView.goOnPlayOnResume();
            // Only the polyv player is resumed here, and only when play_mode is true.
            if (getPlayMode()) {
                polyvPlayerView.resume();
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs in both play modes, with any exception ignored.
        try {
            MyVideoView.goOnPlayOnPause();
        } catch (Exception e) {
        }

    }

    @Override
    protected void onDestroy() {
        // play_mode true destroys polyvPlayerView; false calls the presenter's setstuid before
        // releasing every Jzvd video.
        if (getPlayMode()) {
            polyvPlayerView.destroy();
        } else {
            mvpPresenter.setstuid();
            Jzvd.releaseAllVideos();
        }
        // In both modes the shared audio player and the presenter's good-hint timer are shut down
        // before super.onDestroy, so neither outlives the activity.
        AudioPlayerHelper.getInstance().destroy();
        mvpPresenter.cancalGoodHintTimer();
        super.onDestroy();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the polyv player is stopped; in the other mode nothing here stops playback.
        if (getPlayMode()) {
            polyvPlayerView.stop();
        }
    }

    /**
     * Results are only forwarded to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Takes an image file path, compresses it with PictureSelectorManage, and on success shows the
     * first image slot with the compressed file loaded by Glide.
     */
    public void saveBitmap(String bm) {
        File file = new File(bm);
        PictureSelectorManage.compressFile(getActivityContext(), file, new PictureSelectorManage.OnSingleCompressListener() {
            @Override
            public void onSuccess(File _file) {
                getExplainList_layout1().setVisibility(View.VISIBLE);
                GlideUtil.displayImage(getThisActivity(), _file.getAbsolutePath(), getExplainList_layout1_ContentImage());
                // The presenter keeps only the latest compressed path; a second call overwrites it
                // and always fills slot one.
                mvpPresenter.ImageString = _file.getAbsolutePath();
            }
        });

    }

    /**
     * Both context getters return this activity.
     */
    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }
}
