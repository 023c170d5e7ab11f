/*
 * Hosts the intelligent search screen, which the user reaches through an ARouter path. onCreate
 * runs in a fixed order: inflate the layout, attach this activity to the presenter, initialize
 * speech recognition, look up every widget, then call the presenter's init. The presenter only
 * touches the UI through the IntelligentSearchView getters, so every field must be filled by
 * getViews before init runs. Lifecycle callbacks forward resume and pause to the wave animation.
 * onDestroy stops the shared speech recognizer and releases the wave view.
 */
package com.lanrozo.z_home.IntelligentSearch;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Util.SpeechUtil;
import com.lanrozo.z_home.R;

import jaygoo.widget.wlv.WaveLineView;

/**
 * Other modules open this screen by navigating to this path string through ARouter.
 */
@Route(path = "/Home/IntelligentSearchActivity")
public class IntelligentSearchActivity extends MvpActivity<IntelligentSearchPresenter> implements IntelligentSearchView {
    /**
     * All widget fields stay null until getViews runs in onCreate; the getters below return them
     * as they are.
     */
    TextView tvTitle;
    ImageView ivClose;
    TextView tvTips;
    RelativeLayout rlTips;
    ImageView ivTipTitle;
    TextView tvTipText;
    RecyclerView rvTips;
    WaveLineView waveLineView;
    LinearLayout llVoiceBg;
    LinearLayout llText;
    ImageView ivText;
    TextView tvVoiceText;
    ImageView ivVoice;
    LinearLayout llReVoice;
    TextView tvReVoice;
    ImageView ivReVoice;
    LinearLayout llTextBg;
    ImageView ivTextVoice;
    EditText etSearch;
    TextView tvSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window background before the content view is set, so only the layout's own
        // backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intelligent_search_layout);
        ARouter.getInstance().inject(this);
        // The presenter needs its view attached before init, because init immediately calls the
        // view getters through mvpView.
        mvpPresenter.attachView(this);
        //初始化语音识别
        SpeechUtil.initSpeech(getApplication());
        getViews();
        // Must come after getViews: init calls setView, which attaches listeners to the widgets,
        // and null fields would throw here.
        mvpPresenter.init();
    }

    @Override
    protected IntelligentSearchPresenter createPresenter() {
        // Each call builds a fresh presenter with no view; onCreate attaches this activity to it
        // afterwards.
        return new IntelligentSearchPresenter();
    }

    @Override
    public void getViews() {
        tvTitle = findViewById(R.id.tv_title);
        ivClose = findViewById(R.id.iv_close);
        tvTips = findViewById(R.id.tv_tips);
        rlTips = findViewById(R.id.rl_tips);
        ivTipTitle = findViewById(R.id.iv_tip_title);
        tvTipText = findViewById(R.id.tv_tip_text);
        rvTips = findViewById(R.id.rv_tips);
        waveLineView = findViewById(R.id.waveLineView);
        llVoiceBg = findViewById(R.id.ll_voice_bg);
        llText = findViewById(R.id.ll_text);
        ivText = findViewById(R.id.iv_text);
        tvVoiceText = findViewById(R.id.tv_voice_text);
        ivVoice = findViewById(R.id.iv_voice);
        llReVoice = findViewById(R.id.ll_re_voice);
        tvReVoice = findViewById(R.id.tv_re_voice);
        ivReVoice = findViewById(R.id.iv_re_voice);
        llTextBg = findViewById(R.id.ll_text_bg);
        ivTextVoice = findViewById(R.id.iv_text_voice);
        etSearch = findViewById(R.id.et_search);
        tvSend = findViewById(R.id.tv_send);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //开始动画
        waveLineView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //结束动画
        waveLineView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared SpeechUtil instance that the presenter started, then frees the wave
        // view's resources.
        SpeechUtil.getInstance().stop();
        waveLineView.release();
    }

    @Override
    public TextView getTvTitle() {
        return tvTitle;
    }

    @Override
    public ImageView getIvClose() {
        return ivClose;
    }

    @Override
    public TextView getTvTips() {
        return tvTips;
    }

    @Override
    public RelativeLayout getRlTips() {
        return rlTips;
    }

    @Override
    public ImageView getIvTipTitle() {
        return ivTipTitle;
    }

    @Override
    public TextView getTvTipText() {
        return tvTipText;
    }

    @Override
    public RecyclerView getRvTips() {
        return rvTips;
    }

    @Override
    public WaveLineView getWaveLineView() {
        return waveLineView;
    }

    @Override
    public LinearLayout getLlVoiceBg() {
        return llVoiceBg;
    }

    @Override
    public LinearLayout getLlText() {
        return llText;
    }

    @Override
    public ImageView getIvText() {
        return ivText;
    }

    @Override
    public TextView getTvVoiceText() {
        return tvVoiceText;
    }

    @Override
    public ImageView getIvVoice() {
        return ivVoice;
    }

    @Override
    public LinearLayout getLlReVoice() {
        return llReVoice;
    }

    @Override
    public TextView getTvReVoice() {
        return tvReVoice;
    }

    @Override
    public ImageView getIvReVoice() {
        return ivReVoice;
    }

    @Override
    public LinearLayout getLlTextBg() {
        return llTextBg;
    }

    @Override
    public ImageView getIvTextVoice() {
        return ivTextVoice;
    }

    @Override
    public EditText getEtSearch() {
        return etSearch;
    }

    @Override
    public TextView getTvSend() {
        return tvSend;
    }

    @Override
    public Context getActivityContext() {
        // The presenter uses this context for network requests, permission dialogs, routing and
        // the tips adapter.
        return IntelligentSearchActivity.this;
    }

    @Override
    public Activity getThisActivity() {
        // Returned as an Activity so the presenter's close button can call finish on it.
        return IntelligentSearchActivity.this;
    }
}
