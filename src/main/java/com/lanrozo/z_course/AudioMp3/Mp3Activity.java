/*
 * Shows the audio player screen, opened through the ARouter path "/Course/Mp3Activity", in an MVP
 * setup. onCreate inflates the layout, injects router values, attaches Mp3Presenter, starts
 * StarrySky, binds every widget and only then calls the presenter's init. As Mp3View, the activity
 * exposes its widgets and three fields to the presenter. Apart from back and destroy handling, it
 * holds no playback logic. A static PlayBean is created lazily and shared through getPlayBean.
 * Back first closes the download panel; if the panel is hidden, back stops the music.
 */
package com.lanrozo.z_course.AudioMp3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_course.Model.PlayBean;
import com.lanrozo.z_course.R;
import com.lzx.starrysky.StarrySky;

@Route(path = "/Course/Mp3Activity")
public class Mp3Activity extends MvpActivity<Mp3Presenter> implements Mp3View {
    private TextView Include_Title_Text;
    private ImageView Include_Title_Close;
    private TextView AudioMp3_Title;
    private ImageView AudioMp3_XiaZai;
    private ImageView AudioMp3_BGImageView;
    private TextView AudioMp3_Time;
    private ImageView AudioMp3_Play;
    private SeekBar AudioMp3_Progress;
    private TextView AudioMp3_Speed;

    private LinearLayout AudioMp3_SpeedLayout;
    private TextView AudioMp3_Speed1;
    private TextView AudioMp3_Speed2;
    private TextView AudioMp3_Speed3;
    private TextView AudioMp3_Speed4;
    private TextView AudioMp3_Speed5;
    private TextView AudioMp3_Speed6;
    private RecyclerView AudioMp3_RecyclerView;
    private TextView AudioMp3_Prompt;
    private RecyclerView Video_Recycler_XiaZai;
    private RelativeLayout Video_Download_layout;
    private TextView Video_Download_Text;

    /**
     * Public so other code can set them. They are read back through getAduioId, getType11 and
     * getisDown, and an int left unset reads as 0.
     */
    public int AduioId;
    public int type;
    public  boolean isDown=false;

    private static boolean isPlaying;
    /**
     * Static, so one instance is shared by every Mp3Activity and outlives a finished activity.
     */
    private static PlayBean playBean;

    @Override
    protected Mp3Presenter createPresenter() {
        return new Mp3Presenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //取消绘制窗口背景设置
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audiomp3_layout);
        ARouter.getInstance().inject(this);
        // Attached before init, so the presenter has its view when it starts.
        mvpPresenter.attachView(this);
        // 初始化播放器
        StarrySky.init(this.getApplication());
        // Must run before mvpPresenter.init(). Every getter returns a field set here, so any
        // getter called during init would return null if the order were swapped.
        getViews();
        // 初始化
        mvpPresenter.init();
        super.addActivity(this);
    }

    @Override
    public void getViews() {
        AudioMp3_Title = findViewById(R.id.AudioMp3_Title);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        AudioMp3_XiaZai = findViewById(R.id.AudioMp3_XiaZai);
        AudioMp3_BGImageView = findViewById(R.id.AudioMp3_BGImageView);
        AudioMp3_Time = findViewById(R.id.AudioMp3_Time);
        AudioMp3_Play = findViewById(R.id.AudioMp3_Play);
        AudioMp3_Progress = findViewById(R.id.AudioMp3_Progress);
        AudioMp3_Speed = findViewById(R.id.AudioMp3_Speed);
        AudioMp3_SpeedLayout = findViewById(R.id.AudioMp3_SpeedLayout);
        AudioMp3_Speed1 = findViewById(R.id.AudioMp3_Speed1);
        AudioMp3_Speed2 = findViewById(R.id.AudioMp3_Speed2);
        AudioMp3_Speed3 = findViewById(R.id.AudioMp3_Speed3);
        AudioMp3_Speed4 = findViewById(R.id.AudioMp3_Speed4);
        AudioMp3_Speed5 = findViewById(R.id.AudioMp3_Speed5);
        AudioMp3_Speed6 = findViewById(R.id.AudioMp3_Speed6);
        AudioMp3_RecyclerView = findViewById(R.id.AudioMp3_RecyclerView);
        Video_Download_layout = findViewById(R.id.Video_Download_layout);
        Video_Recycler_XiaZai = findViewById(R.id.Video_Recycler_XiaZai);
        Video_Download_Text = findViewById(R.id.Video_Download_Text);
        AudioMp3_Prompt = findViewById(R.id.AudioMp3_Prompt);
    }
    // 懒加载共享的播放信息
    public static PlayBean getPlayBean() {
        if (playBean == null) {
            playBean = new PlayBean();
        }
        SimpleUtils.setLog("url is :"+playBean.getUrl());
        return playBean;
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
    public TextView getAudioMp3_Title() {
        return AudioMp3_Title;
    }

    @Override
    public ImageView getAudioMp3_XiaZai() {
        return AudioMp3_XiaZai;
    }

    @Override
    public ImageView getAudioMp3_BGImageView() {
        return AudioMp3_BGImageView;
    }

    @Override
    public TextView getAudioMp3_Time() {
        return AudioMp3_Time;
    }

    @Override
    public ImageView getAudioMp3_Play() {
        return AudioMp3_Play;
    }

    @Override
    public SeekBar getAudioMp3_Progress() {
        return AudioMp3_Progress;
    }

    @Override
    public TextView getAudioMp3_Speed() {
        return AudioMp3_Speed;
    }

    @Override
    public LinearLayout getAudioMp3_SpeedLayout() {
        return AudioMp3_SpeedLayout;
    }

    @Override
    public TextView getAudioMp3_Speed1() {
        return AudioMp3_Speed1;
    }

    @Override
    public TextView getAudioMp3_Speed2() {
        return AudioMp3_Speed2;
    }

    @Override
    public TextView getAudioMp3_Speed3() {
        return AudioMp3_Speed3;
    }

    @Override
    public TextView getAudioMp3_Speed4() {
        return AudioMp3_Speed4;
    }

    @Override
    public TextView getAudioMp3_Speed5() {
        return AudioMp3_Speed5;
    }

    @Override
    public TextView getAudioMp3_Speed6() {
        return AudioMp3_Speed6;
    }

    @Override
    public RecyclerView getAudioMp3_RecyclerView() {
        return AudioMp3_RecyclerView;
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
    public TextView getAudioMp3_Prompt() {
        return AudioMp3_Prompt;
    }

    @Override
    public int getAduioId() {
        return AduioId;
    }

    /**
     * Returns the field type; the interface names this getter getType11.
     */
    @Override
    public int getType11() {
        return type;
    }
    @Override
    public boolean getisDown() {
        return isDown;
    }
    /**
     * Back takes two presses when the download panel is open. The first only hides the panel, and
     * the second stops playback and leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (getVideo_Download_layout().getVisibility() == View.VISIBLE) {
            getVideo_Download_layout().setVisibility(View.GONE);
        } else {
            // Stops the music and clears the listeners before finishing, so playback and callbacks
            // stop with this screen. onDestroy in this class does neither.
            StarrySky.with().stopMusic();
            StarrySky.with().clearPlayerEventListener();
            super.onBackPressed();
        }
    }
    @Override
    protected void onDestroy() {
        // Calls setstuid on the presenter and removes its progress task before super.onDestroy,
        // while the presenter and its timer are still reachable.
        mvpPresenter.setstuid();
        mvpPresenter.mTimerTask.removeUpdateProgressTask();
        super.onDestroy();
    }

    /**
     * Both context getters return this activity, giving the presenter a Context and an Activity.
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
