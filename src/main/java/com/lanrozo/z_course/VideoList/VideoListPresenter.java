/*
 * Drives a course video screen. It asks the server for the lesson with vip_play, then either
 * passes a vid to the PolyvPlayerView (play mode) or builds numbered .mp4 URLs for MyVideoView,
 * and fills a playlist and a grid of download cells. Two more tabs list questions (type 6) or
 * notes (type 2), which the user can post to with text, one image and one recording. The methods
 * share selectVideoid, AllDownloadUrl, downLoadModels and the two VideoModel fields, so the calls
 * must run in order: setView, then setRecycler, then its async Next, which calls getData,
 * setReyclcerXiaZai and getDownState. URL-mode downloads go through Aria and AnyRunnModule,
 * play-mode downloads through the Polyv downloader and its SQLite table, and both paths refuse new
 * work at 20 videos.
 */
package com.lanrozo.z_course.VideoList;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.Dialog.DialogUtil;
import com.lanrozo.z_common.Custom.Dialog.VoiceDialog;
import com.lanrozo.z_common.Custom.MyVideoView;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.PolyvDownloadInfo;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.PolyvDownloadSQLiteHelper;
import com.lanrozo.z_common.PolyvPlayer.PolyvPlayerView;
import com.lanrozo.z_common.PolyvPlayer.Util.PolyvErrorMessageUtils;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.AudioPlayerHelper;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.MultiRecyclerViewAdapter;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_course.Download.AnyRunnModule;
import com.lanrozo.z_course.Model.AskListModel;
import com.lanrozo.z_course.Model.DownLoadModel;
import com.lanrozo.z_course.Model.VideoModel;
import com.lanrozo.z_course.Net.CourseRequestServiceFactory;
import com.lanrozo.z_course.R;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Every clickable view registered in click() reports to onClick here, which branches on the view
 * id.
 */
public class VideoListPresenter extends BasePresenter<VideoListView> implements View.OnClickListener{
    private static final String TAG = "VideoListPresenter";
    /**
     * Zero-based index of the segment now loaded in MyVideoView. The server's currentno is
     * one-based, so setRecycler subtracts 1, and the URL builders add 1 back when forming the file
     * number.
     */
    private int selectVideoid = 0;
     /**
      * Becomes true when MyVideoView reports state 3 and false after the last segment finishes.
      * The playlist row for the current segment shows a pause or a play icon from it.
      */
     private boolean isPlay = false;
     /**
      * One entry per download-grid cell, with the cell position equal to the list index. In URL
      * mode each entry is the full .mp4 URL of that segment, and the AnyRunnModule listener finds
      * cells by exact string equality with these entries.
      */
     private List<String> AllDownloadUrl = new ArrayList<>();
    //下载请求标记
    private Map<Integer, DownLoadModel> downLoadModels = new LinkedHashMap<Integer, DownLoadModel>();
    /**
     * Guard that lets only the first good or bad click send StudyVideoGood. Later clicks still
     * play the animation but send nothing.
     */
    private boolean isVideo_good = true;
    /**
     * Set by getData only when the lesson has at least one segment. The vsid and class title it
     * holds build the download ids and file names, and setstuid reads its study id.
     */
    public VideoModel MvideoModel;
    //图片
    public String ImageString = null;
    //录音
    public String RecordString = null;
     private WebChromeClient.CustomViewCallback customViewCallback;
    protected final static FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Adapter of the download grid, created in setReyclcerXiaZai. It stays null until a vip_play
     * response with a non-zero segment count reaches getData.
     */
    private SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;
    /**
     * Replaced with a new adapter on every askQuestionList response instead of being updated in
     * place.
     */
    MultiRecyclerViewAdapter multiRecyclerViewAdapter;
    /**
     * Table of Polyv downloads, assigned in setView. The Download_Text cap, download() and
     * MyDownloadListener all read this static field.
     */
    private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    /**
     * Tasks AnyRunnModule reports as known. A grid cell whose id "vsid_position" matches one of
     * them is drawn with style4, and clicking that cell only shows a toast.
     */
    private List<DownLoadModel> thisDownLoadModel;
    //保利威视频
    VideoModel videoModel;
    private CountDownTimer goodHintTimer;

    @Override
    public void init() {
        // All setup happens in setView.
        setView();
    }

    @Override
    public void setView() {
        // The helper is fetched first because the later Polyv paths read the static field without
        // setting it.
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(mvpView.getActivityContext());
        // Listeners are attached before any data arrives, so clicks made before the response reach
        // onClick with the adapters and models still null.
        click();
        // The page opens on tab 0, where the pull-to-refresh question list is not shown.
        mvpView.swfAskQuestions().setVisibility(View.GONE);
        setTabPage();
        // The title stays empty until getData writes the class title.
        mvpView.getInclude_Title_Text().setText("");

    }

    /**
     * 视频播放器初始化
     * @param videoModel
     */
    private void initPolyv(VideoModel videoModel) {
        // Runs only in play mode. The player receives just the vid, and the timer is tied to the
        // start press below rather than to data arrival.
        mvpView.polyvPlayerView().setVid(videoModel.getVid());
        // The hint countdown starts when the user presses start, so eject_time is measured from
        // playback start. The videoModel here is the method parameter, not the field.
        mvpView.polyvPlayerView().setStartPlayCallback(new PolyvPlayerView.StartPlayCallback() {
            @Override
            public void onClickStart() {
                if (videoModel != null){
                    startGoodHintTimer(videoModel.getEject_time(), videoModel.getEject_img());
                }
            }
        });
    }

