package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

/**
 * Stands in for GSYVideoPlayer's logger (com.shuyu.gsyvideoplayer, not served by any registry
 * here).
 */
public class Debuger {
    private static final String TAG = "GSYVideoPlayer";

    public static void printfError(String message) {
        Log.e(TAG, message);
    }
}
