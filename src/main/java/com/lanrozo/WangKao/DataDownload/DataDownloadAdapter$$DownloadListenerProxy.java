/*
 * Relays Aria's download-task events to the matching callbacks of a DataDownloadAdapter, with one
 * relay per event. setListener must supply the adapter before any event arrives, because every
 * relay dereferences it.
 */
package com.lanrozo.WangKao.DataDownload;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.scheduler.NormalTaskListener;

public final class DataDownloadAdapter$$DownloadListenerProxy
    extends NormalTaskListener<DownloadTask> {
  private DataDownloadAdapter obj;

  @Override
  public void onTaskCancel(DownloadTask task) {
    obj.taskCancel(task);
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    obj.running(task);
  }

  @Override
  public void onTaskStop(DownloadTask task) {
    obj.taskStop(task);
  }

  @Override
  public void onPre(DownloadTask task) {
    obj.onPre(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override
  public void onWait(DownloadTask task) {
    obj.onWait(task);
  }

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    // The exception is not passed on; the adapter receives only the failed task.
    obj.taskFail(task);
  }

  @Override
  public void onTaskStart(DownloadTask task) {
    obj.taskStart(task);
  }

  @Override
  public void onTaskResume(DownloadTask task) {
    obj.taskResume(task);
  }

  @Override
  public void setListener(Object obj) {
    // Casts the registered object, so anything other than a DataDownloadAdapter fails here with
    // ClassCastException.
    this.obj = (DataDownloadAdapter) obj;
  }
}
