package com.obmeno.sharephoto.ui.activity;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * Forwards Aria's pre-start, completion and failure events to the activity given through
 * setListener. No other events are passed on.
 */
public final class InviteJoinActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {

  private InviteJoinActivity activity;

  @Override public void onPre(DownloadTask task) {
    activity.onPre(task);
  }

  @Override public void onTaskComplete(DownloadTask task) {
    activity.taskComplete(task);
  }

  @Override public void onTaskFail(DownloadTask task, Exception e) {
    activity.taskFail(task);
  }

  @Override public void setListener(Object obj) {
    activity = (InviteJoinActivity) obj;
  }
}
