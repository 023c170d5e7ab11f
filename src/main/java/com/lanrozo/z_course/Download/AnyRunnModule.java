/*
 * A process-wide download queue on top of the Aria library that fetches one item at a time.
 * Callers append DownLoadModel items through setAnyRunnModule, and start() hands the item at index
 * 0 of the shared list to Aria. This object is registered with Aria so its annotated callbacks
 * receive the events. On completion or failure the head is reported to the listener and removed,
 * then start() runs again, so items download in list order until the list is empty. The list and
 * the single listener are shared by every caller of getInstance.
 */
package com.lanrozo.z_course.Download;

import android.content.Context;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_course.Model.DownLoadModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnyRunnModule {


    /**
     * Created lazily; getInstance is synchronized, so two threads asking at once still get one
     * instance.
     */
    private static AnyRunnModule anyRunnModule;
    /**
     * Index 0 is the item start() hands to Aria; the start, running, fail and complete callbacks
     * read get(0) as the running item.
     */
    private List<DownLoadModel> downLoadModels=new ArrayList<>();
    private AnyRunnModuleEven anyRunnModuleEven;

    private AnyRunnModule() {
    }

    public static synchronized AnyRunnModule getInstance() {
        if (anyRunnModule == null) {
            anyRunnModule = new AnyRunnModule();
        }

        return anyRunnModule;
    }

    public List<DownLoadModel> setAnyRunnModule(Context context, Map<Integer, DownLoadModel> Maps, AnyRunnModuleEven anyRunnModuleEven) {
        Aria.get(context).getDownloadConfig().setUpdateInterval(100);
        this.anyRunnModuleEven = anyRunnModuleEven;
        // Checked before appending, since the list is never empty afterwards. With an empty queue
        // and two new items, idle is true and start() begins the first; with an item already
        // queued, the new ones just wait their turn.
        boolean idle = downLoadModels.isEmpty();
        for (Integer a : Maps.keySet()) {
            downLoadModels.add(Maps.get(a));
        }

        // The queue is started here when no item was in progress or Aria returns null for unfinished tasks.
        if (idle || Aria.download(this).getAllNotCompleteTask() == null) {
            SimpleUtils.setLog("仍无不为空");
            start();
        }
        // Returns the singleton's own list, so the caller sees later removals as downloads finish.
        return downLoadModels;
    }

    @Download.onWait
    void onWait(DownloadTask task) {
        SimpleUtils.setLog("下载：777");
    }

    @Download.onPre
    protected void onPre(DownloadTask task) {
        SimpleUtils.setLog(task.getFilePath() + "");
        SimpleUtils.setLog("下载：666");
    }

    @Download.onTaskStart
    void taskStart(DownloadTask task) {
        SimpleUtils.setLog("下载：555");
        try {
            anyRunnModuleEven.taskStart(downLoadModels.get(0));
        }catch (Exception e){

        }

    }

    @Download.onTaskRunning
    void running(DownloadTask task) {
        SimpleUtils.setLog("下载：444");
       try {
           // Forwards the head item with Aria's percent for this task; exceptions are printed and
           // the download carries on.
           anyRunnModuleEven.running(downLoadModels.get(0), task.getPercent());
       }catch (Exception e){
          e.printStackTrace();
       }

    }

    @Download.onTaskResume
    void taskResume(DownloadTask task) {
        SimpleUtils.setLog("下载：111");
    }

    @Download.onTaskStop
    void taskStop(DownloadTask task) {
        SimpleUtils.setLog("下载：222");
    }

    @Download.onTaskCancel
    void taskCancel(DownloadTask task) {
        SimpleUtils.setLog("下载：333");
    }

    @Download.onTaskFail
    void taskFail(DownloadTask task, Exception e) {
        try {
            // The head is reported before it is removed, then the next item starts, so one failure
            // does not halt the queue.
            anyRunnModuleEven.taskFail(downLoadModels.get(0));
        }catch (Exception ee){

        }
        SimpleUtils.setToast(downLoadModels.get(0).getDName() + "视频下载失败");
        downLoadModels.remove(0);
        task.getDownloadEntity().deleteData();
        start();
    }

    @Download.onTaskComplete
    void taskComplete(DownloadTask task) {
        try {
            anyRunnModuleEven.taskComplete(downLoadModels.get(0));
        }catch (Exception e){

        }
        // Removing before start() moves the next item into index 0; once the list empties, start()
        // only shows its toast.
        downLoadModels.remove(0);
        start();
    }

    void start() {
        if (downLoadModels.size() == 0) {
            SimpleUtils.setToast("下载结束");
            return;
        }

        unRegister();
        // Registration is redone before each item so the annotated callbacks in this class receive
        // its events.
        Aria.download(this).register();
        Aria.download(this)
                .load(downLoadModels.get(0).getDUrl())     //读取下载地址
                .addHeader("Accept-Encoding", "gzip, deflate")
                .setFilePath(downLoadModels.get(0).getDPath()) //设置文件保存的完整路径
                .resetState()
                .start();
    }


    /**
     * stop and cancel act on the head item's URL and need a non-empty list, since get(0) throws
     * otherwise.
     */
    void stop() {
        Aria.download(this)
                .load(downLoadModels.get(0).getDUrl())     //读取下载地址
                .stop();
    }

    void cancel() {
        Aria.download(this)
                .load(downLoadModels.get(0).getDUrl())     //读取下载地址
                .cancel();
    }


    public void unRegister() {
        Aria.download(this).unRegister();
    }


    /**
     * 进度回调接口
     */
    public interface AnyRunnModuleEven {

        void taskStart(DownLoadModel mDownLoadModel);

        void running(DownLoadModel mDownLoadModel, int p);

        void taskFail(DownLoadModel mDownLoadModel);

        void taskComplete(DownLoadModel mDownLoadModel);

        void onPre(DownLoadModel mDownLoadModel);
    }

    public List<DownLoadModel> getDownLoadModels() {
        return downLoadModels;
    }

    public void setDownLoadModels(List<DownLoadModel> downLoadModels) {
        this.downLoadModels = downLoadModels;
    }

    public AnyRunnModuleEven getAnyRunnModuleEven() {
        return anyRunnModuleEven;
    }

    public void setAnyRunnModuleEven(AnyRunnModuleEven anyRunnModuleEven) {
        this.anyRunnModuleEven = anyRunnModuleEven;
    }
}
