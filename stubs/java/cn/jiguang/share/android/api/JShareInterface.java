package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

/**
 * Stands in for JShare (cn.jiguang.share, not served by any registry here). Sharing goes through
 * the WeChat app on a device, which this machine cannot have: share() logs the platform and every
 * parameter, then answers through onError, on the main thread, that WeChat is not installed.
 */
public class JShareInterface {
    private static final String TAG = "JShare";
    /** The error code share() reports: the target app is not installed. */
    public static final int ERROR_APP_NOT_INSTALLED = 40009;
    private static Context appContext;

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        Log.i(TAG, "share to " + platformName);
        for (Map.Entry<String, Object> entry : params.getValues().entrySet()) {
            Log.i(TAG, "  " + entry.getKey() + " = " + entry.getValue());
        }
        if (listener == null) {
            return;
        }
        Platform platform = new Platform(platformName);
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(platform, Platform.ACTION_SHARE,
                ERROR_APP_NOT_INSTALLED, new IllegalStateException(platformName + " is not installed")));
    }
}
