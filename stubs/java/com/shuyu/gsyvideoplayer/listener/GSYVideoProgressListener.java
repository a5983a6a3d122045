package com.shuyu.gsyvideoplayer.listener;

/**
 * Stands in for GSYVideoPlayer's progress callback (com.shuyu.gsyvideoplayer, not served by any
 * registry here). Positions in milliseconds, progress in percent.
 */
public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
