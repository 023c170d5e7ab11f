/*
 * Drives the search screen through the view interface, with two ways in. In text mode, the
 * keyboard search action or the send button passes the typed text to search. In voice mode, taps
 * on the voice button check the recording permission, then start SpeechUtil, whose listener
 * updates the UI as speech arrives and calls endListener when speech ends. endListener searches
 * the recognized text, or shows a retry prompt if there is none. The click handlers and listener
 * callbacks share speechResult and the boolean flags, which decide whether a tap stops, searches
 * or restarts. search asks the server for a direct destination and otherwise falls back to the
 * general search screen.
 */
package com.lanrozo.z_home.IntelligentSearch;

import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.alibaba.android.arouter.utils.TextUtils;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.NavigationbarModel;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.PermissonDialogUtil;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.Util.SpeechUtil;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_home.Model.HomeSearchHotModel;
import com.lanrozo.z_home.Net.HomeRequestServiceFactory;
import com.lanrozo.z_home.R;

import io.reactivex.disposables.Disposable;

public class IntelligentSearchPresenter extends BasePresenter<IntelligentSearchView> {
    @Override
    public void init() {
        setView();
    }

    boolean isPermissionAudio = false;//是否获取采集录音的权限
    /**
     * Set true when listening starts. It goes back to false only when endListener finds no text,
     * so after a successful result a later voice-button tap runs endListener again and searches
     * the same text again.
     */
    boolean isSelectVoice = false;//是否处于语音识别中
    /**
     * While true, onEndOfSpeech does not call endListener, because the tap that set it has already
     * ended listening.
     */
    boolean isClickSearch = false;//是否点击搜索的按钮

    /**
     * Set by the retry controls before a new session begins. While true, onEndOfSpeech skips
     * endListener; onBeginOfSpeech clears it once the new session actually starts.
     */
    boolean isClickReSpeech = false;//是否点击的重新录制按钮

    String speechResult, textViewResult;//语音的结果

    void search(String key) {
        // A response with state 0 and non-null data routes straight to that destination. State 0
        // with null data, or any non-zero state, opens the search screen with the same key.
        // Nothing happens if the view is gone or on onError.
        HomeRequestServiceFactory.IntelligentSearch(key, mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<AllDataState<NavigationbarModel>>() {
            @Override
            public void Next(AllDataState<NavigationbarModel> allDataState) {
                if (mvpView != null) {
                    if (allDataState.getState() == 0) {
                        if (allDataState.getData() != null) {
                            SimpleUtils.route(allDataState.getData(), mvpView.getActivityContext());
                        } else {
                            RouteActivity.getSearchActivity(key);
                        }
                    } else {
                        RouteActivity.getSearchActivity(key);
                    }
                }
            }

            @Override
            public void getDisposable(Disposable disposable) {

            }

            @Override
            public void onError() {

            }
        });
    }


    void getSearchTipData() {
        // The tips panel is built only for state 0 with an attached view; any other response
        // leaves it unchanged.
        HomeRequestServiceFactory.SearchTip(2, mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<AllDataState<HomeSearchHotModel.AreaBean>>() {
            @Override
            public void Next(AllDataState<HomeSearchHotModel.AreaBean> allDataState) {
                if (allDataState.getState() == 0 && mvpView != null) {
                    initTipsView(allDataState.getData());
                }
            }

            @Override
            public void getDisposable(Disposable disposable) {

            }

            @Override
            public void onError() {

            }
        });
    }

    /*
     * 初始化顶部提示的猜你
     */
    void initTipsView(HomeSearchHotModel.AreaBean areaBean) {
        // The title is always set, even when the list turns out empty and the panel is hidden
        // below.
        mvpView.getTvTipText().setText(areaBean.getTitle());
        //判断是否有数据、有则显示
        if (areaBean.getDataList() != null && areaBean.getDataList().size() > 0) {
            mvpView.getRlTips().setVisibility(View.VISIBLE);
            // Each tip item is bound by casting it to NavigationbarModel and showing its text.
            SimpleRecyclerViewAdapter tipsAdapter = new SimpleRecyclerViewAdapter(
                    R.layout.intelligent_search_tips_item, mvpView.getActivityContext(),
                    areaBean.getDataList(),
                    (holder, bean) -> holder.setText(R.id.tv_title, ((NavigationbarModel) bean).getText()));
            mvpView.getRvTips().setAdapter(tipsAdapter);
            mvpView.getRvTips().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
            // Looks up the tapped item by position in the same list the adapter shows, so the
            // routed item matches the row that was tapped.
            tipsAdapter.setOnItemClickListener((adapter, view, position) -> {
                //跳转
                SimpleUtils.route(areaBean.getDataList().get(position), mvpView.getActivityContext());
            });
        } else {
            // A null or empty list hides the whole tips panel.
            mvpView.getRlTips().setVisibility(View.GONE);
        }
    }

