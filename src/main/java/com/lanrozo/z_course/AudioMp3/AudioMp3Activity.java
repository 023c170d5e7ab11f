/*
 * Hosts the audio screen opened through the route /Course/AudioMp3Activity. The activity holds
 * widgets and launch parameters and hands control to an AudioMp3Presenter through attachView and
 * init. onCreate inflates the layout, injects the AduioId, type and isDown extras, attaches
 * itself, looks up each widget and then calls init. The AudioMp3View getters return the fields
 * filled by getViews and by injection, so they give null or defaults before those steps run. Back
 * presses and destruction are also forwarded to the presenter.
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_course.R;

@Route(path = "/Course/AudioMp3Activity")
public class AudioMp3Activity extends MvpActivity<AudioMp3Presenter> implements AudioMp3View{
    private TextView AudioMp3_Title;//标题栏
    private ImageView Include_Title_Close;//关闭页面
    private TextView Include_Title_Text;//标题栏文字

    private ImageView AudioMp3_XiaZai;//下载
    private ImageView AudioMp3_BGImageView;//背景图片
    private TextView AudioMp3_Time;//当前播放时间
    private ImageView AudioMp3_Play;//播放按钮
    private SeekBar AudioMp3_Progress;//播放进度条
    private TextView AudioMp3_Speed;//倍数
    private LinearLayout AudioMp3_SpeedLayout;
    private TextView  AudioMp3_Speed1;//倍数1
    private TextView  AudioMp3_Speed2;//倍数2
    private TextView  AudioMp3_Speed3;//倍数3
    private TextView  AudioMp3_Speed4;//倍数4
    private TextView  AudioMp3_Speed5;//倍数5
    private TextView  AudioMp3_Speed6;//倍数6
    private RecyclerView AudioMp3_RecyclerView;//列表

    private RelativeLayout Video_Download_layout;//下载
    private RecyclerView Video_Recycler_XiaZai;//下载
    private TextView Video_Download_Text;//下载
    private TextView AudioMp3_Prompt;//下载提示

    /**
     * Filled from the intent extra AduioId during injection in onCreate; stays 0 when the extra is
     * missing.
     */
    @Autowired(name = "AduioId")
    public int AduioId;//要播放的课件ID

    /**
     * Filled from the intent extra type and exposed through getType11; 0 when the extra is absent.
     */
    @Autowired(name = "type")
    public int type;//要播放的课件类型

    /**
     * Filled from the intent extra isDown; the false initializer is kept when the extra is absent.
     */
    @Autowired(name = "isDown")
    public boolean isDown=false;//是否完成下载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window background before the content view is set, so only the inflated layout
        // paints the screen.
        this.getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audiomp3_layout);
        // Must run before mvpPresenter.init, so that getAduioId, getType11 and getisDown already
        // return the passed values and not the defaults.
        ARouter.getInstance().inject(this);

        // mvpPresenter is inherited from MvpActivity. The view is attached first, then widgets are
        // looked up, then init runs. init can therefore use any widget getter, whereas calling it
        // before getViews would leave those getters returning null.
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();

        super.addActivity(this);
    }

    @Override
    protected AudioMp3Presenter createPresenter() {
        return new AudioMp3Presenter();
    }

    @Override
    public void getViews() {
        AudioMp3_Title=findViewById(R.id.AudioMp3_Title);
        Include_Title_Close=findViewById(R.id.Include_Title_Close);
        Include_Title_Text=findViewById(R.id.Include_Title_Text);
        AudioMp3_XiaZai=findViewById(R.id.AudioMp3_XiaZai);
        AudioMp3_BGImageView=findViewById(R.id.AudioMp3_BGImageView);
        AudioMp3_Time=findViewById(R.id.AudioMp3_Time);
        AudioMp3_Play=findViewById(R.id.AudioMp3_Play);
        AudioMp3_Progress=findViewById(R.id.AudioMp3_Progress);
        AudioMp3_Speed=findViewById(R.id.AudioMp3_Speed);
        AudioMp3_SpeedLayout=findViewById(R.id.AudioMp3_SpeedLayout);
        AudioMp3_Speed1=findViewById(R.id.AudioMp3_Speed1);
        AudioMp3_Speed2=findViewById(R.id.AudioMp3_Speed2);
        AudioMp3_Speed3=findViewById(R.id.AudioMp3_Speed3);
        AudioMp3_Speed4=findViewById(R.id.AudioMp3_Speed4);
        AudioMp3_Speed5=findViewById(R.id.AudioMp3_Speed5);
        AudioMp3_Speed6=findViewById(R.id.AudioMp3_Speed6);
        AudioMp3_RecyclerView=findViewById(R.id.AudioMp3_RecyclerView);
        Video_Download_layout=findViewById(R.id.Video_Download_layout);
        Video_Recycler_XiaZai=findViewById(R.id.Video_Recycler_XiaZai);
        Video_Download_Text=findViewById(R.id.Video_Download_Text);
        AudioMp3_Prompt=findViewById(R.id.AudioMp3_Prompt);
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
     * Returns the injected type field under the interface name getType11.
     */
    @Override
    public int getType11() {
        return type;
    }

    @Override
    public boolean getisDown() {
        return isDown;
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // A back press first only hides the download panel when it is showing. Only a press made
        // while the panel is hidden or gone sends the notice and closes the screen, so two presses
        // are needed when the panel is open.
        if(getVideo_Download_layout().getVisibility()==View.VISIBLE){
            getVideo_Download_layout().setVisibility(View.GONE);
        }else {
            // Sends the notice E before the default back handling finishes the activity.
            mvpPresenter.setSendNotice("E");
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, while the presenter and the activity's fields are still
        // in place.
        mvpPresenter.setstuid();
        super.onDestroy();
    }
}
