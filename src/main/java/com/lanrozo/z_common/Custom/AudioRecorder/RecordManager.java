/*
 * A singleton front end for RecordHelper. It holds a shared RecordConfig and the Application
 * Context. start picks a directory and a timestamped .wav name, then gives the helper a copy of
 * the config. The state and result listeners pass straight through to the helper, and stop only
 * forwards to it. init is optional: without it, start falls back to MyApplication.mContext.
 */
package com.lanrozo.z_common.Custom.AudioRecorder;

import android.app.Application;
import android.content.Context;

import com.lanrozo.WangKao.MyApplication;

import com.lanrozo.z_common.Custom.AudioRecorder.recorder.RecordConfig;
import com.lanrozo.z_common.Custom.AudioRecorder.recorder.RecordHelper;
import com.lanrozo.z_common.Custom.AudioRecorder.recorder.RecordResultListener;
import com.lanrozo.z_common.Custom.AudioRecorder.recorder.RecordStateListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 录音管理（单例）：init 后设置录音目录和参数，start 开始、stop 结束，
 * 录音文件（wav）通过 RecordResultListener 返回。
 */
public class RecordManager {

    /**
     * volatile lets double-checked locking publish a fully built instance to other threads.
     */
    private static volatile RecordManager instance;

    private Application context;
    /**
     * changeRecordConfig can replace this object, and changeRecordDir changes whichever object is
     * current.
     */
    private RecordConfig recordConfig = new RecordConfig();
    private final RecordHelper recordHelper = new RecordHelper();

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        // The first check skips the lock once the instance exists; the second stops two threads
        // that both passed the first check from each creating one.
        if (instance == null) {
            synchronized (RecordManager.class) {
                if (instance == null) {
                    instance = new RecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param showLog 是否打印日志
     */
    public void init(Application application, boolean showLog) {
        this.context = application;
        recordHelper.setShowLog(showLog);
    }

    /**
     * 录音文件保存的目录
     */
    public void changeRecordDir(String recordDir) {
        recordConfig.setRecordDir(recordDir);
    }

    public RecordConfig getRecordConfig() {
        return recordConfig;
    }

    public void changeRecordConfig(RecordConfig recordConfig) {
        // null is ignored, so the earlier config stays.
        if (recordConfig != null) {
            this.recordConfig = recordConfig;
        }
    }

    public void setRecordStateListener(RecordStateListener listener) {
        recordHelper.setRecordStateListener(listener);
    }

    public void setRecordResultListener(RecordResultListener listener) {
        recordHelper.setRecordResultListener(listener);
    }

    /**
     * 开始录音
     */
    public void start() {
        // 没有 init 时用 Application 的 Context
        Context ctx = context != null ? context : MyApplication.mContext;
        // When no directory is set, the folder Record under the cache directory is used.
        String dirPath = recordConfig.getRecordDir();
        if (dirPath == null) {
            // 没有设置目录时放在缓存目录
            dirPath = ctx.getCacheDir().getAbsolutePath() + "/Record/";
        }
        File dir = new File(dirPath);
        // If the directory is missing and cannot be created, the file goes straight into the cache
        // directory.
        if (!dir.exists() && !dir.mkdirs()) {
            dir = ctx.getCacheDir();
        }
        // The name is built from the time in the given pattern, down to the second, so two starts
        // within the same second produce the same name.
        String fileName = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.CHINA).format(new Date()) + ".wav";
        // A copy is passed so that config changes made during a recording do not affect it.
        recordHelper.start(new File(dir, fileName), recordConfig.copy());
    }

    /**
     * 停止录音
     */
    public void stop() {
        recordHelper.stop();
    }
}
