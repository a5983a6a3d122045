/*
 * Stand-in for the unserved YC status-bar library (cn.ycbjie.ycstatusbarlib): only the member
 * the app calls, written from its callers.
 */
package cn.ycbjie.ycstatusbarlib.bar;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;

public class YCAppBar {

    /**
     * Colours the status bar and, on a light colour, asks for dark icons.
     */
    public static void setStatusBarLightMode(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        StatusBarUtils.StatusBarLightMode(activity);
    }
}
