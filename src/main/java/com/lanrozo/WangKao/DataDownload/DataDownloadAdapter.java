/*
 * Shows Aria download tasks as rows with a title, state text, size, speed and a progress bar, and
 * lets the user open, pause, restart or delete each one. The row list is the same List instance
 * the presenter owns, so in-place changes by either side appear after a notify. start registers
 * the adapter with Aria and launches unfinished tasks. Aria's events then reach the annotated
 * callbacks, which update the matching entity's state and, if its row is on screen, patch that
 * row's views directly instead of rebinding. unRegister detaches it again.
 */
package com.lanrozo.WangKao.DataDownload;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.WangKao.R;
import com.lanrozo.z_common.Util.DownloadHelper;
import com.lanrozo.z_common.Util.FileOpen;
import com.lanrozo.z_common.Util.SimpleUtils;

import java.util.ArrayList;
import java.util.List;

public class DataDownloadAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

  Context mContext;
  /**
   * Holds the list passed to the constructor, so removals here also shrink the presenter's list.
   */
  List<DownloadEntity> datalist = new ArrayList<>();
  RecyclerView recyclerView;

  public DataDownloadAdapter(Context mContext, List data, RecyclerView recyclerView) {
    super(R.layout.data_download_adapter, data);
    this.datalist = data;
    this.recyclerView = recyclerView;
    this.mContext = mContext;
    // With a null context no empty view is set, and the running, stop and complete callbacks
    // return without doing anything.
    if (mContext != null) {
      setEmptyView(android.view.View.inflate(mContext, R.layout.common_nodata_layout, null));
    }
  }

  /**
   * Registers on every call so Aria delivers events here. Completed entities are skipped: for two
   * complete tasks and one stopped task, only the stopped one is started.
   */
  public void start(List<DownloadEntity> downloadlist) {
    Aria.download(this).register();
    if (downloadlist != null) {
      for (int i = 0; i < downloadlist.size(); i++) {
        DownloadEntity downloadEntity = downloadlist.get(i);
        if (downloadEntity.getState() != DownloadEntity.STATE_COMPLETE) {
          Aria.download(this).load(downloadEntity).start();
        }
      }
    }
  }

  @Override
  protected void convert(BaseViewHolder helper, Object object) {
    // Rows are always DownloadEntity objects, even though the adapter is typed with Object.
    final DownloadEntity downloadEntity = (DownloadEntity) object;
    helper.setText(R.id.tv_title, downloadEntity.getFileName());
    TextView tvSpeed = (TextView) helper.getView(R.id.tv_speed);
    // Speed is hidden on every rebind and is shown again only by the running callback.
    tvSpeed.setVisibility(View.GONE);
    TextView tvStatus = (TextView) helper.getView(R.id.tv_status);
    TextView tvPbTitle = (TextView) helper.getView(R.id.tv_pb_title);
    ProgressBar pbDownloadSize = (ProgressBar) helper.getView(R.id.pb_progress);
    String status = "";
    String pbTitle = "";
    // Progress starts from the entity's percent, and the complete case overrides it with 100. Any
    // state other than fail, running, stop or complete is drawn as waiting.
    pbDownloadSize.setProgress(downloadEntity.getPercent());
    switch (downloadEntity.getState()) {
      case DownloadEntity.STATE_FAIL:
        status = "下载失败";
        pbTitle = "失败";
        break;
      case DownloadEntity.STATE_RUNNING:
        status = "下载中...";
        pbTitle = "下载中";
        break;
      case DownloadEntity.STATE_STOP:
        status = "暂停...";
        pbTitle = "暂停";
        break;
      case DownloadEntity.STATE_COMPLETE:
        status = "下载成功";
        pbTitle = "查看";
        pbDownloadSize.setProgress(100);
        break;
      default:
        status = "等待中...";
        pbTitle = "等待";
        break;
    }
    tvPbTitle.setText(pbTitle);
    // The size is appended after four spaces only when the entity has one; otherwise the state
    // text stands alone.
    if (TextUtils.isEmpty(downloadEntity.getConvertFileSize())) {
      tvStatus.setText(status);
    } else {
      tvStatus.setText(status + "    " + downloadEntity.getConvertFileSize());
    }
    // The position is read when the row is clicked rather than captured at bind time.
    helper.getView(R.id.ll_right).setOnClickListener(v -> deleteTask(helper.getLayoutPosition()));
    // A completed file is opened and a running task is stopped. Any other state deletes the file
    // on disk and restarts the task from a reset state. The local state is set at once, so a
    // second click takes the other branch even before Aria reports back.
    helper.getView(R.id.rl_content).setOnClickListener(v -> {
      if (downloadEntity.getState() == DownloadEntity.STATE_COMPLETE) {
        FileOpen.openFile(mContext, downloadEntity.getFilePath());
      } else if (downloadEntity.getState() == DownloadEntity.STATE_RUNNING) {
        Aria.download(this).load(downloadEntity).stop();
        downloadEntity.setState(DownloadEntity.STATE_STOP);
      } else {
        DownloadHelper.deleteSingleFile(downloadEntity.getFilePath());
        Aria.download(this).load(downloadEntity).resetState().reStart();
        downloadEntity.setState(DownloadEntity.STATE_RUNNING);
      }
    });
  }

  public void deleteTask(int pos) {
    // Positions past the end are ignored. Otherwise the entity is removed from the shared list,
    // its Aria task is cancelled with true, and the whole list is redrawn.
    if (pos < datalist.size()) {
      DownloadEntity downloadEntity = datalist.remove(pos);
      Aria.download(this).load(downloadEntity).cancel(true);
      notifyDataSetChanged();
    }
  }

  /**
   * The wait, pre, start, resume and cancel callbacks only log.
   */
  @Download.onWait
  void onWait(DownloadTask task) {
    SimpleUtils.setLog("wait");
  }

  @Download.onPre
  protected void onPre(DownloadTask task) {
    SimpleUtils.setLog("pre");
  }

  @Download.onTaskStart
  void taskStart(DownloadTask task) {
    SimpleUtils.setLog("start");
  }

  @Download.onTaskRunning
  protected void running(DownloadTask task) {
    // Only entities whose key equals the task's key are touched. The state is copied before the
    // view lookup, so an off-screen row still draws the new state through convert when it is next
    // bound.
    if (mContext == null) {
      return;
    }
    for (int i = 0; i < datalist.size(); i++) {
      DownloadEntity downloadEntity = datalist.get(i);
      if (downloadEntity.getKey().equals(task.getKey())) {
        downloadEntity.setState(task.getState());
        TextView tvSpeed = (TextView) getViewByPosition(i, R.id.tv_speed);
        // getViewByPosition gives null for a row that is not on screen, and the loop then moves on
        // without touching any views.
        if (tvSpeed == null) {
          continue;
        }
        tvSpeed.setVisibility(View.VISIBLE);
        // Speed and size arrive already formatted as text from the task.
        tvSpeed.setText(task.getConvertSpeed());
        TextView tvStatus = (TextView) getViewByPosition(i, R.id.tv_status);
        tvStatus.setText("下载中..." + "    " + task.getConvertFileSize());
        TextView tvPbTitle = (TextView) getViewByPosition(i, R.id.tv_pb_title);
        tvPbTitle.setText("下载中");
        ProgressBar pbDownloadSize = (ProgressBar) getViewByPosition(i, R.id.pb_progress);
        pbDownloadSize.setProgress(task.getPercent());
      }
    }
  }

  @Download.onTaskResume
  void taskResume(DownloadTask task) {
    SimpleUtils.setLog("resume");
  }

  @Download.onTaskStop
  void taskStop(DownloadTask task) {
    if (mContext == null) {
      return;
    }
    SimpleUtils.setLog("stop");
    // Uses the same key matching as running, but the speed view keeps its current visibility and
    // shows the last speed.
    for (int i = 0; i < datalist.size(); i++) {
      DownloadEntity downloadEntity = datalist.get(i);
      if (downloadEntity.getKey().equals(task.getKey())) {
        downloadEntity.setState(task.getState());
        TextView tvSpeed = (TextView) getViewByPosition(i, R.id.tv_speed);
        if (tvSpeed == null) {
          continue;
        }
        tvSpeed.setText(task.getConvertSpeed());
        TextView tvStatus = (TextView) getViewByPosition(i, R.id.tv_status);
        tvStatus.setText("暂停..." + "    " + task.getConvertFileSize());
        TextView tvPbTitle = (TextView) getViewByPosition(i, R.id.tv_pb_title);
        tvPbTitle.setText("暂停");
        ProgressBar pbDownloadSize = (ProgressBar) getViewByPosition(i, R.id.pb_progress);
        pbDownloadSize.setProgress(task.getPercent());
      }
    }
  }

  @Download.onTaskCancel
  void taskCancel(DownloadTask task) {
    SimpleUtils.setLog("cancel");
  }

  @Download.onTaskFail
  void taskFail(DownloadTask task) {
    SimpleUtils.setLog("fail");
    // Marks the matching entity with the task's state and shows its last speed, size and percent
    // under the failed labels.
    for (int i = 0; i < datalist.size(); i++) {
      DownloadEntity downloadEntity = datalist.get(i);
      if (downloadEntity.getKey().equals(task.getKey())) {
        downloadEntity.setState(task.getState());
        TextView tvSpeed = (TextView) getViewByPosition(i, R.id.tv_speed);
        if (tvSpeed == null) {
          continue;
        }
        tvSpeed.setText(task.getConvertSpeed());
        TextView tvStatus = (TextView) getViewByPosition(i, R.id.tv_status);
        tvStatus.setText("下载失败" + "    " + task.getConvertFileSize());
        TextView tvPbTitle = (TextView) getViewByPosition(i, R.id.tv_pb_title);
        tvPbTitle.setText("失败");
        ProgressBar pbDownloadSize = (ProgressBar) getViewByPosition(i, R.id.pb_progress);
        pbDownloadSize.setProgress(task.getPercent());
      }
    }
  }

  @Download.onTaskComplete
  void taskComplete(final DownloadTask task) {
    if (mContext == null) {
      return;
    }
    for (int i = 0; i < datalist.size(); i++) {
      DownloadEntity downloadEntity = datalist.get(i);
      if (downloadEntity.getKey().equals(task.getKey())) {
        downloadEntity.setState(task.getState());
        TextView tvSpeed = (TextView) getViewByPosition(i, R.id.tv_speed);
        if (tvSpeed == null) {
          continue;
        }
        // Speed is hidden and the bar forced to 100, so the row matches what convert draws for a
        // complete entity.
        tvSpeed.setVisibility(View.GONE);
        TextView tvStatus = (TextView) getViewByPosition(i, R.id.tv_status);
        tvStatus.setText("下载成功" + "    " + task.getConvertFileSize());
        TextView tvPbTitle = (TextView) getViewByPosition(i, R.id.tv_pb_title);
        tvPbTitle.setText("查看");
        ProgressBar pbDownloadSize = (ProgressBar) getViewByPosition(i, R.id.pb_progress);
        pbDownloadSize.setProgress(100);
      }
    }
  }

  public void unRegister() {
    // Reached through the presenter when the activity is destroyed, after which this adapter is no
    // longer registered with Aria.
    Aria.download(this).unRegister();
  }
}
