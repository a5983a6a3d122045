package cn.jiguang.share.android.api;

import java.util.HashMap;

/**
 * Stands in for JShare's share callback (cn.jiguang.share, not served by any registry here).
 * Called on the main thread.
 */
public interface PlatActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> data);

    void onError(Platform platform, int action, int errorCode, Throwable error);

    void onCancel(Platform platform, int action);
}
