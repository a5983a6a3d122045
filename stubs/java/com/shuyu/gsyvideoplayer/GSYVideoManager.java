package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/**
 * Stands in for GSYVideoPlayer's manager (com.shuyu.gsyvideoplayer, not served by any registry
 * here): one media player for the app, made when a video is prepared and dropped on release.
 */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private Exo2PlayerManager player;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** The player of the prepared video, or null. */
    public Exo2PlayerManager getPlayer() {
        return player;
    }

    public void prepare() {
        player = new Exo2PlayerManager();
    }

    public void releaseMediaPlayer() {
        player = null;
    }

    /** Closes the activity's full-window player; false when there is none. */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoPlayer full = GSYVideoPlayer.findFullWindowPlayer(context);
        if (full == null) {
            return false;
        }
        full.quitWindowFullscreen();
        return true;
    }
}
