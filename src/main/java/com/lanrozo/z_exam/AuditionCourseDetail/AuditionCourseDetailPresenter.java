/*
 * Loads one audition course's detail over the network, fills the page with it, and plays it either
 * in the Polyv player or in the older MyVideoView, which runs the two ad clips and the main video
 * as one playlist. setView starts getData, and a successful response runs initView and, in Polyv
 * mode, initPolyv, which builds the one-row download list. Tapping the download text calls
 * download. That fetches video info in LoadVideoInfoTask, asks for a bitrate, records the task in
 * the shared PolyvDownloadSQLiteHelper and starts a PolyvDownloader. The downloader's
 * MyDownloadListener then draws progress into the row holder that was captured when the list was
 * bound.
 */
package com.lanrozo.z_exam.AuditionCourseDetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.MyVideoView;
import com.lanrozo.z_common.Model.PolyvDownloadInfo;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.PolyvDownloadSQLiteHelper;
import com.lanrozo.z_common.PolyvPlayer.Util.PolyvErrorMessageUtils;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_exam.Model.AudioCourrseDetailModel;
import com.lanrozo.z_exam.Net.ExamRequestServiceFactory;
import com.lanrozo.z_exam.R;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.easefun.polyvsdk.vo.PolyvVideoVO;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AuditionCourseDetailPresenter extends BasePresenter<AuditionCourseDetailView> implements View.OnClickListener {

    /**
     * Holds the data from the last response with state 0. It is null until then, so the download
     * click and the list's item checks only work once that response has arrived.
     */
    public AudioCourrseDetailModel.DataBean model;

    @Override
    public void init() {
        setView();

    }

    /**
     * Assigns the static downloadSQLiteHelper before anything that reads it, wires the title bar
     * and download panel clicks, and uses getPlayMode to choose which player is visible before
     * getData sends the request.
     */
    @Override
    public void setView() {
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(mvpView.getActivityContext());
        mvpView.getInclude_Title_Share().setImageResource(R.mipmap.xiazai);//下载
        mvpView.getInclude_Title_Share().setOnClickListener(this);
        // Stays hidden until initPolyv shows it, so the download entry only appears in Polyv mode
        // after data has loaded.
        mvpView.getInclude_Title_Share().setVisibility(View.GONE);
        mvpView.getVideo_Download_layout().setOnClickListener(this);
        mvpView.getVideo_Download_Text().setOnClickListener(this);
        //保利威视播放器
        mvpView.polyvPlayerView().setVisibility(mvpView.getPlayMode() ? View.VISIBLE : View.GONE);
        //展示旧的播放器
        mvpView.getRlVideoBg().setVisibility(mvpView.getPlayMode() ? View.GONE : View.VISIBLE);
        // Uses the inverse of the play mode, so either the Polyv player or MyVideoView is visible,
        // never both.
        mvpView.Video_MyVideoView().setVisibility(!mvpView.getPlayMode() ? View.VISIBLE : View.GONE);

        mvpView.Include_Title_Close().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpView.getThisActivity().finish();
            }
        });
        mvpView.Include_Title_Text().setText("课程观看");
        mvpView.llOnlineConsultation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteActivity.getPageActivity(SimpleUtils.getPUBMODEL().getKefuPath());
            }
        });
        getData();
        // The speed button opens the speed panel, and a tap on the panel closes it again; onClick
        // handles both by view id.
        mvpView.Video_MyVideoView().MyVideo_BeiSu.setOnClickListener(this);
        mvpView.Video_MyVideoView().Video_BeiSu_layout.setOnClickListener(this);
    }

    /**
     * Builds the playlist in the order ad1, main video, ad2 and skips empty entries. For example,
     * with ad1 empty and the other two set, the list is [videoUrl, ad2]: index 0 plays first, a
     * completion moves playIndex to 1 and plays ad2, and the next completion moves it to 2, which
     * is not below 2, so playback stops.
     */
    private void initView(final AudioCourrseDetailModel.DataBean model) {
        mvpView.tvTitle().setText(model.getTitle());
        mvpView.tvTime().setText(model.getHit());
        Log.i("hit---", "hit--" + model.getHit() + "title---" + model.getTitle());
        SimpleUtils.LookHtmlText(model.getDes(), mvpView.tvContent(), mvpView.getActivityContext());
        final List<String> videoList = new ArrayList<>();
        if (!TextUtils.isEmpty(model.getAd1())) {
            videoList.add(model.getAd1());
        }
        if (!TextUtils.isEmpty(model.getVideoUrl())) {
            videoList.add(model.getVideoUrl());
        }
        if (!TextUtils.isEmpty(model.getAd2())) {
            videoList.add(model.getAd2());
        }

        // Starts at the playIndex field, which begins at 0; with no URLs at all, nothing is set up
        // or started.
        if (videoList.size() > 0) {
            mvpView.Video_MyVideoView().setUp(videoList.get(playIndex), model.getTitle());
            mvpView.Video_MyVideoView().startVideo();
        }

        mvpView.Video_MyVideoView().setVideoCallBack(new MyVideoView.VideoCallBack() {
            @Override
            public void startVideo(int kind) {
            }

            @Override
            public void startComplete() {
                playIndex++;
                if (playIndex < videoList.size()) {
                    mvpView.Video_MyVideoView().changeUrl(videoList.get(playIndex), "", 0);
                    mvpView.Video_MyVideoView().startVideo();
                }
                // Runs after every completion, including the final one, which resets the shown
                // progress to zero.
                mvpView.Video_MyVideoView().onProgress(0, 0, 0);
            }
        });

        mvpView.tvPurchaseCourse().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteActivity.getPageActivity(model.getBuyurl());
            }
        });




    }

    /**
     * Passes the course vid to the Polyv player, shows the download icon that setView hid, and
     * builds the download list.
     */
    private void initPolyv(AudioCourrseDetailModel.DataBean result) {
        //展示保利威视播放器
        mvpView.polyvPlayerView().setVid(result.getVid());

        mvpView.getInclude_Title_Share().setVisibility(View.VISIBLE);

        setReyclcerXiaZai();
    }

    //单集视频下载
    private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;

    /**
     * Backs the download list that setReyclcerXiaZai creates.
     */
    SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;
    /**
     * The row holder last bound in Polyv mode. It is null until binding, and MyDownloadListener
     * skips its UI updates while it is null.
     */
    BaseViewHolder polyvholder = null;

    int playIndex = 0;

    /**
     * Backing list for the download list. Each call to setReyclcerXiaZai adds one entry, and the
     * adapter shows one row per entry.
     */
    private List<String> AllDownloadUrl = new ArrayList<>();

    /**
     * Sends the parameters handed over by the previous page. State 0 fills the page; any other
     * state only shows the server's message. onError and getDisposable do nothing, so a failed
     * request leaves the page as setView left it.
     */
    private void getData() {
        ExamRequestServiceFactory.AuditionContent(mvpView.getId(),
                mvpView.getActivityContext(), mvpView.getType(), mvpView.getOpen(), mvpView.getVsid(),
                mvpView.getV(), mvpView.getR(), mvpView.getGoods(),
                new RequestObserver.RequestObserverNext<AudioCourrseDetailModel>() {

                    @Override
                    public void Next(AudioCourrseDetailModel result) {
                        if (result.getState() == 0) {
                            initView(result.getData());
                            // Stored after initView, which works from its own argument; the bottom
                            // bar and Polyv setup then read this field.
                            model = result.getData();
                            if (model.isBottom()) {
                                mvpView.getLlBottom().setVisibility(View.VISIBLE);
                            } else {
                                mvpView.getLlBottom().setVisibility(View.GONE);
                            }
                            //如果用的是保利威视播放器
                            if (mvpView.getPlayMode()) {
                                // Only Polyv mode gets the vid and the download list.
                                initPolyv(result.getData());
                            }
                        } else {
                            SimpleUtils.setToast(result.getMessage());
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


    /**
     * Dispatches by view id: the speed button and panel toggle speed selection, the share icon
     * opens the download panel, a tap on the panel closes it, and the download text starts a
     * download in Polyv mode.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.MyVideo_BeiSu) {
            mvpView.Video_MyVideoView().Video_BeiSu_layout.setVisibility(View.VISIBLE);
            mvpView.Video_MyVideoView().changeUiToPlayingClear();
        } else if (id == R.id.Video_BeiSu_layout) {
            mvpView.Video_MyVideoView().Video_BeiSu_layout.setVisibility(View.GONE);


            //保利威视
        } else if (id == R.id.Include_Title_Share) {//下载
            mvpView.getVideo_Download_layout().setVisibility(View.VISIBLE);
        } else if (id == R.id.Video_Download_layout) {
            mvpView.getVideo_Download_layout().setVisibility(View.GONE);
        } else if (id == R.id.Video_Download_Text) {
            if (mvpView.getPlayMode()) {
                // Counts every row in the download database. At 20 or more, a toast is shown
                // instead of starting a download.
                if (downloadSQLiteHelper.getAll().size() < 20) {
                    // Passes the clicked view so download can check that its window is still
                    // attached before showing the dialog.
                    download(model.getVid(), model.getTitle(), mvpView.getActivityContext(),v);
                } else {
                    SimpleUtils.setToast("视频缓存数量不得超过20");
                }
            }
        }

    }

    /**
     * Creates a one-row list whose row is labelled with position + 1. In Polyv mode it is coloured
     * by whether the vid is already in the download database: style2 with white text if it is,
     * style3 with dark text if not.
     */
    private void setReyclcerXiaZai() {
        AllDownloadUrl.add("");
        final PolyvDownloadSQLiteHelper instance = PolyvDownloadSQLiteHelper.getInstance(mvpView.getActivityContext());
        // The lambda's polyvholder parameter shadows the field, which is why the field is written
        // through AuditionCourseDetailPresenter.this.
        simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.videolist_recycler_item1, mvpView.getActivityContext(), AllDownloadUrl, (polyvholder, item) -> {
            polyvholder.setText(R.id.Video_Recycler_Item_TextId, polyvholder.getAdapterPosition() + 1 + "");
            if (mvpView.getPlayMode()) {
                AuditionCourseDetailPresenter.this.polyvholder = polyvholder;
                if (instance.isAdd(model.getVid())) {
                    polyvholder.getView(R.id.Video_Recycler_Item_TextId).setBackgroundResource(com.lanrozo.z_course.R.drawable.textid_style2);
                    ((TextView) polyvholder.getView(com.lanrozo.z_course.R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#ffffff"));
                } else {
                    polyvholder.getView(R.id.Video_Recycler_Item_TextId).setBackgroundResource(com.lanrozo.z_course.R.drawable.textid_style3);
                    ((TextView) polyvholder.getView(R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#2b2b2b"));
                }

            }
        });
        mvpView.getVideo_Recycler_XiaZai().setAdapter(simpleRecyclerViewAdapter);
        mvpView.getVideo_Recycler_XiaZai().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(false, 5));
        // A tap only shows the already-cached toast; it never starts a download.
        simpleRecyclerViewAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (mvpView.getPlayMode() && instance.isAdd(model.getVid())) {
                        SimpleUtils.setToast("视频已缓存！无需再次缓存");
                    }
                }
        );
    }

    /**
     * Loads the video info off the main thread. The callback runs on the main thread, reports
     * missing info or a player error as a toast, and otherwise offers a dialog to pick a bitrate.
     */
    private void download(final String vid, final String title, final Context context,View view) {
        new LoadVideoInfoTask(new ILoadVideoInfoListener() {
            @Override
            public void onloaded(final PolyvVideoVO v) {
                if (v == null) {
                    Toast.makeText(context, "获取下载信息失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }

                String errorCode = v.getPlayerErrorCode();
                // A null code counts as success; any code other than "0" is a failure, and the
                // Chinese tip is shown unless it is empty, in which case the English tip is shown.
                if (errorCode != null && !errorCode.equals("0")) {
                    String errorTipsZh = v.getPlayerErrorTipsZhCn();
                    String errorTipsEn = v.getPlayerErrorTipsEn();
                    Log.e(TAG, "视频错误状态码: " + v.getPlayerErrorCode());
                    Log.e(TAG, "视频错误提示: " + errorTipsZh);
                    String showError = TextUtils.isEmpty(errorTipsZh) ? errorTipsEn : errorTipsZh;
                    Toast.makeText(context, showError, Toast.LENGTH_LONG).show();
                    return;
                }
                // The dialog lists as many bitrate names as getDfNum gives, with the first one
                // preselected.
                String[] bitrateList = PolyvBitRate.getBitRateNameArray(v.getDfNum());

                AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("请选择下载码率")
                        .setSingleChoiceItems(bitrateList, 0, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //码率从1开始，选项下标加1
                                int bitrate = which + 1;
                                // For example, picking the first option (which = 0) gives bitrate
                                // 1, which selects both the file size and the downloader.
                                PolyvDownloadInfo downloadInfo = new PolyvDownloadInfo(vid, v.getDuration(), v.getFileSizeMatchVideoType(bitrate, 0),
                                        bitrate, title);
                                downloadInfo.setFileType(0);
                                Log.i("videoAdapter", downloadInfo.toString());
                                // Only a vid and bitrate not yet in the database is inserted and
                                // started. An existing entry, or a null helper, only shows the
                                // queued toast.
                                if (downloadSQLiteHelper != null && !downloadSQLiteHelper.isAdd(downloadInfo)) {
                                    downloadSQLiteHelper.insert(downloadInfo);
                                    PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(vid, bitrate, downloadInfo.getFileType());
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

                                dialog.dismiss();

                            }
                        });
                // The dialog is shown only while the clicked view still has a window token;
                // without one, showing an AlertDialog throws a BadTokenException.
                if (view.getWindowToken() != null) {
                    builder.show().setCanceledOnTouchOutside(true);
                }


            }
        }).execute(vid);
    }

    /**
     * 单个视频监听
     */
    private class MyDownloadListener implements IPolyvDownloaderProgressListener2 {
        /**
         * The row passed to the database when the download succeeds.
         */
        private PolyvDownloadInfo downloadInfo;
        /**
         * A weak reference, so the listener does not keep the Activity alive after the page
         * closes.
         */
        private WeakReference<Context> contextWeakReference;//保留弱引用，以防内存泄露
        /**
         * The last total size reported by onDownload; it stays 0 if no progress was ever reported.
         */
        private long total;

        MyDownloadListener(Context context, PolyvDownloadInfo downloadInfo) {
            this.contextWeakReference = new WeakReference<>(context);
            this.downloadInfo = downloadInfo;
        }

        /**
         * Shows an integer percentage on the row. For example, current 250 of total 1000 gives 250
         * * 100 / 1000 = 25, displayed as "25%" on the style3 background.
         */
        @Override
        public void onDownload(long current, long total) {
            this.total = total;
            //下载中
            int progress = (int) (current * 100 / total);
            if (polyvholder != null) {
                ((TextView) polyvholder.getView(R.id.Video_Recycler_Item_TextId)).setText(progress + "%");
                polyvholder.getView(R.id.Video_Recycler_Item_TextId).setBackgroundResource(R.drawable.textid_style3);
                ((TextView) polyvholder.getView(R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#2b2b2b"));
            }

        }

        @Override
        public void onDownloadSuccess(int eventCode) {
            // If no progress was reported, total is replaced with 1 so the database gets a
            // non-zero size with progress equal to total, which marks the row complete.
            if (total == 0) {
                total = 1;
            }
            // The event code is stored as the bitrate of the saved row.
            downloadInfo.setBitrate(eventCode);
            downloadSQLiteHelper.update(downloadInfo, total, total);
            //下载成功
            if (polyvholder != null) {
                ((TextView) polyvholder.getView(R.id.Video_Recycler_Item_TextId)).setText("1");
                polyvholder.getView(R.id.Video_Recycler_Item_TextId).setBackgroundResource(R.drawable.textid_style2);
                ((TextView) polyvholder.getView(R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#ffffff"));
            }

        }

        @Override
        public void onDownloadFail(PolyvDownloaderErrorReason error) {
            //下载错误
            String tips = PolyvErrorMessageUtils.getDownloaderErrorMessage(error.getType(), downloadInfo.getFileType()) + "(error code " + error.getType().getCode() + ")";
            Log.e(TAG, tips);
            // If the Context has been collected, the failure is only logged.
            if (contextWeakReference.get() != null) {
                Toast toast = Toast.makeText(contextWeakReference.get(), tips, Toast.LENGTH_LONG);
                toast.show();
            }
        }


    }


    /**
     * 加载视频信息,包括文件大小
     */
    private static class LoadVideoInfoTask extends AsyncTask<String, Void, PolyvVideoVO> {
        private final ILoadVideoInfoListener l;

        LoadVideoInfoTask(ILoadVideoInfoListener l) {
            this.l = l;
        }

        /**
         * Fetches the video info synchronously on a background thread. Any exception is logged and
         * null is returned, which onloaded reports as a toast asking to retry.
         */
        @Override
        protected PolyvVideoVO doInBackground(String... params) {
            try {
                //同步方式获取视频信息
                return PolyvSDKUtil.loadVideoJSON2Video(params[0]);
            } catch (Exception e) {
                Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(e, -1));
            }
            return null;
        }

        @Override
        protected void onPostExecute(PolyvVideoVO v) {
            super.onPostExecute(v);

            // Runs on the main thread, so the listener can show dialogs and toasts directly.
            l.onloaded(v);
        }
    }

    /**
     * Log tag for both the download errors and the background info load.
     */
    private static final String TAG = "AuditionCourseDetailPresenter";

    /**
     * Callback through which LoadVideoInfoTask hands the loaded video info, or null, back to
     * download.
     */
    private interface ILoadVideoInfoListener {
        void onloaded(PolyvVideoVO v);
    }
}
