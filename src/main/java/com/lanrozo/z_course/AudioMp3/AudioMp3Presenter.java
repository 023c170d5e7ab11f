/*
 * Drives an audio screen in one of two modes chosen by mvpView.getisDown(). In cached mode it
 * builds its track list from completed Aria downloads on disk. Otherwise it requests an AudioModel
 * from the course service and also builds a numbered download grid. setView is the entry point
 * through init, and it must assign audioModel before setRecycler and setReyclcerXiaZai read it.
 * Both lists map row positions to URLs through AllDownloadUrl, which setRecycler fills. Download
 * picks collect in downLoadModels, while thisDownLoadModel and the anyRunnModuleEvent callbacks
 * restyle grid cells for tasks held by AnyRunnModule; a combined cap of 20 gates new picks.
 */
package com.lanrozo.z_course.AudioMp3;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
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

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * click() registers this presenter as the click listener for the play, speed and download
 * controls.
 */
public class AudioMp3Presenter extends BasePresenter<AudioMp3View> implements View.OnClickListener {
    /**
     * Stays -1 until a row is tapped, so the title built after a successful request first reads
     * "(0)", since it shows itemIndex + 1.
     */
    private int itemIndex = -1;//第几条
    /**
     * Only the value 1 makes the selected row show the pause icon; any other value shows the play
     * icon.
     */
    private int isplay = 0;
    /**
     * Set to the first path when the model loads and to the tapped row's path on selection; stays
     * null if the model has no paths.
     */
    private String playurl = null;//要操作的音频的连接
    public AudioModel audioModel;
    /**
     * setRecycler appends to this in path order, and the grid binder, its click handler and every
     * download callback look up a position's URL here by index.
     */
    private List<String> AllDownloadUrl = new ArrayList<>();//所有的下载链接
    private SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;//播放列表
    private SimpleRecyclerViewAdapter simpleRecyclerViewAdapter1;//下载列表

    /**
     * Keyed by grid position. Tapping a cell adds an entry, tapping it again removes it, and the
     * entry count also counts toward the cap of 20 in getDownData.
     */
    private Map<Integer, DownLoadModel> downLoadModels = new LinkedHashMap<>();//记录待下载的任务
    /**
     * A snapshot taken from AnyRunnModule in getDownState, matched by did to mark cells already
     * downloading and to block duplicate picks.
     */
    private List<DownLoadModel> thisDownLoadModel;//目前正在下载的列表
    private boolean istiao = true;
    private boolean isoneee = true;
    private int position = 0;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * Also re-entered after a cached file is deleted, so the whole screen, lists included, is
     * rebuilt from scratch.
     */
    @Override
    public void init() {
        setView();
    }

    /**
     * Needs simpleRecyclerViewAdapter1 to exist, so it only runs after setReyclcerXiaZai in the
     * online branch; the listener is registered before the snapshot is read, then every cell is
     * rebound.
     */
    private void getDownState() {
        AnyRunnModule.getInstance().setAnyRunnModuleEven(anyRunnModuleEvent);
        thisDownLoadModel = AnyRunnModule.getInstance().getDownLoadModels();
        simpleRecyclerViewAdapter1.notifyDataSetChanged();
    }


