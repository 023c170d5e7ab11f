/*
 * A process-wide singleton that drives one file download through the Aria library and a progress
 * dialog from DialogUtil. Each entry point records the URL, context, display name and a target
 * path under the app's external files directory, then builds the dialog. In the dialog the status
 * field (0 ask, 1 open, 2 downloading) decides the button labels through downloadComplete and what
 * the buttons do. start() deletes any existing file, registers this object with Aria and starts
 * the task. Aria then calls back through DownloadHelper$$DownloadListenerProxy into onPre,
 * running, taskComplete and the rest, which update the HUD, the dialog and the DownloadHelperEven
 * listener. All of this lives in instance fields, so a new download overwrites the state of the
 * previous one.
 */
package com.lanrozo.z_common.Util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadTarget;
import com.arialyy.aria.core.download.DownloadTask;
import com.lanrozo.z_common.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 【 一句话描述】下载
 */

public class DownloadHelper {

    private Context mContext;
    private View dialogView;//这是个弹窗
    private String downLoadUrl;//下载url
    private String downloadTitle;//下载显示文件名
    private KProgressHUD kProgressHUD;//下载时圆圈
    private String downloadFilePath;//下载到哪个目录
    /**
     * 0 下载
     * 1 打开
     * 2 下载中
     */
    private int status = 0;//是否下载
    private DownloadHelperEven downloadHelperEven;
    /**
     * The single shared instance, created lazily by getInstance. getDownloadHelper returns it
     * without creating it, so that gives null before the first getInstance call.
     */
    private static DownloadHelper downloadHelper;

    private DownloadHelper() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized DownloadHelper getInstance() {
        if (downloadHelper == null) {
            downloadHelper = new DownloadHelper();
        }
        return downloadHelper;
    }

    /**
     * 下载事件
     */
    public interface DownloadHelperEven {
        void onPre(String filePath);

        void taskStart(String filePath);

        void running(String filePath, int progress);

        void taskFail(String filePath);

        void taskComplete(String filePath);
    }

    /**
     * @param context             穿件的上下文
     * @param downLoadUrl         下载地址
     * @param downloadTitle       文件名称  目录下的文件
     * @param downloadHelperEven  下载事件
     */
    public void setDownloadHelper(Context context, String downLoadUrl, String downloadTitle, DownloadHelperEven downloadHelperEven) {
        // Asks Aria to report progress every 100 ms, which sets how often running() is called.
        Aria.get(context).getDownloadConfig().setUpdateInterval(100L);
        this.downLoadUrl = downLoadUrl;
        this.downloadHelperEven = downloadHelperEven;
        this.downloadTitle = downloadTitle;

        // The maximum of 100 matches the task percentage passed to setProgress in running(). The
        // HUD is shown in onPre and dismissed on stop, cancel, fail or complete.
        kProgressHUD = KProgressHUD.create(context);
        kProgressHUD.setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                .setCancellable(true)
                .setMaxProgress(100);
        start();//下载
    }

    /**
     * 自定义下载
     * @param downLoadUrl
     * @param mContext
     */
    public void downloadFile(String downLoadUrl, Context mContext) {
        this.downLoadUrl = downLoadUrl;
        this.mContext = mContext;
        // The name is the text after the last '/'. For example, a URL ending in /report%20v2.pdf
        // gives report%20v2.pdf, which toURLDecoder turns into report v2.pdf.
        downloadTitle = downLoadUrl.substring(downLoadUrl.lastIndexOf("/") + 1);//获取文件名  路劲加上文件名
        downloadTitle = toURLDecoder(downloadTitle);//解决中文问题
        downloadFilePath = buildDownloadFilePath(mContext, downloadTitle);
        initView();
    }

    /**
     * 自动下载
     * @param downLoadUrl
     * @param mContext
     */
    public void autoDownloadFile(String downLoadUrl, Context mContext) {
        this.downLoadUrl = downLoadUrl;
        this.mContext = mContext;
        downloadTitle = downLoadUrl.substring(downLoadUrl.lastIndexOf("/") + 1);//获取文件名  路劲加上文件名
        downloadTitle = toURLDecoder(downloadTitle);//解决中文问题
        downloadFilePath = buildDownloadFilePath(mContext, downloadTitle);
        initView();
        // setDownloadDialogView has already set status to 1 if the file exists. The download
        // starts at once only when status is 0, that is, when no finished file was found.
        if (status == 0) {
            downloadComplete(2, null);
            start();
        }
    }
    /**
     * 题目附件下载
     *
     * @param downLoadUrl
     * @param downloadTitle
     * @param mContext
     */
    public void downloadFile(String downLoadUrl, String downloadTitle, Context mContext) {
        this.downLoadUrl = downLoadUrl;
        this.mContext = mContext;
        this.downloadTitle = downloadTitle;
        downloadFilePath = buildDownloadFilePath(mContext, this.downloadTitle);
        initView();
    }