    @Override
    public void setView() {
        //关闭按钮的点击事件
        mvpView.getIvClose().setOnClickListener(v -> mvpView.getThisActivity().finish());

        //切换到文本
        mvpView.getLlText().setOnClickListener(v -> {
            // Text mode hides the voice panel and its caption and shows the text input bar; the
            // icon handler below reverses exactly these three views.
            mvpView.getLlVoiceBg().setVisibility(View.GONE);
            mvpView.getTvVoiceText().setVisibility(View.GONE);
            mvpView.getLlTextBg().setVisibility(View.VISIBLE);
        });

        //切换成文本后的，点击输入到语音的点击事件
        mvpView.getIvTextVoice().setOnClickListener(v -> {
            mvpView.getLlVoiceBg().setVisibility(View.VISIBLE);
            mvpView.getTvVoiceText().setVisibility(View.VISIBLE);
            mvpView.getLlTextBg().setVisibility(View.GONE);
        });

        //搜索按钮的点击事件
        mvpView.getEtSearch().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchTextAction();
                // Returning true only for the search action consumes it; other editor actions
                // return false and keep their default handling.
                return true;
            }
            return false;
        });
        mvpView.getTvSend().setOnClickListener(v -> searchTextAction());
        //初始化语音的按钮点击事件
        initVoiceAction();
        // Tips are requested last, after all listeners are attached.
        getSearchTipData();
    }

    void searchTextAction() {
        // Empty input only shows a toast; otherwise the text is passed to search exactly as typed.
        if (!TextUtils.isEmpty(mvpView.getEtSearch().getText().toString())) {
            search(mvpView.getEtSearch().getText().toString());
        } else {
            SimpleUtils.setToast("请输入要搜索的内容");
        }
    }

    /*
     * 初始化语音的按钮点击事件
     */
    void initVoiceAction() {
        mvpView.getIvVoice().setOnClickListener(v -> {
            // While listening, a tap ends the session. When idle, no result starts a permission
            // check and a new session, and an existing result ends listening and searches.
            if (isSelectVoice) {
                //正在说话，点击直接结束
                endListener();
            } else {
                //是否说了话，没说（开始录音）、说完了（搜索）
                if (TextUtils.isEmpty(speechResult)) {
                    isClickSearch = false;
                    isPermissions();
                } else {
                    //去搜索
                    endListener();
                    // Set after endListener, so it affects any onEndOfSpeech that arrives after
                    // this tap.
                    isClickSearch = true;
                }
            }
        });
        //重新语音。点击事件
        mvpView.getIvReVoice().setOnClickListener(v -> {
            reBeginSpeech();
        });
        mvpView.getTvReVoice().setOnClickListener(v -> {
            reBeginSpeech();
        });
    }

    void isPermissions() {
        //判断权限，有就开始、没有就去申请
        //开始录音
        PermissonDialogUtil.granted(mvpView.getActivityContext(), PermissonDialogUtil.PermissonType.voice, new PermissonDialogUtil.OnGrantedPermissionCallback() {
            @Override
            public void onGranted(boolean is) {
                // Listening begins only when the callback reports the permission granted; a denial
                // leaves the screen unchanged.
                if (is) {
                    beginSpeechListener();
                }
            }
        });
    }

    /*
     * 重新录音
     */
    void reBeginSpeech() {
        // Clears the search flag and sets the restart flag before the permission check, so an
        // end-of-speech event arriving before the new session begins cannot trigger endListener.
        isClickSearch = false;
        isClickReSpeech = true;
        isPermissions();
    }

    /*
     * 开始语音
     */
    void beginSpeechListener() {
        isSelectVoice = true;
        mvpView.getIvReVoice().setVisibility(View.GONE);
        mvpView.getTvReVoice().setVisibility(View.GONE);
        mvpView.getRlTips().setVisibility(View.GONE);
        mvpView.getWaveLineView().setVisibility(View.VISIBLE);
        mvpView.getWaveLineView().startAnim();
        mvpView.getTvTips().setText("你说吧，我在听...");
        mvpView.getTvVoiceText().setText("识别中...");
        mvpView.getIvVoice().setImageResource(R.mipmap.intelligent_voiceing);
        // Starts the wave at volume 10; onVolumeChanged then keeps it between 20 and 100.
        mvpView.getWaveLineView().setVolume(10);
        mvpView.getWaveLineView().setBackGroundColor(Color.parseColor("#EBF3FF"));
        // Clearing the old text means an empty session cannot re-search the previous result.
        speechResult = "";
        // Stops any session still running, so beginListener always starts a fresh one with
        // speechListener.
        if (SpeechUtil.getInstance().isListening()) {
            SpeechUtil.getInstance().stop();
        }
        SpeechUtil.getInstance().beginListener(mvpView.getActivityContext(), speechListener);
    }

    /*
     * 展示语音识别的结果
     */
    void speechResult() {
        mvpView.getTvTips().setText(speechResult);
        mvpView.getTvVoiceText().setText("说完了？点击下方按钮搜索");
        mvpView.getIvVoice().setImageResource(R.mipmap.intelligent_voiceed);
        mvpView.getIvReVoice().setVisibility(View.VISIBLE);
        mvpView.getTvReVoice().setVisibility(View.VISIBLE);
    }

    /*
     * 结束语音识别
     */
    void endListener() {
        // No text: shows the retry prompt, hides the wave and clears isSelectVoice. With text:
        // shows the result and sends it to search. Both branches then stop recognition and the
        // wave animation.
        if (TextUtils.isEmpty(speechResult)) {
            mvpView.getRlTips().setVisibility(View.VISIBLE);
            mvpView.getWaveLineView().setVisibility(View.GONE);
            mvpView.getTvTips().setText("没听清您说了什么，请点击重试");
            mvpView.getTvVoiceText().setText("点击重试");
            mvpView.getIvVoice().setImageResource(R.mipmap.intelligent_voice);
            isSelectVoice = false;
            mvpView.getWaveLineView().setVolume(10);
        } else {
            speechResult();
            //去搜索
            search(speechResult);
        }
        SpeechUtil.getInstance().stop();
        mvpView.getWaveLineView().stopAnim();
    }


    /*
     * 语音识别的监听
     */
    SpeechUtil.SpeechListener speechListener = new SpeechUtil.SpeechListener() {
        @Override
        public void onBeginOfSpeech() {
            speechResult = "";
            isClickReSpeech = false;
        }

        @Override
        public void onResult(String str) {
            SimpleUtils.setLog("onResult" + str);
            // Every result is stored, even an empty one, but the result UI is refreshed only for
            // non-empty text; this callback never starts a search.
            speechResult = str;
            if (!TextUtils.isEmpty(speechResult)) {
                speechResult();
            }
        }

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            // Scales the recognizer's level by 35 and clamps the result to 20 to 100. For example,
            // 0 gives 0 and is shown as 20, 2 gives 70, and 3 gives 105 and is shown as 100.
            int volume = i * 35;
            if (volume < 20) {
                mvpView.getWaveLineView().setVolume(20);
            } else {
                if (volume > 100) {
                    mvpView.getWaveLineView().setVolume(100);
                } else {
                    mvpView.getWaveLineView().setVolume(volume);
                }
            }
        }

        @Override
        public void onEndOfSpeech(String str) {
            SimpleUtils.setLog("onEndOfSpeech" + str);
            // The final text replaces whatever onResult stored, and endListener then decides
            // between searching and showing the retry prompt.
            speechResult = str;
            if (!isClickSearch && !isClickReSpeech) {
                //说话完毕
                endListener();
            }
        }
    };
}
