/*
 * Downloads an APK from a URL with Aria, shows progress in both a notification and a circular
 * dialog, and then opens the system installer. The constructor registers this instance for Aria
 * callbacks before calling start, so events from the new task reach the annotated methods.
 * taskStart creates the notification builder that running and taskComplete later update. On
 * completion, unRegister stops callbacks and calls install; on failure the module unregisters
 * without installing. start and install build the same file path from the external cache directory
 * plus "/app/lanrozo.apk".
 */
package com.lanrozo.WangKao.Model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.lanrozo.WangKao.DownloadCircleDialog;
import com.lanrozo.z_common.Util.MyNotificationUtils;
import com.lanrozo.z_common.Util.SimpleUtils;

import java.io.File;

public class AnyRunnModule {

    private String mUrl;

    DownloadCircleDialog dialogProgress;
    private Context mContext;
    /**
     * 消息通知对象
     */
    private NotificationCompat.Builder builder;

    public AnyRunnModule(Context context, String url){
        // Registration has to come before start, otherwise the task's early events would have no
        // receiver.
        Aria.download(this).register();
        mContext=context;
        SimpleUtils.setToast("开始下载");
        dialogProgress=new DownloadCircleDialog(mContext);
        start(url);
    }


    @Download.onPre
    protected void onPre(DownloadTask task) {
    }

    @Download.onTaskStart
    void taskStart(DownloadTask task) {
        // builder is only assigned here, so running and taskComplete depend on onTaskStart having
        // fired before them.
        builder = MyNotificationUtils.showNotificationProgressApkDown(
                mContext, "信管网更新", "正在下载...", 0);
        dialogProgress.show();
    }

    @Download.onWait
    void onWait(DownloadTask task) {

    }

    @Download.onTaskRunning
    void running(DownloadTask task) {
        SimpleUtils.setLog("下载进度了吗？"+task.getPercent());
        // The same percent, for example 42, goes to both the notification bar and the dialog so
        // they stay in step.
        MyNotificationUtils.setProgress(task.getPercent(),builder);
        dialogProgress.setProgress(task.getPercent());
    }

    @Download.onTaskResume
    void taskResume(DownloadTask task) {
        SimpleUtils.setLog("下载555");
    }

    @Download.onTaskStop
    void taskStop(DownloadTask task) {
        SimpleUtils.setLog("下载444");

    }

    @Download.onTaskCancel
    void taskCancel(DownloadTask task) {
        SimpleUtils.setLog("下载333");
        dialogProgress.dismiss();

    }

    @Download.onTaskFail
    void taskFail(DownloadTask task) {
        SimpleUtils.setLog("下载222");
        dialogProgress.dismiss();
        // Aria is unregistered directly rather than through unRegister(), so a failed download
        // never triggers install.
        Aria.download(this).unRegister();

    }

    @Download.onTaskComplete
    void taskComplete(DownloadTask task) {
        MyNotificationUtils.setContentText("下载完成",builder);
        dialogProgress.dismiss();
        // unRegister also launches the installer, so the notification's 100% is set only after the
        // install screen is requested.
        unRegister();
        MyNotificationUtils.setProgress(100,builder);

    }

    void start(String url) {
        mUrl = url;
        // The file path set here must match the one install rebuilds; if either changes, the
        // installer opens a missing file.
        Aria.download(this)
                .load(url)     //读取下载地址
                .addHeader("Accept-Encoding","gzip, deflate")
                .setFilePath(mContext.getExternalCacheDir().getPath()+"/app/lanrozo.apk") //设置文件保存的完整路径
                .resetState()
                .start();   //启动下载
    }

    /**
     * Uses mUrl stored by start, so it only targets a task that has already been started.
     */
    void stop() {
        Aria.download(this)
                .load(mUrl)
                .stop();
    }

    /**
     * Like stop, this relies on mUrl having been set by start.
     */
    void cancel() {
        Aria.download(this)
                .load(mUrl)
                .cancel();
    }

    /**
     * 反注册，不再接收下载任务的回调信息，然后安装下载好的apk
     */
    void unRegister() {
        Aria.download(this)
                .unRegister();
        install();
    }

    private void install() {

        try {
            File apk = new File(mContext.getExternalCacheDir().getPath()+"/app/lanrozo.apk");
            //使用系统自带的app安装机制进行安装
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK is required because mContext may not be an Activity when
            // startActivity is called.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //判断当前系统版本号是否不低于N，
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //由于进行安装，所以需要做7.0的适配，使用FileProvider
                Uri contentUri = FileProvider.getUriForFile(
                        mContext, "com.lanrozo.WangKao.fileprovider",apk);  //参数2 清单文件中provider节点里面的authorities ; 参数3  共享的文件
                SimpleUtils.setLog("正常进行安装1");
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                SimpleUtils.setLog("正常进行安装");
                // Below N, a plain file URI to the APK is accepted by the installer.
                intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            }
            mContext.startActivity(intent);


        } catch (Exception e) {
            // Any failure, such as a missing file, a FileProvider path not configured, or no
            // activity to handle the intent, is only printed, and nothing is installed.
            e.printStackTrace();
        }

    }
}
