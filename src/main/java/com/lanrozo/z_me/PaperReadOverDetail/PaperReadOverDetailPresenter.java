/*
 * Loads one paper's review detail for the activity and wires up its widgets. init calls setView,
 * which sets the title bar and bottom bar, starts initData and arms the resubmit button. When the
 * detail response succeeds, it renders the HTML title and content, stores the paper number in lwno
 * and, based on the response, enables the teacher reply box, the voice button and the comment
 * area. Replies go through lunwenSubmit, which finishes the activity on success and otherwise
 * shows the server message as a toast.
 */
package com.lanrozo.z_me.PaperReadOverDetail;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.PaperUpdateB;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.AudioPlayerHelper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_me.Model.PaperReadOverDetailB;
import com.lanrozo.z_me.Net.MeRequestServiceFactory;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class PaperReadOverDetailPresenter extends BasePresenter<PaperReadOverDetailView> {
    /**
     * Paper number taken from the detail response. It stays 0 until initData succeeds, so a
     * resubmit tap before then sends 0.
     */
    int lwno = 0;

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        // A qualified paper hides the bottom bar.
        mvpView.llBottom().setVisibility(mvpView.getIsQualified() ? View.GONE : View.VISIBLE);
        mvpView.Include_Title_Close().setOnClickListener(view -> mvpView.getThisActivity().finish());
        mvpView.Include_Title_Text().setText("论文批阅");
        initData();

        mvpView.tvAgainUpload().setOnClickListener(view -> {
            MeRequestServiceFactory.updatePaper1(new RequestObserver.RequestObserverNext<PaperUpdateB>() {
                @Override
                public void Next(PaperUpdateB paperUpdateB) {
                    // Success is the string "0". It then opens the submit screen in mode 3 with
                    // the returned explanation, the response and lwno.
                    if (paperUpdateB.getState().equals("0")) {
                        RouteActivity.getSubmitPaper(3,
                                paperUpdateB.getData().getExplain(),
                                paperUpdateB,
                                lwno);
                    } else {
                        SimpleUtils.setToast(paperUpdateB.getMessage());
                    }
                }

                @Override
                public void getDisposable(Disposable d) {

                }

                @Override
                public void onError() {

                }
            }, mvpView.getActivityContext(), lwno);
        });
    }

    void showTeacherRead(int hgFou) {
        // The reply box is only shown in review mode when hgFou is 0. For example, isReview true
        // with hgFou 1 leaves it hidden.
        if (mvpView.isReview() && hgFou == 0) {
            mvpView.getReplyQuestionView().setVisibility(View.VISIBLE);
            mvpView.getReplyQuestionView().getQuickPhrases(2, 2);
            // The four values from the reply box are passed straight to lunwenSubmit as explain,
            // files, paper and read.
            mvpView.getReplyQuestionView().setOnSubmitListener((content, images, video, price) -> {
                lunwenSubmit(content, images, video, price);
            });
        }
    }

    void initData() {
        MeRequestServiceFactory.paperReadOverDetail(new RequestObserver.RequestObserverNext<PaperReadOverDetailB>() {
            @Override
            public void Next(PaperReadOverDetailB paperReadOverDetailB) {
                if ("0".equals(paperReadOverDetailB.getState())) {
                    // The view may have been detached while the request was in flight, so the
                    // callback returns before touching any widget.
                    if (mvpView == null) {
                        return;
                    }
                    SimpleUtils.LookHtmlText(paperReadOverDetailB.getData().getTitle(),
                            mvpView.tvTitle(),
                            mvpView.getActivityContext());
                    SimpleUtils.LookHtmlText(paperReadOverDetailB.getData().getContent(),
                            mvpView.tvContent(),
                            mvpView.getActivityContext());
                    lwno = paperReadOverDetailB.getData().getLwno();
                    showTeacherRead(paperReadOverDetailB.getData().getHgfou());
                    showVoice(paperReadOverDetailB.getData().getAudio());
                    // comment_open 0 means comments are enabled; any other value hides them.
                    initCommentView(paperReadOverDetailB.getData().getComment_open() == 0);
                }
            }

            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void onError() {

            }
        }, mvpView.getActivityContext(), mvpView.getLid());
    }

    /**
     * lid and read are sent as strings. On state 0 the screen closes; any other state shows the
     * server message.
     */
    public void lunwenSubmit(String explain, List<File> list, String paper, int read) {
        MeRequestServiceFactory.lunwenSubmit(new RequestObserver.RequestObserverNext<AllDataState>() {
            @Override
            public void Next(AllDataState allDataState) {
                if (allDataState.getState() == 0) {
                    mvpView.getThisActivity().finish();
                } else {
                    SimpleUtils.setToast(allDataState.getMessage());
                }
            }

            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void onError() {

            }
        }, mvpView.getActivityContext(), mvpView.getLid() + "", explain, list, paper, read + "");
    }

    /**
     * 加载语音地址
     *
     * @param voiceUrl
     */
    void showVoice(String voiceUrl) {
        // An empty or null URL hides the voice button.
        if (!TextUtils.isEmpty(voiceUrl)) {
            mvpView.getIvPaperVoice().setVisibility(View.VISIBLE);
            mvpView.getIvPaperVoice().setOnClickListener(view -> {
                // The player is a shared singleton. A tap while anything is playing stops it, and
                // a tap while idle sets this URL and starts playing.
                AudioPlayerHelper audioPlayerHelper = AudioPlayerHelper.getInstance();
                if (audioPlayerHelper.isPlaying()) {
                    audioPlayerHelper.stop();
                    SimpleUtils.setToast("播放停止");
                } else {
                    SimpleUtils.setToast("正在播放语音");
                    audioPlayerHelper.setSource(voiceUrl);
                    audioPlayerHelper.start();
                }
            });
        } else {
            mvpView.getIvPaperVoice().setVisibility(View.GONE);
        }
    }

    /**
     * 根据状态初始化评论控件
     *
     * @param commentStatus 评论控件状态，true为显示评论，false为不显示评论
     */
    void initCommentView(boolean commentStatus) {
        // When disabled, both entry buttons and the list are hidden. When enabled, only the two
        // buttons are shown, and the list appears after a tap.
        if (!commentStatus) {
            mvpView.getTvComment().setVisibility(View.GONE);
            mvpView.getIvCommentButton().setVisibility(View.GONE);
            mvpView.getRvComments().setVisibility(View.GONE);
        } else {
            mvpView.getTvComment().setVisibility(View.VISIBLE);
            mvpView.getIvCommentButton().setVisibility(View.VISIBLE);
            mvpView.getTvComment().setOnClickListener(v -> showCommentView());
            mvpView.getIvCommentButton().setOnClickListener(v -> showCommentView());
        }
    }

    /**
     * 显示评论区
     */
    void showCommentView() {
        mvpView.getTvComment().setVisibility(View.GONE);
        mvpView.getIvCommentButton().setVisibility(View.GONE);
        mvpView.getRvComments().setVisibility(View.VISIBLE);
        // Comments are loaded for this paper's lid under the "lunwen" type, each time either
        // button is tapped.
        mvpView.getRvComments().initData(String.valueOf(mvpView.getLid()),
                "lunwen");
        // The scroll waits 300 ms so the newly shown list has been laid out and getTop gives its
        // real position. The null check skips the scroll if the view was detached in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mvpView == null) {
                    return;
                } else { //滚动到评论部分
                    mvpView.getScrollView()
                            .scrollTo(0,
                                    mvpView.getRvComments()
                                            .getTop());
                }
            }
        },300);
    }
}