    @Override
    public void setView() {
        // In cached mode the prompt bar is shown 20dp high at full width;
        // otherwise it is collapsed to 0 by 0.
        if (mvpView.getisDown()) {
            ViewGroup.LayoutParams laps1 = mvpView.getAudioMp3_Prompt().getLayoutParams();
            laps1.height = SimpleUtils.dip2px(20);
            laps1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mvpView.getAudioMp3_Prompt().setLayoutParams(laps1);
        } else {
            ViewGroup.LayoutParams laps1 = mvpView.getAudioMp3_Prompt().getLayoutParams();
            laps1.height = 0;
            laps1.width = 0;
            mvpView.getAudioMp3_Prompt().setLayoutParams(laps1);
        }
        mvpView.getInclude_Title_Text().setText("");
        mvpView.getInclude_Title_Close().setOnClickListener(view -> {
            mvpView.getThisActivity().finish();
        });

        // Puts the logo drawable at 20dp on the title TextView through GlideUtil.
        GlideUtil.drawableImage(SimpleUtils.dip2px(20), R.mipmap.autiomp3_logo, mvpView.getAudioMp3_Title(), true);

        if (mvpView.getisDown()) {
            mvpView.getInclude_Title_Text().setText("音频缓存");
            // Cached mode never touches the network; the model comes from completed download
            // records and files on disk.
            audioModel = getmyDownData();

            // An empty cache leaves playurl null, and setRecycler then builds an empty list
            // because getMobno() is 0.
            if (audioModel.getAudioPath().size() != 0)
                playurl = audioModel.getAudioPath().get(0);
            setRecycler(null);
            // The download button is hidden because the download grid is only built in the online
            // branch.
            mvpView.getAudioMp3_XiaZai().setVisibility(View.GONE);
            // An empty name list throws on get(0), and the catch falls back to an empty title.
            try {
                mvpView.getAudioMp3_Title().setText(audioModel.getAudioName().get(0));

            } catch (Exception e) {
                mvpView.getAudioMp3_Title().setText("");
            }
        } else {//如果不是本地缓存就请求服务器数据
            // The audio id goes out as a string together with the type; everything below runs in
            // the callback, after setView has already returned.
            CourseRequestServiceFactory.audio_play(mvpView.getAduioId() + "", mvpView.getType11(), new RequestObserver.RequestObserverNext<AllDataState<AudioModel>>() {
                @Override
                public void Next(AllDataState<AudioModel> allDataState) {
                    // State 0 is success: the model is stored, and then the title, play list,
                    // download grid and download state are set up in that order.
                    if (allDataState.getState() == 0) {
                        audioModel = allDataState.getData();

                        // Guards against a null or empty path list so playurl is only set when a
                        // first path exists.
                        if (audioModel.getAudioPath() != null && audioModel.getAudioPath().size() != 0)
                            playurl = audioModel.getAudioPath().get(0);

                        mvpView.getInclude_Title_Text().setText(allDataState.getData().getClassTitle());
                        // With class title "Unit" and no selection yet, the title text becomes "
                        // Unit(0)".
                        mvpView.getAudioMp3_Title().setText("  " + allDataState.getData().getClassTitle() + "(" + (itemIndex + 1) + ")");
                        // Must run before setReyclcerXiaZai, because the grid binder reads
                        // AllDownloadUrl by position and would go out of bounds on an empty list.
                        setRecycler(null);//获取到播放列表
                        setReyclcerXiaZai();//获取到下载列表
                        //初始化下载状态
                        getDownState();

                    } else if (allDataState.getState() == 6) {
                        // State 6 shows a one-button dialog; confirming finishes every activity
                        // and this one, then clears the stored user through UserFule.RemoveUser.
                        // Cancel does nothing.
                        new DialogUtil().show1(mvpView.getThisActivity(), allDataState.getMessage(), "确定", new DialogUtil.DialogButtonListener() {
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
                    } else {//如果请求数据失败
                        // Any other state only shows the server's message as a toast, leaving the
                        // lists unbuilt.
                        SimpleUtils.setToast(allDataState.getMessage());
                    }
                }

                @Override
                public void onError() {
                }

                @Override
                public void getDisposable(Disposable disposable) {

                }
            });
        }
        // Runs in both modes right away, before the online reply arrives, so in online mode
        // audioModel may still be null at this point.
        setAduioPlay();
        click();
    }

    private void setAduioPlay() {
    }

    /**
     * The first pass deletes completed records whose file name contains "apk" or whose file is
     * gone. The second pass re-queries, so those records drop out, and keeps every entry not named
     * like a video. The vsid is -1, and mobno equals the kept count, so setRecycler's loop matches
     * the list sizes.
     */
    private AudioModel getmyDownData() {
        List<DownloadEntity> downEntiy = Aria.download(this).getAllCompleteTask();
        List<String> path = new ArrayList<>();
        List<String> name = new ArrayList<>();

        if (downEntiy == null) {

        } else {
            for (DownloadEntity model : downEntiy) {
                if (model.isComplete()) {
                    File file = new File(model.getFilePath());
                    if (file.getName().contains("apk")) {
                        model.deleteData();
                    }
                    if (!file.exists()) {
                        model.deleteData();
                    }
                }
            }
            // The list is fetched again rather than reusing downEntiy, so records deleted in the
            // first pass are not listed.
            Iterator<DownloadEntity> sListIterator = Aria.download(this).getAllCompleteTask().iterator();
            while (sListIterator.hasNext()) {
                DownloadEntity model = sListIterator.next();
                File file = new File(model.getFilePath());
                // This is a substring test on the whole name: "lesson.mp4" is skipped, while
                // "lesson.mp3" gets its path and name added at the same index.
                if (file.getName().contains("mp4") || file.getName().contains("pm4")) {
                    sListIterator.remove();
                } else {
                    path.add(model.getFilePath());
                    name.add(model.getFileName());
                }
            }
        }

        AudioModel model = new AudioModel();
        model.setClassTitle("音频缓存");
        model.setAudioPath(path);
        model.setAudioName(name);
        model.setVsid(-1);
        model.setMobno(path.size());


        return model;
    }

    /**
     * 返回将秒转换为00:00:00格式数据
     */
    public static String formatTimeS(long duration) {
        // Input is in seconds, and the hour part appears only from 3600 upward. For 3725, hour = 1
        // gives "01:", (3725 % 3600) / 60 = 2 gives "02:", and 125 % 60 = 5 gives "05", so the
        // result is "01:02:05". For 59 it is "00:59".
        StringBuffer timeStr = new StringBuffer();
        if (duration >= 60 * 60) {
            int hour = (int) (duration / (60 * 60));
            timeStr.append((hour < 10 ? "0" + hour : hour) + ":");
            changeSeconds(duration, (int) ((duration % (60 * 60)) / 60), timeStr);
        } else {
            // Below an hour, duration % 3600 equals duration, so for 754 this gives 12 minutes and
            // the result is "12:34".
            changeSeconds(duration, (int) ((duration % (60 * 60)) / 60), timeStr);
        }

        return timeStr.toString();
    }


    /**
     * Appends "mm:ss" with zero padding below 10. duration % 3600 % 60 equals duration % 60, so
     * the seconds never exceed 59.
     */
    private static void changeSeconds(long duration, int min, StringBuffer timeStr) {
        timeStr.append((min < 10 ? "0" + min : "" + min) + ":");
        int second = (int) ((duration % (60 * 60)) % 60);
        timeStr.append((second < 10 ? "0" + second : "" + second));
    }

    private void click() {
        mvpView.getAudioMp3_Play().setOnClickListener(this);//播放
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

    }

    /**
     * Swaps in new RelativeLayout params (full size, 165dp top margin), so the list must sit in a
     * RelativeLayout. Any earlier layout rules on the list are dropped. The background image is
     * then set to 125dp high before the speed label is updated.
     */
    private void setBroadcastSpeed(float speed, TextView view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, SimpleUtils.dip2px(165), 0, 0);
        mvpView.getAudioMp3_RecyclerView().setLayoutParams(params);
        ViewGroup.LayoutParams laps = mvpView.getAudioMp3_BGImageView().getLayoutParams();
        laps.height = SimpleUtils.dip2px(125);
        mvpView.getAudioMp3_BGImageView().setLayoutParams(laps);
        setSpeedText(speed, view);
    }


    private Intent Sendintent = new Intent();


    @Override
    public void onClick(View view) {

    }

    public void setSendNotice(String ss) {
    }

    private void setSpeedText(float speed, TextView mTextView) {
    }

    private void setReyclcerXiaZai() {

        // The grid has one cell per model path. Its binder picks the style in priority order.
        // Downloaded gets style2 with white text. Otherwise a pick gets style3 and an idle cell
        // gets style; a running match then overrides either with style4.
        simpleRecyclerViewAdapter1 = new SimpleRecyclerViewAdapter(R.layout.videolist_recycler_item1, mvpView.getActivityContext(), audioModel.getAudioPath(), (BaseViewHolder helper, Object item) -> {

            // isdownload can delete a stale record while the cell is bound, and the cell then
            // falls through to the picked or idle style.
            if (isdownload(AllDownloadUrl.get(helper.getAdapterPosition()))) {
                helper.getView(R.id.Video_Recycler_Item_TextId).setBackgroundResource(R.drawable.textid_style2);
                ((TextView) helper.getView(R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#ffffff"));
            } else {
                if (downLoadModels.containsKey(helper.getAdapterPosition())) {
                    helper.getView(R.id.Video_Recycler_Item_TextId).setBackgroundResource(R.drawable.textid_style3);
                    ((TextView) helper.getView(R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#2b2b2b"));
                } else {
                    helper.getView(R.id.Video_Recycler_Item_TextId).setBackgroundResource(R.drawable.textid_style);
                    ((TextView) helper.getView(R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#D9D9D9"));
                }
                if (thisDownLoadModel != null) {
                    for (DownLoadModel model : thisDownLoadModel) {
                        // Running tasks are matched by did, which is vsid + "A_" + position; vsid
                        // 12 at position 3 gives "12A_3". The same format is built for new picks
                        // below.
                        if (((audioModel.getVsid() + "A_" + helper.getAdapterPosition())).equals(model.getDid())) {
                            helper.getView(R.id.Video_Recycler_Item_TextId).setBackgroundResource(R.drawable.textid_style4);
                            ((TextView) helper.getView(R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#2b2b2b"));
                        }
                    }
                }
            }
            // The cell text is always reset to its 1-based number on bind, replacing any
            // percentage a callback wrote into that view.
            helper.setText(R.id.Video_Recycler_Item_TextId, ("" + (helper.getAdapterPosition() + 1)));
        });
        mvpView.getVideo_Recycler_XiaZai().setAdapter(simpleRecyclerViewAdapter1);//设置联级Adapter
        mvpView.getVideo_Recycler_XiaZai().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(false,5));


        // Each tap toggles the position's pick, unless the file is already downloaded or
        // AnyRunnModule already runs it.
        simpleRecyclerViewAdapter1.setOnItemClickListener((adapter, view, position1) -> {
            if (isdownload(AllDownloadUrl.get(position1))) {
                SimpleUtils.setToast("视频已缓存！无需再次缓存");
                return;
            }
            if (downLoadModels.get(position1) == null) {//没有任务，添加
                if (thisDownLoadModel != null) {
                    for (DownLoadModel model : thisDownLoadModel) {
                        if ((audioModel.getVsid() + "A_" + position1).equals(model.getDid())){
                            SimpleUtils.setToast("正在下载");
                            return;
                        }
                    }
                }

                // getDownData returns false once cached, running and picked downloads reach 20
                // together, or if the count itself throws.
                if (getDownData()) {
                    // The model gets the URL, a name like "Unit1", a target file such as <external
                    // cache>/audio/Unit(1).mp3 for title "Unit" at position 0, and the did used
                    // for running matches.
                    downLoadModels.put(position1, new DownLoadModel(AllDownloadUrl.get(position1), (audioModel.getClassTitle() + (position1 + 1)), mvpView.getThisActivity().getExternalCacheDir().getPath() + "/audio/" + audioModel.getClassTitle() + "(" + (position1 + 1) + ").mp3", (audioModel.getVsid() + "A_" + position1)));
                } else {
                    SimpleUtils.setToast("视频缓存数量不得超过20");
                }
            } else {//已经存在，移除
                downLoadModels.remove(position1);
            }
            // Rebinds every cell so the new or removed pick shows its style at once.
            simpleRecyclerViewAdapter1.notifyDataSetChanged();
        });
    }

    /**
     * 判断该链接是否已下载完成，文件已丢失的记录会被删除
     */
    private boolean isdownload(String url) {
        // Returns false for a URL with no record. A complete record whose file no longer exists is
        // deleted and reported as not downloaded.
        DownloadEntity entity = Aria.download(this).getDownloadEntity(url);
        if (entity == null) {
            return false;
        } else {
            if (entity.isComplete()) {
                File file = new File(entity.getFilePath());
                if (!file.exists()) {
                    entity.deleteData();
                    return false;
                }
            }
            return entity.isComplete();
        }
    }

    //判断最大数
    private boolean getDownData() {
        // Runs the same apk and missing-file cleanup as getmyDownData before counting. A null
        // complete-task list returns true without counting running or picked tasks.
        try {
            List<DownloadEntity> downEntiy = Aria.download(this).getAllCompleteTask();
            if (downEntiy == null) {
                return true;
            } else {
                for (DownloadEntity model : downEntiy) {
                    if (model.isComplete()) {
                        File file = new File(model.getFilePath());
                        if (file.getName().contains("apk")) {
                            model.deleteData();
                        }
                        if (!file.exists()) {
                            model.deleteData();
                        }
                    }
                }
                // Recounts after the deletions. For example, 15 cached plus 3 running plus 1
                // picked is 19, so another pick is allowed; at 20 it is refused.
                return (Aria.download(this).getAllCompleteTask().size() + AnyRunnModule.getInstance().getDownLoadModels().size() + downLoadModels.size()) < 20;
            }
        } catch (Exception e) {
            return false;
        }
    }

    //播放列表
    private void setRecycler(List<DownloadEntity> list) {
        // Builds one label per index up to getMobno(), using file names in cached mode and
        // "Title(n)" otherwise. getMobno() must not exceed the size of the path list, or, in
        // cached mode, of the name list.
        List<String> list1 = new ArrayList<>();
        for (int i = 0; i < audioModel.getMobno(); i++) {
            if (mvpView.getisDown()) {
                list1.add(audioModel.getAudioName().get(i));
            } else {
                list1.add(audioModel.getClassTitle() + "(" + (i + 1) + ")");
            }
            // This appends without clearing, so the list keeps whatever entries it already holds
            // when setRecycler runs again.
            AllDownloadUrl.add(audioModel.getAudioPath().get(i));
        }
        simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.videolist_recycler_item, mvpView.getActivityContext(), list1, (BaseViewHolder helper, Object item) -> {
            helper.setText(R.id.Video_Recycler_Item, (String) item);
            if (mvpView.getisDown()) {
                helper.getView(R.id.Video_Recycler_right).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.Video_Recycler_right).setVisibility(View.GONE);
            }
            // The selected row is drawn blue with the icon chosen by isplay; every other row is
            // reset to dark text and the play icon.
            if (helper.getAdapterPosition() == itemIndex) {
                ((TextView) helper.getView(R.id.Video_Recycler_Item)).setTextColor(Color.parseColor("#188EEE"));
                if (isplay != 1) {
                    GlideUtil.drawableImage(52, R.mipmap.bofang, (TextView) helper.getView(R.id.Video_Recycler_Item), false);
                } else {
                    GlideUtil.drawableImage(52, R.mipmap.zanting, (TextView) helper.getView(R.id.Video_Recycler_Item), false);
                }
            } else {
                ((TextView) helper.getView(R.id.Video_Recycler_Item)).setTextColor(Color.parseColor("#2b2b2b"));
                GlideUtil.drawableImage(52, R.mipmap.bofang, (TextView) helper.getView(R.id.Video_Recycler_Item), false);
            }
        });
        // Child clicks are registered for the right-hand view, the row content and the swipe
        // layout, and the listener below tells them apart by id.
        simpleRecyclerViewAdapter.addChildClickViewIds(R.id.Video_Recycler_right, R.id.content, R.id.EasySwipeMenuLayoutss);
        mvpView.getAudioMp3_RecyclerView().setAdapter(simpleRecyclerViewAdapter);
        mvpView.getAudioMp3_RecyclerView().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
        simpleRecyclerViewAdapter.setOnItemChildClickListener((adapter, view, position1) -> {
            // Only Video_Recycler_right reaches this branch. It deletes the file at that index,
            // then calls getDownData for its cleanup of records whose file is gone, and init
            // rebuilds both lists.
            if (view.getId() != R.id.content && view.getId() != R.id.EasySwipeMenuLayoutss) {//删除本地缓存文件
                try {
                    new File(audioModel.getAudioPath().get(position1)).delete();
                    getDownData();
                    init();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A row tap always sets the title and calls setSendNotice("F"). Only a different
                // row updates itemIndex and playurl, reports timessss through Update_VideoNode and
                // starts playback.
                mvpView.getAudioMp3_Title().setText(list1.get(position1));
                setSendNotice("F");
                if (itemIndex != position1) {
                    itemIndex = position1;
                    playurl = audioModel.getAudioPath().get(position1);
                    CourseRequestServiceFactory.Update_VideoNode("" + mvpView.getAduioId(), null, 1, "" + timessss);
                    playAudio();
                } else {
                    SimpleUtils.setToast("正在播放此音频");
                }
            }
        });
    }

    //播放
    public void playAudio() {
    }


    public void playAudio1() {
    }


    /**
     * 请求一次接口
     */
    public void setstuid() {
        // loading is cleared every time, but the two service calls go out only when a model is
        // loaded and the screen is not in cached mode.
        loading = false;
        if ((audioModel != null && !mvpView.getisDown())) {
            CourseRequestServiceFactory.Update_VideoNode("" + mvpView.getAduioId(), null, 1, "" + timessss);
            CourseRequestServiceFactory.StudySys("" + audioModel.getStudyId());
        }
    }
    /**
     * Each callback scans AllDownloadUrl for the task's URL and restyles only cells currently on
     * screen, because getViewByPosition returns null for unbound positions. Off-screen cells get
     * their style later from the grid binder.
     */
    AnyRunnModule.AnyRunnModuleEven anyRunnModuleEvent = new AnyRunnModule.AnyRunnModuleEven() {
        @Override
        public void onPre(DownLoadModel model) {

        }

        @Override
        public void taskStart(DownLoadModel model) {
            // A started task shows "0%" on the picked style.
            for (int i = 0; i < AllDownloadUrl.size(); i++) {
                if (model.getDUrl().equals(AllDownloadUrl.get(i)) && simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId) != null) {
                    ((TextView) simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId)).setBackgroundResource(R.drawable.textid_style3);
                    ((TextView) simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#2b2b2b"));
                    ((TextView) simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId)).setText("0%");

                }
            }
        }


        @Override
        public void running(DownLoadModel model, int p) {
            // p is written as a percentage, so p = 42 shows "42%".
            for (int i = 0; i < AllDownloadUrl.size(); i++) {
                if (model.getDUrl().equals(AllDownloadUrl.get(i)) && simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId) != null) {
                    ((TextView) simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId)).setBackgroundResource(R.drawable.textid_style3);
                    ((TextView) simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#2b2b2b"));
                    ((TextView) simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId)).setText("" + p + "%");
                }
            }
        }

        @Override
        public void taskComplete(DownLoadModel model) {
            // A finished task gets the downloaded style and its 1-based number back, e.g. "4" at
            // position 3.
            for (int i = 0; i < AllDownloadUrl.size(); i++) {
                if (model.getDUrl().equals(AllDownloadUrl.get(i)) && simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId) != null) {
                    ((TextView) simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId)).setBackgroundResource(R.drawable.textid_style2);
                    ((TextView) simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#ffffff"));
                    ((TextView) simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId)).setText("" + (i + 1));
                }
            }
        }

        @Override
        public void taskFail(DownLoadModel model) {
            // A failed task returns to the idle style and shows its 1-based number again.
            for (int i = 0; i < AllDownloadUrl.size(); i++) {
                if (model.getDUrl().equals(AllDownloadUrl.get(i)) && simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId) != null) {
                    ((TextView) simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId)).setBackgroundResource(R.drawable.textid_style);
                    ((TextView) simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId)).setTextColor(Color.parseColor("#D9D9D9"));
                    ((TextView) simpleRecyclerViewAdapter1.getViewByPosition(i, R.id.Video_Recycler_Item_TextId)).setText("" + (i + 1));
                }
            }
        }
    };
    /**
     * Sent as a string in both Update_VideoNode calls.
     */
    public int timessss = 0;
    /**
     * Reset to false by setstuid.
     */
    public boolean loading = false;
    public int loadingid = 0;

}