    /**
     * 生成下载目录下的文件路径
     */
    private static String buildDownloadFilePath(Context context, String fileName) {
        String baseDir = context.getExternalFilesDir(null) + "/lanrozoDownload/";
        String path = baseDir + fileName;
        try {
            // Both paths are made canonical, so a name whose .. segments lead out of the download
            // directory fails this check and falls through to the cleaned-up name.
            String basePath = new File(baseDir).getCanonicalPath() + File.separator;
            if (new File(path).getCanonicalPath().startsWith(basePath)) {
                return path;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Separators are replaced so the name stays one path element. For example, ../x becomes
        // .._x.
        String name = String.valueOf(fileName).replace('/', '_').replace('\\', '_');
        // A bare . or .. would name the directory itself or its parent, so it gets a leading
        // underscore.
        if (".".equals(name) || "..".equals(name)) {
            name = "_" + name;
        }
        return baseDir + name;
    }

    /**
     * 控件
     */
    void initView() {
        setDownloadDialogView();
    }

    /**
     * 设置这个框
     */
    public void setDownloadDialogView() {
        // A new dialog is created on every call, and DialogUtil dismisses any dialog it was still
        // showing.
        dialogView = null;
        if (dialogView == null)
            dialogView = DialogUtil.downloadDialog(mContext, R.layout.download_file_dialog);
        ((TextView) dialogView.findViewById(R.id.tv_content)).setText(downloadTitle);
        //检查文件是否存在
        if ("".equals(getIsHaveFilePath(downLoadUrl)))
            downloadComplete(0, null);
        else
            downloadComplete(1, null);

        // Both listeners read status when clicked, not when set, so they follow later calls to
        // downloadComplete.
        Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);
        Button btnSure = (Button) dialogView.findViewById(R.id.btnSure);
        //取消按钮
        btnCancel.setOnClickListener(view -> {
            // While downloading, Aria's record for the URL is removed and this helper stops
            // receiving events. In the other states, closing the dialog is all that happens.
            DialogUtil.dismiss();
            dialogView = null;
            if (status == 2) {
                Aria.download(this).load(downLoadUrl).removeRecord();
                unRegister();
            }

        });
        //确定下载按钮
        btnSure.setOnClickListener(view -> {
            //下载中
            if (status == 2) {
                // In the downloading state this closes the dialog and unregisters the helper.
                // Nothing here stops the task, so no further progress, HUD or listener updates
                // reach this helper.
                unRegister();
            } else if (status == 0) {
                // status becomes 2 before start() so that the dialog shows the progress widgets
                // when the first running event arrives.
                downloadComplete(2, null);//下载中
                start();//下载
            } else if (status == 1) {
                //打开文件
                if (!TextUtils.isEmpty(downloadFilePath)) {
                    // The path built for this download is preferred. Without one, the path Aria
                    // recorded for the URL is used, if there is one.
                    FileOpen.openFile(mContext, downloadFilePath);
                } else {
                    DownloadEntity downloadEntity = Aria.download(this).getDownloadEntity(downLoadUrl);
                    if (downloadEntity != null && downloadEntity.getFilePath() != null) {
                        FileOpen.openFile(mContext, downloadEntity.getFilePath());
                    }
                }
            }
        });
    }

    /**
     * 传入路劲删除文件
     *
     * @param pathName
     */
    public static boolean deleteSingleFile(String pathName) {
        // Only an existing regular file is deleted. A missing path or a directory gives false.
        File file = new File(pathName);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            return file.delete();
        } else {
            return false;
        }
    }

