/*
 * Drives an audio-lesson screen: it fetches a lesson's track list from the course service, plays
 * one track at a time through StarrySky, and lets the user queue tracks for download. init calls
 * setView, which sets up the playback-state observer and progress timer. It then requests the
 * lesson, and a successful reply fills audioModel, builds the left play list and the right
 * download grid, and attaches the download listener. Both grids index AllDownloadUrl and
 * downLoadModels by item position, so they are rebuilt together. Playback position is sampled into
 * currentTime and posted back when the track changes or setstuid runs.
 */
package com.lanrozo.z_course.AudioMp3;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.Dialog.DialogUtil;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_course.Download.AnyRunnModule;
import com.lanrozo.z_course.Model.AudioModel;
import com.lanrozo.z_course.Model.DownLoadModel;
import com.lanrozo.z_course.Net.CourseRequestServiceFactory;
import com.lanrozo.z_course.R;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.common.PlaybackStage;
import com.lzx.starrysky.provider.SongInfo;
import com.lzx.starrysky.utils.TimerTaskManager;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The presenter is its own click listener: onClick dispatches on view id, so every view it handles
 * is registered in click() or setView().
 */
public class Mp3Presenter extends BasePresenter<Mp3View> implements View.OnClickListener {
    //默认从第一个开始播放
    private int itemIndex = 0;
    private boolean isplay = false;
    /**
     * Null until the first successful audio_play reply. setRecycler, setReyclcerXiaZai and
     * setstuid read it, so the list builders run only from that reply.
     */
    private AudioModel audioModel;
    /**
     * The first adapter is the left play list, the second the right download grid. The second
     * stays null until setReyclcerXiaZai runs, yet the download listener and getDownState
     * dereference it.
     */
    private SimpleRecyclerViewAdapter simpleRecyclerViewAdapter, simpleRecyclerViewAdapter1;
    /**
     * Tasks already handed to AnyRunnModule. Each carries a did of the form vsid + "A_" +
     * position, which the grid uses to mark positions as in progress.
     */
    private List<DownLoadModel> thisDownLoadModel;
    //存放右侧下载列表中所有下载链接
    private List<String> AllDownloadUrl = new ArrayList<>();

