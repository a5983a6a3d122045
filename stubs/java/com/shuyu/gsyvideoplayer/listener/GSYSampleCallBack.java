package com.shuyu.gsyvideoplayer.listener;

/**
 * Stands in for GSYVideoPlayer's callback class (com.shuyu.gsyvideoplayer, not served by any
 * registry here). Each method gets the URL, then the title and the player concerned; the app
 * overrides the ones it needs.
 */
public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }

    public void onClickStartError(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