    /**
     * @param type 事件类型
     *             0 下载
     *             1 下载完成
     *             2 下载中
     */
    public void downloadComplete(int type, DownloadTask task) {
        // With no dialog the method returns before status is assigned. So after unRegister or a
        // cancel, later events leave status unchanged.
        if (dialogView == null)
            return;
        TextView tv_speed = (TextView) dialogView.findViewById(R.id.tv_speed);//下载速度
        TextView tv_status = (TextView) dialogView.findViewById(R.id.tv_status);//状态
        ProgressBar pb_progress = (ProgressBar) dialogView.findViewById(R.id.pb_progress);//进度
        status = type;
        // A null task switches the dialog's layout to match status. A non-null task only refreshes
        // progress, size and speed, while status is still set to type.
        if (task == null) {
            TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
            Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);//取消按钮
            Button btnSure = (Button) dialogView.findViewById(R.id.btnSure);//确定下载按钮

            if (status == 0) {
                tv_title.setText("是否下载");
                btnCancel.setText("取消");
                btnSure.setText("下载");
                tv_speed.setVisibility(View.GONE);
                tv_status.setVisibility(View.GONE);
                pb_progress.setVisibility(View.GONE);
            } else if (status == 1) {
                tv_title.setText("文件下载成功，是否打开");
                btnCancel.setText("取消");
                btnSure.setText("打开");
                tv_speed.setVisibility(View.GONE);
                tv_status.setVisibility(View.GONE);
                pb_progress.setVisibility(View.GONE);
            } else if (status == 2) {
                tv_title.setText("正在下载");
                btnCancel.setText("取消下载");
                btnSure.setText("后台下载");
                tv_speed.setVisibility(View.VISIBLE);
                tv_status.setVisibility(View.VISIBLE);
                pb_progress.setVisibility(View.VISIBLE);
            }
        } else {
            // getPercent is 0–100, matching the progress bar's range.
            pb_progress.setProgress(task.getPercent());//progressBar更新
            tv_status.setText("下载中...    " + task.getConvertFileSize());
            tv_speed.setText(task.getConvertSpeed());
        }
    }


    /**
     * 判断是否有文件
     *
     * @param downLoadUrl
     * @return
     */
    public String getIsHaveFilePath(String downLoadUrl) {
        String filePath = "";
        // When a target path is known, only that file counts. Otherwise Aria's entity for the URL
        // counts, but only if its state is 1 and its recorded file exists. An empty result means
        // no file was found.
        if (!TextUtils.isEmpty(downloadFilePath)) {
            File file1 = new File(downloadFilePath);
            if (file1.exists() && file1.isFile()) {
                filePath = downloadFilePath;
            }
        } else {
            DownloadEntity downloadEntity = Aria.download(this).getDownloadEntity(downLoadUrl);
            if (downloadEntity != null) {
                if (downloadEntity.getState() == 1) {
                    if (!TextUtils.isEmpty(downloadEntity.getFilePath())) {
                        File file1 = new File(downloadEntity.getFilePath());
                        if (file1.exists()) {
                            filePath = downloadEntity.getFilePath();
                        }
                    }
                }
            }
        }
        return filePath;
    }



    /**
     * 处理中文
     *
     * @param url
     * @return
     */
    public String toURLDecoder(String url) {
        String URLDecoderString = "";
        if (url != null && !url.equals("")) {
            try {
                // Converts percent escapes, and '+' to a space, using UTF-8. It gives an empty
                // string for null or empty input, or when the encoding is rejected.
                URLDecoderString = URLDecoder.decode(new String(url.getBytes(), "UTF-8"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return URLDecoderString;
    }

    /**********************************************下载监听事件************************************************/

    /**
     * 先删除已有文件，再开始下载
     */
    void start() {
        String downFilePath = downloadFilePath;
        // Any earlier file at the target path is removed, so the task writes a new file instead of
        // finding one already there.
        deleteSingleFile(downFilePath);//先删除文件  再下载
        DownloadTarget downloadTarget;
        downloadTarget = Aria.download(this)
                .load(downLoadUrl)
                .addHeader("Accept-Encoding", "gzip, deflate")   // 设置请求头
                .setFilePath(downFilePath);

        // Registration comes after the target is configured and before it starts, so the proxy is
        // in place for the first onPre event.
        Aria.download(this).unRegister();
        Aria.download(this).register();

        if (downloadTarget != null) {
            // A task that is already running for this URL has its record removed and is restarted,
            // instead of a second start on it.
            if (downloadTarget.isRunning()) {
                downloadTarget.removeRecord();//删除记录
                downloadTarget.reStart();//重新启动
            } else {
                downloadTarget.start();//启动
            }

        }

    }

    /** 暂停 **/
    void stop() {
        Aria.download(this).load(downLoadUrl).stop();
    }

    /** 取消下载**/
    void cancel() {
        Aria.download(this).load(downLoadUrl).cancel();

    }

    /**
     * Closes the dialog and drops dialogView, so later downloadComplete calls do nothing. It also
     * stops Aria from delivering events to this helper.
     */
    public void unRegister() {
        DialogUtil.dismiss();
        dialogView = null;
        Aria.download(this).unRegister();
    }

    public static DownloadHelper getDownloadHelper() {
        return downloadHelper;
    }

    public void setDownloadHelperEven(DownloadHelperEven downloadHelperEven) {
        this.downloadHelperEven = downloadHelperEven;
    }

    /**
     * 等待中
     *
     * @param task
     */
    void onWait(DownloadTask task) {
        SimpleUtils.setLog("下载：onWait");
    }

    /**
     * 准备下载
     *
     * @param task
     */
    protected void onPre(DownloadTask task) {
        if (task == null)
            return;
        // Each event is matched to the current download by comparing the task key with
        // downLoadUrl; events whose key differs are ignored.
        if (downLoadUrl.equals(task.getKey())) {
            SimpleUtils.setLog(""+task.getFilePath());
            SimpleUtils.setLog("下载：onPre");
            if (kProgressHUD != null)
                kProgressHUD.show();
        }
    }

    /**
     * 开始下载
     *
     * @param task
     */
    void taskStart(DownloadTask task) {
        if (task == null)
            return;
        if (downLoadUrl.equals(task.getKey())) {
            SimpleUtils.setLog("下载：taskStart");
            // Exceptions thrown by the caller's listener are caught here and do not reach Aria.
            try {
                if (downloadHelperEven != null) {
                    downloadHelperEven.taskStart(task.getFilePath());
                }
            } catch (Exception ex) {
            }
        }

    }

    /**
     * 下载中
     *
     * @param task
     */
    void running(DownloadTask task) {
        if (task == null)
            return;
        if (downLoadUrl.equals(task.getKey())) {
            SimpleUtils.setLog("下载：running" + task.getPercent());
            try {
                if (kProgressHUD != null) {
                    kProgressHUD.setProgress(task.getPercent());    //设置当前进度
                }
                if (downloadHelperEven != null) {
                    downloadHelperEven.running(task.getFilePath(), task.getPercent());
                }
                // Refreshes the dialog's progress. This does nothing once the dialog has been
                // closed.
                downloadComplete(2, task);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    }

    /**
     * 恢复
     *
     * @param task
     */
    void taskResume(DownloadTask task) {
        SimpleUtils.setLog("下载：taskResume");
    }

    /**
     * 被停止
     *
     * @param task
     */
    void taskStop(DownloadTask task) {
        if (task == null)
            return;
        if (downLoadUrl.equals(task.getKey())) {
            SimpleUtils.setLog("下载：taskStop");
            // The HUD is closed on stop. The dialog and the listener are not notified.
            if (kProgressHUD != null)
                kProgressHUD.dismiss();
        }
    }

    /**
     * 被取消
     *
     * @param task
     */
    void taskCancel(DownloadTask task) {
        if (task == null)
            return;
        if (downLoadUrl.equals(task.getKey())) {
            SimpleUtils.setLog("下载：taskCancel");
            if (kProgressHUD != null)
                kProgressHUD.dismiss();

        }

    }

    /**
     * 失败
     *
     * @param task
     * @param e
     */
    void taskFail(DownloadTask task, Exception e) {
        if (task == null)
            return;
        if (downLoadUrl.equals(task.getKey())) {
            try {
                if (kProgressHUD != null)
                    kProgressHUD.dismiss();
                if (downloadHelperEven != null) {
                    downloadHelperEven.taskFail(task.getFilePath());
                }
            } catch (Exception ex) {
            }
            // The toast is shown even when the listener threw.
            SimpleUtils.setToast("下载失败");
        }


    }

    /**
     * 完成
     *
     * @param task
     */
    void taskComplete(DownloadTask task) {
        // Unlike the other handlers, this one does not compare the task key with downLoadUrl, so
        // any completed task delivered to this helper takes this path.
        try {
            if (kProgressHUD != null)
                kProgressHUD.dismiss();

            if (downloadHelperEven != null) {
                downloadHelperEven.taskComplete(task.getFilePath());
            }
            // status becomes 1, so the Sure button now opens the file, as long as the dialog is
            // still open.
            downloadComplete(1, null);
        } catch (Exception ex) {
        }
    }
    /********************************************下载事件***************************************************/
}