    //存放选中的所有下载的集合
    private Map<Integer, DownLoadModel> downLoadModels = new LinkedHashMap<>();

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.AudioMp3_Play) {//点击播放暂停
            // Toggles on the player's real state rather than a local flag. Resuming replays info,
            // which holds the URL last set by setView or playAudio.
            if (StarrySky.with().isPlaying()) {
                StarrySky.with().pauseMusic();
                mvpView.getAudioMp3_Play().setImageDrawable(mvpView.getActivityContext().getResources().getDrawable(R.mipmap.play2));
            } else {
                StarrySky.with().playMusicByInfo(info);
                mvpView.getAudioMp3_Play().setImageDrawable(mvpView.getActivityContext().getResources().getDrawable(R.mipmap.play1));
            }
        } else if (view.getId() == R.id.AudioMp3_Speed) {//倍速
            // Opening the speed row moves the list down from 165dp to 205dp and grows the
            // background image from 125dp to 165dp. The closing branch and setMp3Speed restore
            // 165/125, so these three places must keep the same numbers.
            if (mvpView.getAudioMp3_SpeedLayout().getVisibility() == View.GONE) {
                mvpView.getAudioMp3_SpeedLayout().setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                param2.setMargins(0, SimpleUtils.dip2px(205), 0, 0);
                mvpView.getAudioMp3_RecyclerView().setLayoutParams(param2);
                ViewGroup.LayoutParams layoutParams1 = mvpView.getAudioMp3_BGImageView().getLayoutParams();
                layoutParams1.height = SimpleUtils.dip2px(165);
                mvpView.getAudioMp3_BGImageView().setLayoutParams(layoutParams1);
            } else {
                mvpView.getAudioMp3_SpeedLayout().setVisibility(View.GONE);
                RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                param2.setMargins(0, SimpleUtils.dip2px(165), 0, 0);
                mvpView.getAudioMp3_RecyclerView().setLayoutParams(param2);
                ViewGroup.LayoutParams layoutParams1 = mvpView.getAudioMp3_BGImageView().getLayoutParams();
                layoutParams1.height = SimpleUtils.dip2px(125);
                mvpView.getAudioMp3_BGImageView().setLayoutParams(layoutParams1);
            }
        } else if (view.getId() == R.id.AudioMp3_Speed1) {
            // The six speed buttons map to fixed rates from 0.5x up to 2x, each passing its own
            // label so it can be highlighted.
            setMp3Speed(0.5f, mvpView.getAudioMp3_Speed1());
        } else if (view.getId() == R.id.AudioMp3_Speed2) {
            setMp3Speed(0.75f, mvpView.getAudioMp3_Speed2());
        } else if (view.getId() == R.id.AudioMp3_Speed3) {
            setMp3Speed(1f, mvpView.getAudioMp3_Speed3());
        } else if (view.getId() == R.id.AudioMp3_Speed4) {
            setMp3Speed(1.25f, mvpView.getAudioMp3_Speed4());
        } else if (view.getId() == R.id.AudioMp3_Speed5) {
            setMp3Speed(1.5f, mvpView.getAudioMp3_Speed5());
        } else if (view.getId() == R.id.AudioMp3_Speed6) {
            setMp3Speed(2f, mvpView.getAudioMp3_Speed6());
        } else if (view.getId() == R.id.AudioMp3_XiaZai) {
            // The download panel is opened by the toolbar button and closed by tapping the panel
            // layout itself.
            mvpView.getVideo_Download_layout().setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.Video_Download_layout) {
            mvpView.getVideo_Download_layout().setVisibility(View.GONE);
        } else if (view.getId() == R.id.Video_Download_Text) {
            // Hands every selected entry to AnyRunnModule, which returns the queued task list kept
            // in thisDownLoadModel. The selection is then cleared and the grid redrawn, so queued
            // cells switch from the selected style to the in-progress style.
            if (downLoadModels.keySet().size() > 0) {
                thisDownLoadModel = AnyRunnModule.getInstance().setAnyRunnModule(mvpView.getActivityContext(), downLoadModels, anyRunnModuleEvent);
                downLoadModels.clear();
                simpleRecyclerViewAdapter1.notifyDataSetChanged();
            } else {
                SimpleUtils.setToast("暂无选中视频，无法下载");
            }
        }
    }

    //     播放列表右侧下载任务
    private void setReyclcerXiaZai() {
        //赋值右侧下载列表
        simpleRecyclerViewAdapter1 = new SimpleRecyclerViewAdapter(R.layout.videolist_recycler_item1, mvpView.getActivityContext(), audioModel.getAudioPath(), (holder, o) -> {
            //已下载完成的视频，
            if (isdownload(AllDownloadUrl.get(holder.getAdapterPosition()))) {
                // Cell style is chosen in priority order. A finished download wins (style2, white
                // text). Otherwise the cell is selected (style3) or idle (style, grey), and style4
                // then overrides either if a queued task matches. The position indexes
                // AllDownloadUrl, which setRecycler fills from the same audioPath list, so
                // setRecycler must run first.
                holder.getView(R.id.Video_Recycler_Item_TextId).setBackgroundResource(R.drawable.textid_style2);
                ((TextView) holder.getView(R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#ffffff"));
            }else {
                // The selection map is keyed by adapter position, the same key the click handler
                // uses when adding or removing.
                if (downLoadModels.containsKey(holder.getAdapterPosition())) {
                    holder.getView(R.id.Video_Recycler_Item_TextId).setBackgroundResource(R.drawable.textid_style3);
                    ((TextView) holder.getView(R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#2b2b2b"));
                } else {
                    holder.getView(R.id.Video_Recycler_Item_TextId).setBackgroundResource(R.drawable.textid_style);
                    ((TextView) holder.getView(R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#D9D9D9"));
                }
                if (thisDownLoadModel != null) {
                    for (DownLoadModel model : thisDownLoadModel) {
                        // A queued task matches when its did equals vsid + "A_" + position. For
                        // example, vsid 42 at position 3 gives "42A_3".
                        if ((audioModel.getVsid() + "A_" + holder.getAdapterPosition()).equals(model.getDid())) {
                            holder.getView(R.id.Video_Recycler_Item_TextId).setBackgroundResource(R.drawable.textid_style4);
                            ((TextView) holder.getView(R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#2b2b2b"));
                        }
                    }
                }
            }
            // The label is the 1-based position. The download callbacks overwrite it with a
            // percentage directly on the view until the cell is rebound.
            holder.setText(R.id.Video_Recycler_Item_TextId, holder.getAdapterPosition() + 1+"");
        });
        mvpView.getVideo_Recycler_XiaZai().setAdapter(simpleRecyclerViewAdapter1);
        mvpView.getVideo_Recycler_XiaZai().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(false, 5));
        // Tapping a finished item only shows a toast. Tapping a selected item deselects it.
        // Tapping an item already queued shows "downloading" and returns. Any other item is added
        // only if getDownData allows one more.
        simpleRecyclerViewAdapter1.setOnItemClickListener((adapter, view, i) -> {
            if (isdownload(AllDownloadUrl.get(i))) {
                SimpleUtils.setToast("视频已缓存！无需再次缓存");
            } else {
                if (downLoadModels.get(i) == null) {
                    if (thisDownLoadModel != null) {
                        for (DownLoadModel model : thisDownLoadModel) {
                            if ((audioModel.getVsid() + "A_" + i).equals(model.getDid())) {
                                SimpleUtils.setToast("正在下载");
                                return;
                            }
                        }
                    }
                    if (getDownData()) {
                        // The new entry keeps the URL, a name made from title plus number, the
                        // target file under the external cache dir, and the did. With title
                        // "Lesson" and i = 0, the file is .../audio/Lesson(1).mp3 and the name is
                        // "Lesson1".
                        downLoadModels.put(i, new DownLoadModel(AllDownloadUrl.get(i), audioModel.getClassTitle() + (i + 1), mvpView.getThisActivity().getExternalCacheDir().getPath() + "/audio/" + audioModel.getClassTitle() + "(" + (i + 1) + ")" + ".mp3", audioModel.getVsid() + "A_" + i));
                    }else {
                        SimpleUtils.setToast("视频缓存数量不得超过20");
                    }
                } else {
                    downLoadModels.remove(i);
                }
                // A redraw is needed because the binder reads downLoadModels to pick the selected
                // style.
                simpleRecyclerViewAdapter1.notifyDataSetChanged();
            }
        });
    }

    /**
     * 判断当前地址是否已下载完成的，
     *
     * @param VIDEO_URL
     */
    private boolean isdownload(String VIDEO_URL) {
        // Looks up Aria's record for this URL; null means it was never downloaded.
        DownloadEntity de = Aria.download(this).getDownloadEntity(VIDEO_URL);
        if (de == null) {
            return false;
        }
        //如果已完成，检测本地是否存在该文件，如果已经不存在，删除该缓存
        if (de.isComplete() && !new File(de.getFilePath()).exists()) {
            // A record marked complete whose file has vanished is deleted, so the item shows as
            // downloadable again and stops counting toward the limit.
            de.deleteData();
            return false;
        }
        return de.isComplete();
    }

    /**
     * 设置整体播放倍速
     *
     * @param speed       播放倍速
     * @param mp3_speedid 播放倍速控件,用来设置文字颜色
     */
    private void setMp3Speed(float speed, TextView mp3_speedid) {
        // Applies the rate to the player before touching any labels. All six labels are reset to
        // white and only the chosen one turns red, so exactly one stays highlighted.
        StarrySky.with().onDerailleur(false, speed);
        mvpView.getAudioMp3_Speed1().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getAudioMp3_Speed2().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getAudioMp3_Speed3().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getAudioMp3_Speed4().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getAudioMp3_Speed5().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getAudioMp3_Speed6().setTextColor(Color.parseColor("#ffffff"));
        mp3_speedid.setTextColor(Color.parseColor("#ff0000"));
        // Closes the speed row and restores the 165dp list margin and 125dp background height,
        // matching the closing branch in onClick.
        mvpView.getAudioMp3_SpeedLayout().setVisibility(View.GONE);
        // The label comes from float concatenation, so 1.25f shows "1.25x" and 1f shows "1.0x".
        mvpView.getAudioMp3_Speed().setText(speed + "x");
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        param2.setMargins(0, SimpleUtils.dip2px(165), 0, 0);
        mvpView.getAudioMp3_RecyclerView().setLayoutParams(param2);
        ViewGroup.LayoutParams layoutParams1 = mvpView.getAudioMp3_BGImageView().getLayoutParams();
        layoutParams1.height = SimpleUtils.dip2px(125);
        mvpView.getAudioMp3_BGImageView().setLayoutParams(layoutParams1);
    }

    @Override
    public void init() {
        // setView does the player setup and the network request, then click registers the
        // remaining listeners. init also runs again after a downloaded file is deleted, and
        // initMp3Audio's null check keeps the observer from being registered twice.
        setView();
        click();
    }

    private void click() {
        mvpView.getAudioMp3_Speed().setOnClickListener(this);
        mvpView.getAudioMp3_Speed1().setOnClickListener(this);
        mvpView.getAudioMp3_Speed2().setOnClickListener(this);
        mvpView.getAudioMp3_Speed3().setOnClickListener(this);
        mvpView.getAudioMp3_Speed4().setOnClickListener(this);
        mvpView.getAudioMp3_Speed5().setOnClickListener(this);
        mvpView.getAudioMp3_Speed6().setOnClickListener(this);
        mvpView.getAudioMp3_XiaZai().setOnClickListener(this);
        mvpView.getVideo_Download_layout().setOnClickListener(this);
        mvpView.getVideo_Download_Text().setOnClickListener(this);
        // The title close button simply finishes the activity. setstuid has to be called
        // separately to report progress.
        mvpView.getInclude_Title_Close().setOnClickListener((view -> mvpView.getThisActivity().finish()));
    }

    @Override
    public void setView() {
        // The observer and timer are set up before any playback can start, so the first START
        // event is not missed.
        initMp3Audio();
        mvpView.getAudioMp3_Play().setOnClickListener(this);
        // The request is keyed by the audio id and the type from the view, and its reply arrives
        // in Next.
        CourseRequestServiceFactory.audio_play(mvpView.getAduioId() + "", mvpView.getType11(), new RequestObserver.RequestObserverNext<AllDataState<AudioModel>>() {
            @Override
            public void Next(AllDataState<AudioModel> audioModelAllDataState) {
                // State 0 loads the lesson. State 6 shows a one-button dialog whose confirm closes
                // every activity and removes the stored user. Any other state only toasts the
                // server message.
                if (audioModelAllDataState.getState() == 0) {
                    audioModel = audioModelAllDataState.getData();
                    mvpView.getInclude_Title_Text().setText(audioModelAllDataState.getData().getClassTitle());
                    mvpView.getAudioMp3_Title().setText("  " + audioModelAllDataState.getData().getClassTitle() + "(" + (itemIndex + 1) + ")");
                    // Every track shares the same song id; only the URL changes. Playback starts
                    // from audioPath entry 0, matching the initial itemIndex.
                    info.setSongId("111");
                    info.setSongUrl(audioModel.getAudioPath().get(0));
                    // The order matters. setRecycler fills AllDownloadUrl before the download grid
                    // binds, and getDownState calls notifyDataSetChanged on the adapter
                    // setReyclcerXiaZai just created.
                    setRecycler(null);
                    setReyclcerXiaZai();
                    getDownState();
                    // This value, then the playing position in seconds, is the one sent back
                    // through Update_VideoNode when the item changes or the screen leaves.
                    currentTime = audioModel.getCurrenttime();
                    SimpleUtils.setLog("记录时间：" + audioModel.getCurrenttime());
                } else if (audioModelAllDataState.getState() == 6) {
                    new DialogUtil().show1(mvpView.getThisActivity(), audioModelAllDataState.getMessage(), "确定", new DialogUtil.DialogButtonListener() {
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
                } else {
                    SimpleUtils.setToast(audioModelAllDataState.getMessage());
                }
            }

            // A failed request is ignored. audioModel stays null, no lists are built, and setstuid
            // returns early.
            @Override
            public void onError() {

            }

            @Override
            public void getDisposable(Disposable disposable) {

            }
        });

        mvpView.getAudioMp3_Progress().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the finger lifts, not on every drag step. Progress is in
                // milliseconds because the max is set to the duration in ms.
                StarrySky.with().seekTo(seekBar.getProgress());
            }
        });
    }

    /**
     * Created once. Being non-null marks that initMp3Audio has already wired the timer and the
     * observer.
     */
    public TimerTaskManager mTimerTask;

    /**
     * 初始化控件
     */
    private void initMp3Audio() {
        if (mTimerTask != null) {
            return;
        }
        mTimerTask = new TimerTaskManager();
        // On each tick the position is sampled in ms and stored as whole seconds in currentTime;
        // for example, 125430 ms gives 125.
        mTimerTask.setUpdateProgressTask(() -> {
            long currPos;//当前的播放位置
            //必需获取到当前的位置
            currPos = StarrySky.with().getPlayingPosition();
            currentTime = (int) (currPos / 1000);
            long duration = StarrySky.with().getDuration();
            long bufferedPosition = StarrySky.with().getBufferedPosition();
            // The max is reset only when the duration differs, and both it and the progress are
            // truncated to int milliseconds.
            if (mvpView.getAudioMp3_Progress().getMax() != duration) {
                mvpView.getAudioMp3_Progress().setMax((int) duration);
            }
            // Shows position/duration through formatTimeS; 65 s of 3725 s reads "01:05/01:02:05".
            mvpView.getAudioMp3_Time().setText(formatTimeS(StarrySky.with().getPlayingPosition() / 1000) + "/" + formatTimeS(StarrySky.with().getDuration() / 1000));

            Log.i("test", StarrySky.with().getPlayingPosition() / 1000 + "/" + StarrySky.with().getDuration() / 1000);
            mvpView.getAudioMp3_Progress().setProgress((int) currPos);
            mvpView.getAudioMp3_Progress().setSecondaryProgress((int) bufferedPosition);
        });
        // The observer is bound to the activity's lifecycle, so stage events stop once the
        // activity is destroyed.
        StarrySky.with().playbackState().observe((BaseActivity) mvpView.getThisActivity(), stage -> {
            if (stage == null) {
                return;
            }
            stage.getSongInfo();
            switch (stage.getStage()) {
                case PlaybackStage.NONE:
                    Log.i("test", "空状态");
                    break;
                case PlaybackStage.START:
                    Log.i("test", "开始播放");
                    // Clearing loading stops the buffering frame cycle, the normal thumb is
                    // restored, and the progress timer starts.
                    loading = false;
                    mvpView.getAudioMp3_Progress().setThumb(mvpView.getThisActivity().getDrawable(R.mipmap.audioseek));
                    mTimerTask.startToUpdateProgress();
                    break;
                case PlaybackStage.PAUSE:
                    // PAUSE, STOP and ERROR all stop the timer, so currentTime keeps the last
                    // sampled second. COMPLETION changes nothing.
                    mTimerTask.stopToUpdateProgress();
                    Log.i("test", "暂停");
                    //暂停更新进度
                    break;
                case PlaybackStage.STOP:
                    mTimerTask.stopToUpdateProgress();
                    Log.i("test", "停止");
                    //停止更新进度
                    break;
                case PlaybackStage.COMPLETION:
                    Log.i("test", "播放完成");
                    break;
                case PlaybackStage.BUFFERING:
                    // loading is set before the thread starts because runnable does nothing while
                    // loading is false.
                    loading = true;
                    new Thread(runnable).start();
                    Log.i("test", "缓冲中");
                    //网络音乐缓冲中...
                    break;
                case PlaybackStage.ERROR:
                    Log.i("test", "播放出错");
                    //播放出错
                    mTimerTask.stopToUpdateProgress();
                    break;
            }
        });
    }

    /**
     * 获取下载任务集合
     */
    private void getDownState() {
        // Registers this screen's listener with the shared module so its callbacks reach this
        // grid. It then pulls the existing tasks so items queued earlier show as in progress.
        AnyRunnModule.getInstance().setAnyRunnModuleEven(anyRunnModuleEvent);
        thisDownLoadModel = AnyRunnModule.getInstance().getDownLoadModels();
        simpleRecyclerViewAdapter1.notifyDataSetChanged();
    }

    /**
     * Returns whether one more selection fits under the limit of 20. Any exception counts as "no",
     * while a null list counts as "yes".
     */
    private boolean getDownData() {
        try {
            List<DownloadEntity> backlogList = Aria.download(this).getAllCompleteTask();
            if (backlogList == null) {
                return true;
            }
            for (DownloadEntity entity : backlogList) {
                //已下载完成的任务，清理安装包及本地已不存在的文件
                if (entity.isComplete()) {
                    File file = new File(entity.getFilePath());
                    // Completed records whose file name contains "apk", or whose file no longer
                    // exists, are deleted before counting, so they free a slot.
                    if (file.getName().contains("apk")) {
                        entity.deleteData();
                    }
                    if (!file.exists()) {
                        entity.deleteData();
                    }
                }
            }
            // Counts completed downloads, queued tasks and current selections, taken before the
            // new one is added. With 12 + 5 + 2 = 19 the tap is allowed and selections become 3;
            // the next tap gives 12 + 5 + 3 = 20 and is refused.
            return Aria.download(this).getAllCompleteTask().size() + AnyRunnModule.getInstance().getDownLoadModels().size() + downLoadModels.size() < 20;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @param downloadHistory 已下载的集合，没有传null
     */
    private void setRecycler(List<DownloadEntity> downloadHistory) {
        //赋值左侧播放列表，已下载模式下在右侧显示按钮，用户可点击删除
        List<String> list = new ArrayList<>();
        // Cleared first so a rebuild does not append duplicate URLs. The loop runs to getMobno, so
        // audioPath, and audioName in downloaded mode, need at least that many entries.
        AllDownloadUrl.clear();
        //视频数量得到左侧集合的数量
        for (int i = 0; i < audioModel.getMobno(); i++) {
            // Downloaded mode labels rows with the stored track names; otherwise rows read
            // "Title(n)" with a 1-based n.
            if (mvpView.getisDown()) {
                list.add(audioModel.getAudioName().get(i));
            } else {
                list.add(audioModel.getClassTitle() + "(" + (i + 1) + ")");
            }
            AllDownloadUrl.add(audioModel.getAudioPath().get(i));
        }
        //播放列表
        simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.videolist_recycler_item, mvpView.getActivityContext(), list, (holder, o) -> {
            holder.setText(R.id.Video_Recycler_Item, (String) o);
            // The right-side delete button is shown only in downloaded mode. The current item (the
            // itemIndex field) is drawn blue and the others dark.
            if (mvpView.getisDown()) {
                holder.getView(R.id.Video_Recycler_right).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.Video_Recycler_right).setVisibility(View.GONE);
            }
            if (holder.getAdapterPosition() == itemIndex) {
                GlideUtil.drawableImage(52, R.mipmap.bofang, ((TextView) holder.getView(R.id.Video_Recycler_Item)), false);
                ((TextView) holder.getView(R.id.Video_Recycler_Item)).setTextColor(Color.parseColor("#188EEE"));
            } else {
                ((TextView) holder.getView(R.id.Video_Recycler_Item)).setTextColor(Color.parseColor("#2b2b2b"));
                GlideUtil.drawableImage(52, R.mipmap.bofang, ((TextView) holder.getView(R.id.Video_Recycler_Item)), false);
            }
        });
//增加监听器
        simpleRecyclerViewAdapter.addChildClickViewIds(R.id.Video_Recycler_right, R.id.content, R.id.EasySwipeMenuLayoutss);
        mvpView.getAudioMp3_RecyclerView().setAdapter(simpleRecyclerViewAdapter);
        mvpView.getAudioMp3_RecyclerView().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
        // The lambda's itemIndex is the tapped position and hides the field, which is reached as
        // this.itemIndex. Taps on the content or swipe layout play the track; the remaining
        // registered id, the right button, deletes it.
        simpleRecyclerViewAdapter.setOnItemChildClickListener((adapter, view, itemIndex) -> {
            if (view.getId() == R.id.content || view.getId() == R.id.EasySwipeMenuLayoutss) {
                simpleRecyclerViewAdapter.notifyDataSetChanged();
                mvpView.getAudioMp3_Title().setText(list.get(itemIndex));
                //判断当前播放集是否是用户点击的，如果不是的，才去播放，反之提示用户
                if (this.itemIndex != itemIndex) {
                    this.itemIndex = itemIndex;
                    // currentTime still holds the previous track's position here, so the progress
                    // report belongs to the track being left, sent before playback switches.
                    CourseRequestServiceFactory.Update_VideoNode(mvpView.getAduioId() + "", null, 1, currentTime + "");
                    playAudio(audioModel.getAudioPath().get(itemIndex));
                } else {

                    SimpleUtils.setToast("正在播放此音频");
                }
            } else {
                try {
                    // In downloaded mode the audioPath entry is treated as a local file path.
                    // getDownData then drops Aria records whose file is gone, and init rebuilds
                    // the screen.
                    new File(audioModel.getAudioPath().get(itemIndex)).delete();
                    getDownData();
                    init();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @param url 网络MP3地址
     */
    public void playAudio(String url) {
        // The single shared info is reused, with only its URL replaced, before the player is told
        // to play it.
        SimpleUtils.setLog("播放地址：" + url);
        isplay = false;
        info.setSongUrl(url);
        StarrySky.with().playMusicByInfo(info);
    }

    public void setstuid() {
        // Playback is always stopped and listeners cleared. Progress and the study record are
        // reported only when the lesson loaded and the screen is not in downloaded mode.
        loading = false;
        StarrySky.with().stopMusic();
        StarrySky.with().clearPlayerEventListener();
        if (audioModel == null || mvpView.getisDown()) {
            return;
        }
        //更新进度
        CourseRequestServiceFactory.Update_VideoNode(mvpView.getAduioId() + "", null, 1, currentTime + "");
        CourseRequestServiceFactory.StudySys(audioModel.getStudyId() + "");
    }


    //下载监听器
    AnyRunnModule.AnyRunnModuleEven anyRunnModuleEvent = new AnyRunnModule.AnyRunnModuleEven() {
        // No action is taken when a task is about to begin.
        @Override
        public void onPre(DownLoadModel downLoadModel) {

        }

        @Override
        public void taskStart(DownLoadModel downLoadModel) {
            // Matches the task to a position by URL. getViewByPosition returns null for cells that
            // are off screen, so only visible cells are updated here; others get their style from
            // the binder when rebound.
            for (int i = 0; i < AllDownloadUrl.size(); i++) {
                if (downLoadModel.getDUrl().equals(AllDownloadUrl.get(i)) && simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId) != null) {
                    ((TextView) simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId)).setBackgroundResource(R.drawable.textid_style3);
                    ((TextView) simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#2b2b2b"));
                    ((TextView) simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId)).setText("0%");
                }
            }
        }

        @Override
        public void running(DownLoadModel downLoadModel, int p) {
            // Keeps the in-progress style and writes the percentage p into the cell label.
            for (int i = 0; i < AllDownloadUrl.size(); i++) {
                if (downLoadModel.getDUrl().equals(AllDownloadUrl.get(i)) && simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId) != null) {
                    ((TextView) simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId)).setBackgroundResource(R.drawable.textid_style3);
                    ((TextView) simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#2b2b2b"));
                    ((TextView) simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId)).setText(p + "%");
                }
            }
        }

        @Override
        public void taskComplete(DownLoadModel downLoadModel) {
            // Restores the 1-based number with the finished (white on style2) look.
            for (int i = 0; i < AllDownloadUrl.size(); i++) {
                if (downLoadModel.getDUrl().equals(AllDownloadUrl.get(i)) && simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId) != null) {
                    ((TextView) simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId)).setBackgroundResource(R.drawable.textid_style2);
                    ((TextView) simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#ffffff"));
                    ((TextView) simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId)).setText((i + 1) + "");
                }
            }
        }

        @Override
        public void taskFail(DownLoadModel downLoadModel) {
            // Returns the cell to the idle grey look and its number, so the user can select it
            // again.
            for (int i = 0; i < AllDownloadUrl.size(); i++) {
                if (downLoadModel.getDUrl().equals(AllDownloadUrl.get(i)) && simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId) != null) {
                    ((TextView) simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId)).setBackgroundResource(R.drawable.textid_style);
                    ((TextView) simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#D9D9D9"));
                    ((TextView) simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId)).setText((i + 1) + "");
                }
            }

        }
    };

    /**
     * The one SongInfo handed to the player for every track; only its URL changes between tracks.
     */
    SongInfo info = new SongInfo();

    /**
     * Set true on BUFFERING and false on START or setstuid; runnable posts a frame only while it
     * is true.
     */
    private boolean loading = false;
    /**
     * Seconds of the current track, first the server's saved value and then the timer's samples.
     */
    private int currentTime = 0;
    /**
     * Index of the buffering frame, cycling 0 through 11.
     */
    int loadingid = 0;
    /**
     * Receives what == 2 from the worker thread and swaps the seek thumb to the frame picked by
     * loadingid. The thumb is skipped if the progress bar is gone.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                // Frame 1 is the default, so an index outside 0..11 still yields a valid image.
                int id = R.mipmap.loading_1;
                switch (loadingid) {
                    case 0:
                        id = R.mipmap.loading_1;
                        break;
                    case 1:
                        id = R.mipmap.loading_2;
                        break;
                    case 2:
                        id = R.mipmap.loading_3;
                        break;
                    case 3:
                        id = R.mipmap.loading_4;
                        break;
                    case 4:
                        id = R.mipmap.loading_5;
                        break;
                    case 5:
                        id = R.mipmap.loading_6;
                        break;
                    case 6:
                        id = R.mipmap.loading_7;
                        break;
                    case 7:
                        id = R.mipmap.loading_8;
                        break;
                    case 8:
                        id = R.mipmap.loading_9;
                        break;
                    case 9:
                        id = R.mipmap.loading_10;
                        break;
                    case 10:
                        id = R.mipmap.loading_11;
                        break;
                    case 11:
                        id = R.mipmap.loading_12;
                        break;
                }
                if (mvpView.getAudioMp3_Progress() != null)
                    mvpView.getAudioMp3_Progress().setThumb(mvpView.getThisActivity().getDrawable(id));
            }
        }
    };
    /**
     * 缓冲中时切换进度条上的加载动画帧
     */
    private Runnable runnable = () -> {
        // When loading, it sleeps 100 ms on its own thread, posts what = 2 so the thumb changes
        // through the handler, then advances loadingid, wrapping from 11 to 0. Each BUFFERING
        // event runs it once.
        if (loading) {
            Log.i("test", "----动画");
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
            if (loadingid < 11) {
                loadingid++;
            } else {
                loadingid = 0;
            }
        }
    };

    /**
     * Formats seconds as [HH:]MM:SS, adding hours only from 3600 up. For example, 3725 gives "01:"
     * then 125 s gives "02:05", so the result is "01:02:05"; 65 gives "01:05".
     */
    public static String formatTimeS(long second) {
        StringBuffer sb = new StringBuffer();
        if (second >= 3600) {
            sb.append((second / 3600) < 10 ? "0" + (int) (second / 3600) + ":" : (int) (second / 3600) + ":");
            second = second % 3600;
            changeSeconds(second, (int) (second / 60), sb);
        } else {
            // Below 3600 the modulo leaves the value unchanged, so minutes are simply second / 60.
            second = second % 3600;
            changeSeconds(second, (int) (second / 60), sb);
        }
        return sb.toString();
    }

    /**
     * second1 is the minute count, zero-padded below 10, and the seconds come from second % 3600 %
     * 60, also padded; 125 with second1 = 2 gives "02:05".
     */
    private static void changeSeconds(long second, int second1, StringBuffer sb) {
        sb.append(second1 < 10 ? ("0" + second1) + ":" : ("" + second1) + ":");
        int second2 = (int) (second % 3600 % 60);
        sb.append(second2 < 10 ? ("0" + second2) : ("" + second2));
    }
}
