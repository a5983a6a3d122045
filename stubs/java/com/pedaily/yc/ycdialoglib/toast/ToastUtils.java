package com.pedaily.yc.ycdialoglib.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Stands in for YCDialog's ToastUtils (com.pedaily.yc.ycdialoglib, not served by any registry
 * here): short Toasts through the application given at start, shown on the main thread.
 */
public class ToastUtils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static void showToast(String content) {
        if (app == null) {
            throw new IllegalStateException("ToastUtils.init(Application) has not been called");
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, content, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, content, Toast.LENGTH_SHORT).show());
        }
    }
}
