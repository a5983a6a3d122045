package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/**
 * Stands in for GSYVideoPlayer's lock callback (com.shuyu.gsyvideoplayer, not served by any
 * registry here): the full-screen lock button was tapped, lock tells the new state.
 */
public interface LockClickListener {
    void onClick(View view, boolean lock);
}