    //初始化下载任务状态
    private void getDownState() {
        // Registers the shared listener so AnyRunnModule progress repaints grid cells, and takes
        // the current task list so the bind code can mark running tasks.
        AnyRunnModule.getInstance().setAnyRunnModuleEven(anyRunnModuleEvent);
        thisDownLoadModel = AnyRunnModule.getInstance().getDownLoadModels();
        // The adapter can be null here. When the segment count is 0, getData returns before
        // setReyclcerXiaZai creates it.
        if (simpleRecyclerViewAdapter != null) {
            simpleRecyclerViewAdapter.notifyDataSetChanged();
        }
    }
    private void setTabPage() {
        // 当为播放模式时 默认展示polyv播放器，隐藏家园视频播放器
        mvpView.polyvPlayerView().setVisibility(mvpView.getPlayMode() ? View.VISIBLE : View.GONE);
        // 当为播放模式时 默认隐藏家园视频播放器
        mvpView.getRlVideoBg().setVisibility(mvpView.getPlayMode() ? View.GONE : View.VISIBLE);
        // Play mode shows the Polyv player and hides MyVideoView and its background; URL mode does
        // the opposite.
        mvpView.getVideo_MyVideoView().setVisibility(mvpView.getPlayMode() ? View.GONE : View.VISIBLE);
        // Starts the lesson request. Playlist, grid and ad are filled only when it answers.
        setRecycler(mvpView.gettype(), mvpView.getvsid(), mvpView.getgq());
      // Tab 1 reloads type 6 and any other tab reloads type 2. The spinner is reset at once,
      // without waiting for the response.
      mvpView.swfAskQuestions().setOnRefreshListener(() -> {
          askQuestionList(mvpView.getTab().getSelectedTabPosition() == 1 ? 6 : 2);
          mvpView.swfAskQuestions().setRefreshing(false);
      });
        // Tab 0 shows the playlist and rating area. Tabs 1 and 2 show the same composer and list
        // views and differ only in the type they request, 6 or 2.
        mvpView.getTab().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        mvpView.getVideo_RecyclerView().setVisibility(View.VISIBLE);
                        mvpView.getVideo_Good_layout().setVisibility(View.VISIBLE);
                        mvpView.getRvAskQuestions().setVisibility(View.GONE);
                        mvpView.getLLBottom().setVisibility(View.GONE);
                        mvpView.ll_attachment().setVisibility(View.GONE);
                        mvpView.swfAskQuestions().setVisibility(View.GONE);
                        break;
                    case 1:
                        mvpView.getVideo_RecyclerView().setVisibility(View.GONE);
                        mvpView.getVideo_Good_layout().setVisibility(View.GONE);
                        mvpView.getRvAskQuestions().setVisibility(View.VISIBLE);
                        mvpView.getLLBottom().setVisibility(View.VISIBLE);
                        mvpView.ll_attachment().setVisibility(View.VISIBLE);
                        mvpView.swfAskQuestions().setVisibility(View.VISIBLE);
                        askQuestionList(6);
                        break;
                    case 2:
                        mvpView.getVideo_RecyclerView().setVisibility(View.GONE);
                        mvpView.getVideo_Good_layout().setVisibility(View.GONE);
                        mvpView.getRvAskQuestions().setVisibility(View.VISIBLE);
                        mvpView.getLLBottom().setVisibility(View.VISIBLE);
                        mvpView.ll_attachment().setVisibility(View.VISIBLE);
                        mvpView.swfAskQuestions().setVisibility(View.VISIBLE);
                        askQuestionList(2);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Fetches the entries of the given type for the current vsid. The vsid is parsed with
     * Integer.valueOf before the request is made, so a non-numeric vsid throws
     * NumberFormatException. Rows are laid out by the tab selected when the response arrives, not
     * by the type that was requested.
     */
    final void askQuestionList(int type) {
        CourseRequestServiceFactory.ask_list(new RequestObserver.RequestObserverNext<AskListModel>() {
            @Override
            public void Next(AskListModel model) {
                // State is compared as the string "0" here, while the other responses in this
                // class compare an int against 0.
                if (model.getState().equals("0")) {
                    List<AllDataState> list = new ArrayList<>();
                    for (int i = 0; i < model.getData().size(); i++) {
                            // On the questions tab, an entry with type 0 gets the left-bubble
                            // layout and view type 0, and any other entry gets the right-bubble
                            // layout and view type 1. On other tabs every entry uses the note
                            // layout.
                            if (mvpView.getTab().getSelectedTabPosition() == 1){
                                if (model.getData().get(i).getType() == 0) {
                                    list.add(new AllDataState(model.getData().get(i).getContent(), 0, R.layout.item_class_to_ask_questions_left));
                                } else {
                                    list.add(new AllDataState(model.getData().get(i).getContent(), 1, R.layout.item_class_to_ask_questions_right));
                                }


                            }else {
                                list.add(new AllDataState(model.getData().get(i).getContent(), 0, R.layout.item_course_notes_rv));
                            }
                    }

                    // Each AllDataState holds only the content. convert reads the other fields
                    // from model.getData() at the holder's position, which works because the loop
                    // above added exactly one row per element, in the same order.
                    multiRecyclerViewAdapter = new MultiRecyclerViewAdapter(list, new MultiRecyclerViewAdapter.MultiAdapterCallback() {
                        @Override
                        public void convert(BaseViewHolder holder, AllDataState state) {


                            switch (mvpView.getTab().getSelectedTabPosition()){
                                case 1:
                                    // Every question row shows the same local avatar, and the
                                    // content is rendered as HTML.
                                    GlideUtil.roundImage(mvpView.getThisActivity(),R.mipmap.user_icon1,(ImageView) holder.getView(R.id.iv_icon));
                                    SimpleUtils.LookHtmlText((String) state.getData(), (TextView) holder.getView(R.id.tv_content), mvpView.getActivityContext());
                                    holder.setText(R.id.tv_name, model.getData().get(holder.getAdapterPosition()).getUsername());
                                    holder.getView(R.id.iv_yuyin).setVisibility(TextUtils.isEmpty(model.getData().get(holder.getAdapterPosition()).getAudio()) ? View.GONE : View.VISIBLE);
                                    // Uses the shared AudioPlayerHelper singleton. If anything is
                                    // playing, even another row's clip, this click stops it
                                    // instead of switching, and a second click then starts this
                                    // row.
                                    holder.getView(R.id.iv_yuyin).setOnClickListener(v -> {
                                        AudioPlayerHelper player = AudioPlayerHelper.getInstance();
                                        if (player.isPlaying()) {
                                            player.stop();
                                            SimpleUtils.setToast("播放停止");
                                        } else {
                                            SimpleUtils.setToast("正在播放语音");
                                            player.setSource(model.getData().get(holder.getAdapterPosition()).getAudio());
                                            player.start();
                                        }
                                    });
                                    break;
                                case 2:
                                    // Note rows hide the title row, and the content text view is
                                    // hidden when the content is empty.
                                    holder.getView(R.id.ll_title).setVisibility(View.GONE);
                                    String content = model.getData().get(holder.getLayoutPosition()).getContent();
                                    TextView mTvContent = holder.getView(R.id.tv_content);
                                    if (TextUtils.isEmpty(content)) {
                                        mTvContent.setVisibility(View.GONE);
                                    } else {
                                        mTvContent.setVisibility(View.VISIBLE);
                                        mTvContent.setText(content);
                                    }

                                    // A null intime is shown as an empty string.
                                    holder.setText(R.id.tv_time,model.getData().get(holder.getLayoutPosition()).getIntime() == null? "" : model.getData().get(holder.getLayoutPosition()).getIntime());
                                    holder.getView(R.id.iv_voice).setVisibility(TextUtils.isEmpty(model.getData().get(holder.getLayoutPosition()).getAudio()) ? View.GONE : View.VISIBLE);
                                    holder.getView(R.id.iv_voice).setOnClickListener(v -> {
                                        AudioPlayerHelper player = AudioPlayerHelper.getInstance();
                                        if (player.isPlaying()) {
                                            player.stop();
                                            SimpleUtils.setToast("播放停止");
                                        } else {
                                            SimpleUtils.setToast("正在播放语音");
                                            player.setSource(model.getData().get(holder.getLayoutPosition()).getAudio());
                                            player.start();
                                        }
                                    });
                                    // The image view is hidden when there is no path, but Glide is
                                    // still asked to load the value.
                                    holder.getView(R.id.iv_img).setVisibility(TextUtils.isEmpty(model.getData().get(holder.getLayoutPosition()).getImgpath()) ? View.GONE : View.VISIBLE);
                                    Glide.with(mvpView.getActivityContext()).load(model.getData().get(holder.getLayoutPosition()).getImgpath()).into((ImageView) holder.getView(R.id.iv_img));
                                    // Tapping the image previews that one URL at index 0. An empty
                                    // path does nothing.
                                    holder.getView(R.id.iv_img).setOnClickListener(v -> {
                                        String imgUrl = model.getData().get(holder.getLayoutPosition()).getImgpath();
                                        if (!TextUtils.isEmpty(imgUrl)){
                                            List<String> selectList = new ArrayList<>();
                                            selectList.add(imgUrl);
                                            PictureSelectorManage.externalPreviewPaths(mvpView.getActivityContext(),0, selectList);
                                        }
                                    });
                                    // Asks for confirmation, then deletes the entry by the id of
                                    // the row at the holder's adapter position. The log loop only
                                    // writes positions and has no effect on the result.
                                    holder.getView(R.id.iv_delete).setOnClickListener(v -> {
                                        Log.i("position--",holder.getPosition() + "");
                                        for (int i = 0; i < list.size(); i++) {
                                            Log.i("position--",list.get(i) + "---------" + i);
                                        }
                                        DialogUtil dialogUtil = new DialogUtil();
                                        dialogUtil.show(mvpView.getActivityContext(), "是否删除？", "确定", new DialogUtil.DialogButtonListener() {
                                            @Override
                                            public void sure() {
                                                CourseRequestServiceFactory.DelUserNotes(new RequestObserver.RequestObserverNext<AllDataState>() {
                                                    @Override
                                                    public void Next(AllDataState state) {
                                                        // On success the list is reloaded for the current
                                                        // tab. Otherwise the server message is shown.
                                                        if (state.getState() == 0){
                                                            askQuestionList(mvpView.getTab().getSelectedTabPosition() == 1 ? 6 : 2);
                                                        }else {
                                                            SimpleUtils.setToast(state.getMessage());
                                                        }
                                                    }

                                                    @Override
                                                    public void getDisposable(Disposable d) {

                                                    }

                                                    @Override
                                                    public void onError() {

                                                    }
                                                }, mvpView.getThisActivity(),""+ model.getData().get(holder.getAdapterPosition()).getId());
                                            }

                                            @Override
                                            public void cancel() {

                                            }
                                        });
                                    });
                                    break;
                            }
                        }
                    });
                    // A fresh layout manager is set on every response along with the new adapter.
                    mvpView.getRvAskQuestions().setAdapter(multiRecyclerViewAdapter);
                    mvpView.getRvAskQuestions().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));


                } else {
                    SimpleUtils.setToast(model.getMessage());
                }
            }

            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void onError() {

            }
        }, mvpView.getActivityContext(), type, Integer.valueOf(mvpView.getvsid()));
    }
    /**
     * s1 is the stream URL and s the title. With isStart true a click on the start button is
     * simulated so playback begins. The first load passes false, so the video waits for the user.
     */
    private void setVideoUrl(String s1, String s, boolean isStart) {
            mvpView.getVideo_MyVideoView().setUp(s1, s);
            if (isStart){
                mvpView.getVideo_MyVideoView().startButton.performClick();
            }
    }
    /**
     * State 0 loads the lesson, state 6 forces a logout through a dialog, and any other state
     * shows the server message. The mvpView checks skip UI work if the view is gone when the
     * response arrives.
     */
    private void setRecycler(String type, String vsid, String gq) {
        CourseRequestServiceFactory.vip_play(new RequestObserver.RequestObserverNext<AllDataState<VideoModel>>() {
            @Override
            public void Next(AllDataState<VideoModel> state) {
                if (state.getState() == 0) {
                    if (mvpView != null) {
                        // For example, currentno 3 gives selectVideoid 2, so the third segment
                        // (file number 3) is loaded first. In play mode getData resets this to 0.
                        selectVideoid = state.getData().getCurrentno() - 1;
                        videoModel = state.getData();
                        if (mvpView.getPlayMode()) {
                            initPolyv(state.getData());
                        }
                        // Order matters: getData creates the grid adapter that getDownState then
                        // refreshes, and it fills AllDownloadUrl, which the download listener
                        // searches.
                        getData(state.getData());
                        getDownState();
                        setADView(state.getData().getAd());
                    }
                }else if (state.getState() == 6){
                    if (mvpView != null) {
                        DialogUtil dialogUtil = new DialogUtil();
                            dialogUtil.show1(mvpView.getThisActivity(), state.getMessage(), "确定", new DialogUtil.DialogButtonListener() {
                                @Override
                                public void sure() {
                                    ((BaseActivity) mvpView.getThisActivity()).finishAllActivity();
                                    mvpView.getThisActivity().finish();
                                    UserFule.RemoveUser(mvpView.getActivityContext());
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                    }
                } else {
                    SimpleUtils.setToast(state.getMessage());
                }
            }

            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void onError() {

            }
        }, mvpView.getActivityContext(), type, vsid, gq, mvpView.getPlayMode());
    }
    /**
     * 下载目录适配器
     */
    private void setReyclcerXiaZai() {
        // Builds one grid cell per AllDownloadUrl entry. Each cell's colour shows its download
        // state, and its label is the one-based segment number.
        PolyvDownloadSQLiteHelper downloader = PolyvDownloadSQLiteHelper.getInstance(mvpView.getActivityContext());
        // 这将arrayList作为RecyclerView 的数据源传递到适配器

        simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.videolist_recycler_item1, mvpView.getActivityContext(), AllDownloadUrl, (holder, o) -> {
            // In play mode the holder is kept in polyvholder so MyDownloadListener can repaint the
            // single cell. The colour depends only on whether the vid is already in the Polyv
            // table: style2 and white when present, style3 and dark otherwise.
            if (mvpView.getPlayMode()) {
                polyvholder = holder;
                // 保利威视频模式
                if (downloader.isAdd(videoModel.getVid())){
                    holder.getView(R.id.Video_Recycler_Item_TextId).setBackgroundResource(R.drawable.textid_style2);
                    ((TextView) holder.getView(R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#ffffff"));
                }else {
                    holder.getView(R.id.Video_Recycler_Item_TextId).setBackgroundResource(R.drawable.textid_style3);
                    ((TextView) holder.getView(R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#2b2b2b"));
                }
            }else {
                    // 家园视频模式
                    if (isdownload(AllDownloadUrl.get(holder.getAdapterPosition()))) {
                        holder.getView(R.id.Video_Recycler_Item_TextId).setBackgroundResource(R.drawable.textid_style2);
                        ((TextView) holder.getView(R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#ffffff"));

                    } else {
                        if (downLoadModels.containsKey(holder.getAdapterPosition())) {

                            holder.getView(R.id.Video_Recycler_Item_TextId).setBackgroundResource(R.drawable.textid_style3);
                            ((TextView) holder.getView(R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#2b2b2b"));
                        } else {
                            holder.getView(R.id.Video_Recycler_Item_TextId).setBackgroundResource(R.drawable.textid_style);
                            ((TextView) holder.getView(R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#D9D9D9"));
                        }
                        if (thisDownLoadModel != null) {
                            for (DownLoadModel model : thisDownLoadModel) {
                                // Task ids have the form vsid + "_" + zero-based position. For
                                // example, vsid 15 and the third cell give "15_2", the same id
                                // written when the cell is queued.
                                if ((MvideoModel.getVsid() + "_" + holder.getAdapterPosition()).equals(model.getDid())) {
                                    holder.getView(R.id.Video_Recycler_Item_TextId).setBackgroundResource(R.drawable.textid_style4);
                                    ((TextView) holder.getView(R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#2b2b2b"));
                                }

                            }
                        }
                    }
                }
                // The label is the one-based position. Progress events may overwrite it with a
                // percentage until the cell is bound again.
                holder.setText(R.id.Video_Recycler_Item_TextId, (holder.getAdapterPosition() + 1) + "");

        });
        mvpView.getVideo_Recycler_XiaZai().setAdapter(simpleRecyclerViewAdapter);
        mvpView.getVideo_Recycler_XiaZai().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(false, 5));
        /**
         * 设置单个视频监听
         */
        simpleRecyclerViewAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 保利威 sdk
            if (mvpView.getPlayMode()) {
                // In play mode a click only reports that the video is cached. The Polyv download
                // starts from the download text, not from the cell.
                if (downloader.isAdd(videoModel.getVid())) {
                    SimpleUtils.setToast("视频已缓存！无需再次缓存");
                }
            }else {
                    if (isdownload(AllDownloadUrl.get(position))) {
                        SimpleUtils.setToast("视频已缓存！无需再次缓存");

                    } else {
                        // An unselected cell is queued only if no running task has its id and
                        // getDownData allows one more. A selected cell is unselected.
                        if (downLoadModels.get(position) == null) {
                            if (thisDownLoadModel != null) {
                                for (DownLoadModel model : thisDownLoadModel) {
                                    if ((MvideoModel.getVsid() + "_" + position).equals(model.getDid())) {
                                        SimpleUtils.setToast("正在下载");
                                        return;
                                    }
                                }
                            }
                            if (getDownData()) {
                                // 添加下载队列
                                downLoadModels.put(position, new DownLoadModel(AllDownloadUrl.get(position), MvideoModel.getClassTitle() + (position + 1), mvpView.getThisActivity().getExternalCacheDir().getPath() + "/video/" + MvideoModel.getClassTitle() + "(" + (position + 1) + ").mp4", MvideoModel.getVsid() + "_" + position));
                            } else {
                                SimpleUtils.setToast("视频缓存数量不得超过20");
                            }

                        } else {
                            downLoadModels.remove(position);
                        }

                    }
                    // All cells are rebound so the new pick or unpick shows immediately.
                    simpleRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * 获取下載了並判斷時候超過20
     * @return  true 還可以下載
     */
    private boolean getDownData(){
        try {

            List<DownloadEntity> list = Aria.download(this).getAllCompleteTask();

            // When Aria returns no list, true is returned without counting running tasks or
            // pending picks.
            if (list == null){
                return true;
            }

            // A completed entry is deleted when its file name contains "apk" or its file no longer
            // exists, so it stops counting. The list is then fetched again so the count reflects
            // the deletions.
            for (DownloadEntity downloadEntity:list){
                if (downloadEntity.isComplete()){
                    File file = new File(downloadEntity.getFilePath());
                    if (file.getName().contains("apk")){
                        downloadEntity.deleteData();
                    }
                    if (!file.exists()) {
                            downloadEntity.deleteData();
                    }
                }
            }
            List<DownloadEntity> list2 = Aria.download(this).getAllCompleteTask();
            // A pruned entry can reach deleteData twice if it matches both checks; the second
            // fetch is what gets counted.
            int size = list2.size() + AnyRunnModule.getInstance().getDownLoadModels().size();
            size += downLoadModels.size();
            if (size < 20) {
                return true;
            } else {
                return false;
            }
        }catch (Exception e){
            return false;
        }
    }
    /**
     * The ad view is hidden first, so a lesson without an ad clears any earlier image. It is shown
     * only when imgsrc is non-empty.
     */
    private void setADView(VideoModel.AdBean adBean) {
        mvpView.getIvAdView().setVisibility(View.GONE);
        if (adBean == null) return;
        if (TextUtils.isEmpty(adBean.getImgsrc())) return;
        mvpView.getIvAdView().setVisibility(View.VISIBLE);
        Glide.with(mvpView.getActivityContext()).load(adBean.getImgsrc()).into(mvpView.getIvAdView());
    }

    /**
     * Every view registered here must have its id checked in onClick. The video_good_bottom branch
     * there is empty.
     */
    public void click() {
        mvpView.getVideo_MyVideoView().MyVideo_BeiSu.setOnClickListener(this);
        mvpView.getVideo_MyVideoView().Video_BeiSu_layout.setOnClickListener(this);
        mvpView.getInclude_Title_Close().setOnClickListener(this);
        mvpView.getVideo_XiaZai().setOnClickListener(this);
        mvpView.getVideo_Download_layout().setOnClickListener(this);
        mvpView.getVideo_Download_Text().setOnClickListener(this);
        mvpView.getVideoGoodHint().setOnClickListener(this);
        mvpView.getVideo_Good_layout().setOnClickListener(this);
        mvpView.getVideo_good().setOnClickListener(this);
        mvpView.getVideo_bad().setOnClickListener(this);
        mvpView.getExplainList_layout1_But().setOnClickListener(this);
        mvpView.getExplainList_layout2_But().setOnClickListener(this);
        mvpView.getExplainList_layout1_DeleteImage().setOnClickListener(this);
        mvpView.getExplainList_layout2_DeleteImage().setOnClickListener(this);
        mvpView.getExplainList_layout1_ContentImage().setOnClickListener(this);
        mvpView.getExplainList_layout2_ContentImage().setOnClickListener(this);
        mvpView.getExplainList_Submit().setOnClickListener(this);
        mvpView.getIvAdView().setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opening the speed panel also clears the player's on-screen controls.
        if (id == R.id.MyVideo_BeiSu) {   //点击倍速
            mvpView.getVideo_MyVideoView().Video_BeiSu_layout.setVisibility(View.VISIBLE);
            mvpView.getVideo_MyVideoView().changeUiToPlayingClear();
        } else if (id == R.id.Video_BeiSu_layout) {   //关闭倍速
            mvpView.getVideo_MyVideoView().Video_BeiSu_layout.setVisibility(View.GONE);
        } else if (id == R.id.Include_Title_Close) { //返回
            mvpView.getThisActivity().onBackPressed();
        } else if (id == R.id.video_good_bottom) { //点击好评抖动界面


        } else if (id == R.id.video_good_hint) {
            // Closing the hint hides the rating area only when the playlist is hidden, which
            // happens on tabs 1 and 2. On tab 0 the area belongs with the playlist.
            mvpView.getVideoGoodHint().setVisibility(View.GONE);
            if (mvpView.getVideo_RecyclerView().getVisibility() == View.GONE) {
                mvpView.getVideo_Good_layout().setVisibility(View.GONE);
            }
        } else if (id == R.id.video_good) { //好评

            // A good rating sends 2 and a bad one sends 3, and only the first rating of either
            // kind is sent. The rating area shares one Animation object, so each click replaces
            // its listener with one bound to the label just animated.
            if (isVideo_good) {
                isVideo_good = false;
                CourseRequestServiceFactory.StudyVideoGood(mvpView.getvsid(), 2);
            }
            mvpView.getVideoGoodHint().setVisibility(View.GONE);
            mvpView.getVideo_bad_add().setAlpha(0);
            final TextView bad_good = mvpView.getVideo_good_add();
            bad_good.setAlpha(1f);
            final Animation animation = mvpView.getVideo_Good_anim();
            bad_good.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The floating label fades out when the animation ends. The rating area hides
                    // again only if it was shown over the question tabs.
                    bad_good.setAlpha(0);

                    if (mvpView.getVideo_RecyclerView().getVisibility() == View.GONE) {
                        mvpView.getVideo_Good_layout().setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else if (id == R.id.video_bad) { //差评
            if (isVideo_good) {
                isVideo_good = false;
                CourseRequestServiceFactory.StudyVideoGood(mvpView.getvsid(), 3);
            }
            mvpView.getVideoGoodHint().setVisibility(View.GONE);
            mvpView.getVideo_good_add().setAlpha(0);
            final TextView bad_add = mvpView.getVideo_bad_add();
            bad_add.setAlpha(1f);
            final Animation animation = mvpView.getVideo_Good_anim();
            bad_add.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bad_add.setAlpha(0);

                    if (mvpView.getVideo_RecyclerView().getVisibility() == View.GONE) {
                        mvpView.getVideo_Good_layout().setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


        } else if (id == R.id.Video_XiaZai) {//下载按钮
            // The cells are rebound before the download overlay is shown, so they reflect
            // downloads that finished while it was closed.
            simpleRecyclerViewAdapter.notifyDataSetChanged();
            mvpView.getVideo_Download_layout().setVisibility(View.VISIBLE);

        } else if (id == R.id.Video_Download_layout) {   //关闭下载图层
            mvpView.getVideo_Download_layout().setVisibility(View.GONE);
        } else if (id == R.id.Video_Download_Text) {
            //点击下载事件
            for (int key : downLoadModels.keySet()) {
                // Only logs the pending picks.
                SimpleUtils.setLog(downLoadModels.get(key).toString());
            }
            if (mvpView.getPlayMode()){
                // Counts every row in the Polyv download table. A new download is allowed while
                // that count is below 20.
                if (downloadSQLiteHelper.getAll().size() < 20){
                    download(videoModel.getVid(),videoModel.getClassTitle(), mvpView.getActivityContext(),v);
                }else {
                    SimpleUtils.setToast("视频缓存数量不得超过20");
                }
                // The return keeps play mode out of the AnyRunnModule path below.
                return;
            }
            if (downLoadModels.keySet().size() > 0) {
                // The pending picks go to AnyRunnModule in one batch, and its returned list
                // replaces thisDownLoadModel. Clearing the map makes the rebind draw those cells
                // from the task list in style4 instead of as picks.
                thisDownLoadModel = AnyRunnModule.getInstance().setAnyRunnModule(mvpView.getActivityContext(), downLoadModels, anyRunnModuleEvent);
                downLoadModels.clear();
                simpleRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                SimpleUtils.setToast("暂无选中视频，无法下载");
            }
        } else if (id == R.id.ExplainList_layout1_But) {   //图片
            // Only the first result is used. Its real path is compressed by saveBitmap, which
            // shows the preview and sets ImageString.
            PictureSelectorManage.create(mvpView.getThisActivity(), null, 1, new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            if (result != null && result.size() > 0) {
                                saveBitmap(result.get(0).getRealPath());
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    }
            );

        } else if (id == R.id.ExplainList_layout2_But) {   //音频
            getRecordingPermission();

        } else if (id == R.id.ExplainList_layout1_DeleteImage) {   //图片删除按钮
            // Clearing the path is what leaves the image out of the next post.
            ImageString = null;
            mvpView.getExplainList_layout1().setVisibility(View.GONE);
        } else if (id == R.id.ExplainList_layout2_DeleteImage) {  //语音删除按钮
            RecordString = null;
            mvpView.getExplainList_layout2().setVisibility(View.GONE);
            // The shared player is destroyed too, so a recording that is still playing stops.
            AudioPlayerHelper.getInstance().destroy();
        } else if (id == R.id.ExplainList_layout1_ContentImage) {   //图片点击
            // Previews the attached compressed image, if any.
            if (ImageString != null) {
                List<String> selectList = new ArrayList<>();
                selectList.add(ImageString);
                PictureSelectorManage.externalPreviewPaths(mvpView.getActivityContext(),0, selectList);
            }

        } else if (id == R.id.ExplainList_layout2_ContentImage) {  //语音播放按钮
            // Same toggle as the list rows: if any clip is playing it stops, otherwise the
            // attached recording plays.
            if (RecordString != null) {
                AudioPlayerHelper player = AudioPlayerHelper.getInstance();
                if (player.isPlaying()) {
                    player.stop();
                    SimpleUtils.setToast("播放停止");
                } else {
                    SimpleUtils.setToast("正在播放语音");
                    player.setSource(RecordString);
                    player.start();
                }
            }


        } else if (id == R.id.ExplainList_Submit) {  //发布按钮

            //发布
            if (TextUtils.isEmpty(mvpView.getExplainList_ConTentEditText().getText().toString().trim()) && TextUtils.isEmpty(ImageString) && TextUtils.isEmpty(RecordString)) {
                // At least one of text, image or recording is required.
                SimpleUtils.setToast("图片、语音、内容不能同时为空");
                return;
            }
            // Tab 1 posts a question through askquestion. Inside this branch the closing ternary
            // always yields "6".
            if (mvpView.getTab().getSelectedTabPosition() == 1){
                CourseRequestServiceFactory.askquestion(new RequestObserver.RequestObserverNext<AllDataState>() {
                    @Override
                    public void Next(AllDataState state) {
                        // On success the text, the image and the recording are cleared, the player
                        // is destroyed, and the question list reloads.
                        if (state.getState() == 0) {
                             mvpView.getExplainList_ConTentEditText().setText("");
                            if (RecordString != null) {
                                RecordString = null;
                                 mvpView.getExplainList_layout2().setVisibility(View.GONE);
                            }

                            AudioPlayerHelper.getInstance().destroy();

                            if (ImageString != null) {
                                ImageString = null;
                                 mvpView.getExplainList_layout1().setVisibility(View.GONE);
                            }
                            askQuestionList(6);
                            SimpleUtils.setToast("发布成功");
                        } else {
                            SimpleUtils.setToast(state.getMessage());
                        }
                    }

                    @Override
                    public void getDisposable(Disposable d) {

                    }

                    @Override
                    public void onError() {

                    }
                }, mvpView.getActivityContext(), mvpView.getvsid(), videoModel.getClassTitle(), mvpView.getExplainList_ConTentEditText().getText().toString().trim(), ImageString, RecordString, mvpView.getTab().getSelectedTabPosition() == 1? "6": "2");
            }else  if (mvpView.getTab().getSelectedTabPosition() == 2){
                List<MultipartBody.Part> parts = new ArrayList<>();
                parts.add(MultipartBody.Part.createFormData("token", SimpleUtils.getUserMessageToken()));
                parts.add(MultipartBody.Part.createFormData("forumid", mvpView.getvsid()));
                parts.add(MultipartBody.Part.createFormData("content", mvpView.getExplainList_ConTentEditText().getText().toString().trim()));
                parts.add(MultipartBody.Part.createFormData("domain", "kecheng"));
                parts.add(MultipartBody.Part.createFormData("note", "true"));
                if (RecordString != null) {
                    File file = new File(RecordString);
                    RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    parts.add(MultipartBody.Part.createFormData("file", file.getName(), body));
                }
                if (ImageString != null) {
                    File file = new File(ImageString);
                    RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
                    parts.add(MultipartBody.Part.createFormData("imgfile", file.getName(), body));
                }
                parts.add(MultipartBody.Part.createFormData("Code", SimpleUtils.code));
                RetrofitServiceManager.addComment(mvpView.getActivityContext(), parts, new RequestObserver.RequestObserverNext<AllDataState<String>>() {
                    @Override
                    public void Next(AllDataState<String> state) {
                        // Same reset as for questions, then the notes list reloads.
                        if (state.getState() == 0) {
                            mvpView.getExplainList_ConTentEditText().setText("");
                            if (RecordString != null) {
                                RecordString = null;
                                mvpView.getExplainList_layout2().setVisibility(View.GONE);
                            }

                            AudioPlayerHelper.getInstance().destroy();

                            if (ImageString != null) {
                                ImageString = null;
                                mvpView.getExplainList_layout1().setVisibility(View.GONE);
                            }
                            askQuestionList(2);
                            SimpleUtils.setToast("发布成功");
                        } else {
                            SimpleUtils.setToast(state.getMessage());
                        }
                    }

                    @Override
                    public void getDisposable(Disposable d) {

                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        } else if (id == R.id.iv_ad_view) {
            // The ad opens a route only when the lesson has an ad with a non-empty url.
            if (videoModel.getAd() == null) return;
            if (TextUtils.isEmpty(videoModel.getAd().getUrl())) return;
            RouteActivity.getPageActivity(videoModel.getAd().getUrl());
        }
    }

        /**
         * Shows VoiceDialog. When it returns a path, the recording preview is shown and
         * RecordString is set.
         */
        private void getRecordingPermission() {
                                    VoiceDialog dialog = new VoiceDialog();
                             dialog.show(new VoiceDialog.DialogVoiceListener() {
                                @Override
                                public void onResult(String Path) {
                                    mvpView.getExplainList_layout2().setVisibility(View.VISIBLE);
                                    RecordString = Path;
                                }
                            }, mvpView.getActivityContext());
        }
    //下载插件监听
    AnyRunnModule.AnyRunnModuleEven anyRunnModuleEvent = new AnyRunnModule.AnyRunnModuleEven() {
        @Override
        public void taskStart(DownLoadModel downLoadModel) {
            for (int i = 0; i < AllDownloadUrl.size(); i++) {
                if (downLoadModel.getDUrl().equals(AllDownloadUrl.get(i))) {

                    setDownCell(i, R.drawable.textid_style3, "#2b2b2b", "0%");


                }
            }
        }

        @Override
        public void running(DownLoadModel downLoadModel, int i) {
            for (int j = 0; j < AllDownloadUrl.size(); j++) {
                if (downLoadModel.getDUrl().equals(AllDownloadUrl.get(j))) {
                    setDownCell(j, R.drawable.textid_style3, "#2b2b2b", i + "%");

                }
            }
        }

        @Override
        public void taskComplete(DownLoadModel downLoadModel) {
            for (int i = 0; i < AllDownloadUrl.size(); i++) {
                if (downLoadModel.getDUrl().equals(AllDownloadUrl.get(i))) {
                    setDownCell(i, R.drawable.textid_style2, "#ffffff", (i + 1) + "");
                }
            }
        }


        @Override
        public void taskFail(DownLoadModel downLoadModel) {
            for (int i = 0; i < AllDownloadUrl.size(); i++) {
                if (downLoadModel.getDUrl().equals(AllDownloadUrl.get(i))) {

                    setDownCell(i, R.drawable.textid_style, "#D9D9D9", (i + 1) + "");
                }
            }
        }

        @Override
        public void onPre(DownLoadModel downLoadModel) {

        }
    };
    /**
     * 判斷路徑是否已經存在
     * @param downPath
     * @return
     */
    private boolean isdownload(String downPath) {
        // Looks up the Aria entry by URL. A completed entry whose file is gone is deleted and
        // reported as false. Otherwise the result is isComplete, so an unfinished entry also gives
        // false.
        DownloadEntity entity = Aria.download(this).getDownloadEntity(downPath);
        if (entity == null) return false;
        if (entity.isComplete()) {
            File file = new File(entity.getFilePath());
            if (!file.exists()) {
                entity.deleteData();
                return false;
            }
        }
        return entity.isComplete();
    }

    private void setDownCell(int position, int background, String color, String text) {
        // When no view is bound at that position, t is null and nothing is painted. The cell takes
        // its colour from the stored state on its next bind, but percentages are not kept.
        TextView t = (TextView) simpleRecyclerViewAdapter.getViewByPosition(position, R.id.Video_Recycler_Item_TextId);
        if (t == null) return;
        t.setBackgroundResource(background);
        t.setTextColor(Color.parseColor(color));
        t.setText(text);
    }

    public void setstuid() {
        // Sends the study id only after getData has accepted a lesson with segments.
        if (MvideoModel !=null) {
            CourseRequestServiceFactory.StudySys("" + MvideoModel.getStudyId());
        }

    }

    /**
     * 设置数据
     * @param videoModel
     */
    private void getData(VideoModel videoModel) {
            // A lesson with 0 segments shows a toast and stops, so no playlist, no grid and no
            // MvideoModel are set.
            if (videoModel.getMobno() == 0) {
                SimpleUtils.setToast("暂无视频");
                return;
            }
            MvideoModel = videoModel;
            // gq equal to "1" appends the 高清 suffix.
            if (mvpView.getgq() != null && mvpView.getgq().equals("1")) {
                mvpView.getInclude_Title_Text().setText(videoModel.getClassTitle() + "(高清)");
            } else {
                mvpView.getInclude_Title_Text().setText(videoModel.getClassTitle());
            }

            final List<String> strings = new ArrayList<>();
        if (mvpView.getPlayMode()) {
            // 保利威服务模式
            strings.add(videoModel.getClassTitle());
            // Play mode gets one playlist title and one entry in AllDownloadUrl, so the grid shows
            // exactly one cell. Play-mode binding, clicks and downloads read videoModel.getVid(),
            // not this entry.
            selectVideoid = 0;
            AllDownloadUrl.add("http://12/1/sada.mp4");

        }else {
            // 家园服务模式
                for (int i = 0; i < videoModel.getMobno(); i++) {
                    if (mvpView.getgq() != null && mvpView.getgq().equals("1"))
                        strings.add(videoModel.getClassTitle() + "(" + (i + 1) + ")(高清)");
                    else
                        strings.add(videoModel.getClassTitle() + "(" + (i + 1) + ")");
                    AllDownloadUrl.add("http://" + videoModel.getMediaurl() + "/" + videoModel.getPtorgq() + "/" + videoModel.getFilename() + (i + 1) + ".mp4");
                    SimpleUtils.setLog("http://" + videoModel.getMediaurl() + "/" + videoModel.getPtorgq() + "/" + videoModel.getFilename() + (i + 1) + ".mp4");

                }
            }

            // The starting URL follows selectVideoid. In play mode it still goes to MyVideoView,
            // which is hidden there.
            final String s = "http://" + videoModel.getMediaurl() + "/" + videoModel.getPtorgq() + "/" + videoModel.getFilename() + "" + (selectVideoid + 1) + ".mp4";

            setVideoUrl(s, strings.get(selectVideoid), false);

            // This local adapter is the playlist and is separate from the download-grid field of
            // the same name. The current row is blue and shows a pause icon while isPlay is true.
            SimpleRecyclerViewAdapter simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.videolist_recycler_item, mvpView.getActivityContext(), strings, (holder, o) -> {
                holder.setText(R.id.Video_Recycler_Item, (String) o);
                if (holder.getAdapterPosition() == selectVideoid) {
                    ((TextView) holder.getView(R.id.Video_Recycler_Item)).setTextColor(Color.parseColor("#188EEE"));
                    if (!isPlay) {
                        GlideUtil.drawableImage(52, R.mipmap.bofang, (TextView) holder.getView(R.id.Video_Recycler_Item), false);

                    } else {
                        GlideUtil.drawableImage(52, R.mipmap.zanting, (TextView) holder.getView(R.id.Video_Recycler_Item), false);
                    }
                } else {
                    ((TextView) holder.getView(R.id.Video_Recycler_Item)).setTextColor(Color.parseColor("#2b2b2b"));
                    GlideUtil.drawableImage(52, R.mipmap.bofang, (TextView) holder.getView(R.id.Video_Recycler_Item), false);
                }
            });
            // Only clicks on R.id.content inside a row reach the child-click listener.
            simpleRecyclerViewAdapter.addChildClickViewIds(R.id.content);
            mvpView.getVideo_RecyclerView().setAdapter(simpleRecyclerViewAdapter);
            mvpView.getVideo_RecyclerView().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
            /**
             * 设置单个视频监听
             */
            simpleRecyclerViewAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                // Choosing another row loads and auto-starts that segment, then reports the
                // one-based position through Update_VideoNode. Choosing the current row only shows
                // a toast.
                if (selectVideoid != position) {
                    setVideoUrl("http://" + videoModel.getMediaurl() + "/" + videoModel.getPtorgq() + "/" + videoModel.getFilename() + (position + 1) + ".mp4", strings.get(position), true);
                    SimpleUtils.setLog(s);
                    selectVideoid = position;
                    CourseRequestServiceFactory.Update_VideoNode(videoModel.getVsid() + "", (position + 1) + "", 0, null);
                } else {
                    SimpleUtils.setToast("正在播放此视频");
                }

            });
            mvpView.getVideo_MyVideoView().setVideoCallBack(new MyVideoView.VideoCallBack() {
                @Override
                public void startVideo(int state) {
                    // Only state 3 changes anything here: it marks playback started and refreshes
                    // the icons.
                    switch (state) {
                        case 3:
                            isPlay = true;
                            simpleRecyclerViewAdapter.notifyDataSetChanged();
                            break;
                    }
                }

                @Override
                public void startComplete() {
                    // Moves on to the next segment while one remains. For example, with mobno 3
                    // and index 1, 3 > 2 plays number 3; at index 2, 3 > 3 fails, so isPlay
                    // becomes false.
                    if (videoModel.getMobno() > selectVideoid + 1) {
                        selectVideoid++;
                        final String s = "http://" + videoModel.getMediaurl() + "/" + videoModel.getPtorgq() + "/" + videoModel.getFilename() + "" + (selectVideoid + 1) + ".mp4";
                        mvpView.getVideo_MyVideoView().changeUrl(s, strings.get(selectVideoid), 0);
                        mvpView.getVideo_MyVideoView().startVideo();
                        CourseRequestServiceFactory.Update_VideoNode(videoModel.getVsid() + "", (selectVideoid + 1) + "", 0, null);
                    } else {
                        isPlay = false;
                        simpleRecyclerViewAdapter.notifyDataSetChanged();
                    }

                }
            });

            // The grid is built last, after AllDownloadUrl holds this lesson's entries.
            setReyclcerXiaZai();
    }

    /**
     * 保利威 视频下载
     * @param videoId：保利威视频id
     * @param title：下载时存储的文件名
     * @param context：上下文
     * @param view：用于判断能否显示码率选择对话框的view
     */
    private void download(String videoId, String title, final Context context, final View view) {
        // Video info is loaded on an AsyncTask and returned to onloaded on the main thread. A null
        // result or a player error code other than "0" shows a toast; otherwise the user picks a
        // bitrate and the download starts.
        LoadVideoInfoTask loadVideoInfoTask = new LoadVideoInfoTask(new ILoadVideoInfoListener() {
            @Override
            public void onloaded(final PolyvVideoVO videoVO) {
                if(videoVO == null) {
                    Toast.makeText(context, "获取下载信息失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (videoVO.getPlayerErrorCode() != null && !videoVO.getPlayerErrorCode().equals("0")) {
                    String playerErrorTipsZhCn = videoVO.getPlayerErrorTipsZhCn();
                    String playerErrorTipsEn = videoVO.getPlayerErrorTipsEn();
                    Log.e(TAG, "视频错误状态码: " + videoVO.getPlayerErrorCode());
                    Log.e(TAG, "视频错误提示: " + playerErrorTipsZhCn);
                    String errorMessage;
                    // The Chinese error text is preferred, and the English text is used only when
                    // it is empty.
                    if (!TextUtils.isEmpty(playerErrorTipsZhCn))
                        errorMessage = playerErrorTipsZhCn;
                    else
                        errorMessage = playerErrorTipsEn;
                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                } else {
                    String[] nameArray = PolyvBitRate.getBitRateNameArray(videoVO.getDfNum());

                    AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("请选择下载码率").setSingleChoiceItems(nameArray, 0, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Dialog items start at index 0 and bitrates at 1, so the first item
                            // gives bitrate 1.
                            int bitrate = i + 1;
                            PolyvDownloadInfo downloadInfo = new PolyvDownloadInfo(videoId, videoVO.getDuration(),videoVO.getFileSizeMatchVideoType(bitrate, 0),bitrate,title);
                            downloadInfo.setFileType(0);
                            Log.i("videoAdapter", downloadInfo.toString());
                            // The row is inserted and the downloader started only when this info
                            // is not yet in the table. Otherwise the user is told the task is
                            // already queued.
                            if (downloadSQLiteHelper != null && !downloadSQLiteHelper.isAdd(downloadInfo)) {
                                downloadSQLiteHelper.insert(downloadInfo);
                                PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(videoId, bitrate,downloadInfo.getFileType());
                                polyvDownloader.setPolyvDownloadProressListener2(new MyDownloadListener(context, downloadInfo));
                                polyvDownloader.start(context);
                            } else {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, "下载任务已经增加到队列", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            dialogInterface.dismiss();
                        }
                    });
                    // The dialog is shown only while the clicked view is still attached to a
                    // window, which is when it has a window token.
                    if (view.getWindowToken() != null) {
                        builder.show().setCanceledOnTouchOutside(true);
                    }
                }
            }
        }
        );
        loadVideoInfoTask.execute(videoId);
    }
    /**
     * Declared static so the task holds only its listener, not the presenter. Any exception is
     * logged and null is returned, and onloaded treats null as a failed load.
     */
    private static class LoadVideoInfoTask extends AsyncTask<String, Void, PolyvVideoVO> {
        private final ILoadVideoInfoListener listener;
        LoadVideoInfoTask(ILoadVideoInfoListener listener){this.listener = listener;}
        @Override
        protected PolyvVideoVO doInBackground(String... ids) {
            try {
                return PolyvSDKUtil.loadVideoJSON2Video(ids[0]);
            } catch (Exception e) {
                Log.e("VideoListPresenter", PolyvSDKUtil.getExceptionFullMessage(e, -1));
            }
            return null;
        }
        @Override
        protected void onPostExecute(PolyvVideoVO videoVO) {
            super.onPostExecute(videoVO);
            listener.onloaded(videoVO);
        }
    }
    private interface ILoadVideoInfoListener{
        void onloaded(PolyvVideoVO videoVO);
    }
    /**
     * An inner class because it repaints the presenter's polyvholder. The context is held weakly
     * and used only for the failure toast.
     */
    private  class MyDownloadListener implements IPolyvDownloaderProgressListener2 {
        private WeakReference<Context> contextWeakReference;
        private PolyvDownloadInfo downloadInfo;
        private long total;

        MyDownloadListener(Context context, PolyvDownloadInfo downloadInfo) {
            contextWeakReference = new WeakReference<>(context);
            this.downloadInfo = downloadInfo;
        }

        @Override
        public void onDownloadSuccess(int bitrate) {
            // total keeps the last value passed to onDownload. If none arrived, it becomes 1 so
            // the table records 1 of 1 as finished.
            if (total == 0)
                total = 1;
            downloadInfo.setBitrate(bitrate);
            downloadSQLiteHelper.update(downloadInfo, total, total);
            if (polyvholder != null) {
                TextView t = polyvholder.getView(R.id.Video_Recycler_Item_TextId);
                // The single play-mode cell is shown as finished, labelled "1" in style2.
                t.setText("1");
                t.setBackgroundResource(R.drawable.textid_style2);
                t.setTextColor(Color.parseColor("#ffffff"));
            }
        }
        @Override
        public void onDownloadFail(PolyvDownloaderErrorReason downloaderErrorReason) {
            String message = PolyvErrorMessageUtils.getDownloaderErrorMessage(downloaderErrorReason.getType(), downloadInfo.getFileType()) + "(error code " + downloaderErrorReason.getType().getCode() + ")";
            Log.e(TAG, message);
            if (contextWeakReference.get() != null)
                Toast.makeText(contextWeakReference.get(), message, Toast.LENGTH_LONG).show();
        }
        @Override
        public void onDownload(long current, long total) {
            this.total = total;
            // Multiplying before dividing keeps the fraction. For example, current 512 and total
            // 2048 give 51200 / 2048 = 25.
            int progress = (int) (current * 100 / total);
            if (polyvholder != null) {
                TextView t = polyvholder.getView(R.id.Video_Recycler_Item_TextId);
                t.setText(progress + "%");
                t.setBackgroundResource(R.drawable.textid_style3);
                t.setTextColor(Color.parseColor("#2b2b2b"));
            }
        }
    }
    /**
     * Set to the last holder bound in play mode. Since that grid has one cell, it points at that
     * cell.
     */
    BaseViewHolder polyvholder = null;
    /**
     * Compresses the picked file. On success the preview shows the compressed file, and its path,
     * not the original, becomes ImageString.
     */
    public void saveBitmap(String ImagePaths) {
        File file = new File(ImagePaths);
        PictureSelectorManage.compressFile(mvpView.getActivityContext(), file, new PictureSelectorManage.OnSingleCompressListener() {
            @Override
            public void onSuccess(File file) {
                mvpView.getExplainList_layout1().setVisibility(View.VISIBLE);
                GlideUtil.displayImage(mvpView.getThisActivity(), file.getAbsolutePath(), mvpView.getExplainList_layout1_ContentImage());
                ImageString = file.getAbsolutePath();
            }
        });
    }
    private void startGoodHintTimer(int eject_time, String eject_img){
        // A zero eject_time or an empty image means no hint is scheduled.
        if (eject_time == 0) return;
        if (TextUtils.isEmpty(eject_img)) return;
        Glide.with(mvpView.getActivityContext()).load(eject_img).into(mvpView.getIvVideoGoodHint());
        // Any earlier countdown is cancelled, so pressing start again restarts the countdown
        // instead of running two.
        cancalGoodHintTimer();
        // The countdown lasts eject_time seconds with an unused one-second tick; for example, 30
        // gives 30000 ms. When it ends, the hint and the rating area are shown.
        goodHintTimer = new CountDownTimer(1000 * eject_time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                mvpView.getVideoGoodHint().setVisibility(View.VISIBLE);
                mvpView.getVideo_Good_layout().setVisibility(View.VISIBLE);
            }
        };
        goodHintTimer.start();
    }

    public void cancalGoodHintTimer(){
        // Does nothing when no timer exists, and nulls the field so a later call is also a no-op.
        if (goodHintTimer != null){
            goodHintTimer.cancel();
            goodHintTimer = null;
        }
    }
    /**
     * No requests are cancelled here; the getDisposable callbacks in this class ignore their
     * Disposable.
     */
    @Override
    public void CloseRequest() {

    }

}
