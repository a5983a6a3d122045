package com.obmeno.sharephoto.ui.activity;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * Forwards Aria download events to the activity's onPre, taskComplete and taskFail. setListener
 * must run before any event.
 */
public final class ShareByGroupActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private ShareByGroupActivity obj;

  @Override
  public void onPre(DownloadTask task) {
    obj.onPre(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    obj.taskFail(task);
  }

  @Override
  public void setListener(Object obj) {
    this.obj = (ShareByGroupActivity) obj;
  }
}
