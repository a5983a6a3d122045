/*
 * Stand-in for the unserved YC status-bar library (cn.ycbjie.ycstatusbarlib): only the member
 * the app calls, written from its callers.
 */
package cn.ycbjie.ycstatusbarlib;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarUtils {

    /**
     * Asks for dark status-bar icons, for a light status bar. Returns whether the system could.
     */
    public static boolean StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
