/*
 * Forwards each event that Aria reports for a download task to the DownloadHelper given through
 * setListener. Each listener method maps one to one onto a helper method, such as onTaskRunning to
 * running and onTaskFail to taskFail.
 */
package com.lanrozo.z_common.Util;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.scheduler.NormalTaskListener;

public final class DownloadHelper$$DownloadListenerProxy extends NormalTaskListener<DownloadTask> {
  private DownloadHelper obj;

  public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  public void onTaskCancel(DownloadTask task) {
    obj.taskCancel(task);
  }

  public void onTaskStart(DownloadTask task) {
    obj.taskStart(task);
  }

  public void onWait(DownloadTask task) {
    obj.onWait(task);
  }

  public void onTaskResume(DownloadTask task) {
    obj.taskResume(task);
  }

  public void onTaskRunning(DownloadTask task) {
    obj.running(task);
  }

  public void onPre(DownloadTask task) {
    obj.onPre(task);
  }

  public void onTaskFail(DownloadTask task, Exception e) {
    obj.taskFail(task, e);
  }

  public void onTaskStop(DownloadTask task) {
    obj.taskStop(task);
  }

  /**
   * This must run before any event arrives, since every forward calls obj directly. A target of
   * any other type fails the cast with ClassCastException.
   */
  public void setListener(Object target) {
    obj = (DownloadHelper) target;
  }
}
