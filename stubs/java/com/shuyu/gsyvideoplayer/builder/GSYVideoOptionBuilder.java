package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Stands in for GSYVideoPlayer's option builder (com.shuyu.gsyvideoplayer, not served by any
 * registry here): collects the options, and build(player) hands them to the player. Touch
 * gestures, sensor rotation, animation, auto full screen and caching belong to a real player:
 * those setters are taken and have no effect.
 */
public class GSYVideoOptionBuilder {
    private String url;
    private View thumbImageView;
    private GSYSampleCallBack videoAllCallBack;
    private LockClickListener lockClickListener;
    private GSYVideoProgressListener progressListener;
    private boolean startAfterPrepared = true;
    private boolean needLockFull;

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setThumbImageView(View view) {
        this.thumbImageView = view;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.videoAllCallBack = callBack;
        return this;
    }

    public GSYVideoOptionBuilder setLockClickListener(LockClickListener listener) {
        this.lockClickListener = listener;
        return this;
    }

    public GSYVideoOptionBuilder setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public GSYVideoOptionBuilder setStartAfterPrepared(boolean value) {
        this.startAfterPrepared = value;
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean value) {
        this.needLockFull = value;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setAutoFullWithSize(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean value) {
        return this;
    }

    public void build(GSYVideoPlayer player) {
        // GSYVideoPlayer's build also hands setUp the cache-while-playing flag, cache path,
        // request headers and title; here only the URL reaches the player, so the value given to
        // setCacheWithPlay is lost.
        player.setUp(url);
        if (thumbImageView != null) {
            player.setThumbImageView(thumbImageView);
        }
        player.setVideoAllCallBack(videoAllCallBack);
        player.setLockClickListener(lockClickListener);
        player.setGSYVideoProgressListener(progressListener);
        player.setStartAfterPrepared(startAfterPrepared);
        player.setNeedLockFull(needLockFull);
    }
}
