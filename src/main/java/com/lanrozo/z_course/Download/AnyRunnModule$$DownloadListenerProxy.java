/*
 * Relays each download task event from the scheduler to the matching AnyRunnModule method, passing
 * the task through unchanged. setListener must supply that module before any event arrives.
 */
package com.lanrozo.z_course.Download;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.scheduler.NormalTaskListener;

public final class AnyRunnModule$$DownloadListenerProxy extends NormalTaskListener<DownloadTask> {
  private AnyRunnModule obj;

  @Override
  public void onTaskCancel(DownloadTask task) {
    obj.taskCancel(task);
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    // Progress events go to running, a method not named after the event. Most others map to a
    // task-prefixed name.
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
    // The failure cause is forwarded with the task, so the module can tell one failure from
    // another.
    obj.taskFail(task, e);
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
    // An unchecked cast: any other type throws ClassCastException. Until this runs, obj is null,
    // so a relay call would throw NullPointerException.
    this.obj = (AnyRunnModule) obj;
  }
}
