/*
 * A single instance writes and reads string entries in one private preferences file, fetched again
 * through the application context on every call.
 */
package cn.brinevo.common_core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brinevo.common_core.base.app.BaseApplication;

/**
 * String values kept in the application's preferences; a key never put reads as "".
 */
public class SPUtil {

    private static final String FILE_NAME = "share_data";
    private static final SPUtil sInstance = new SPUtil();

    private SPUtil() {
    }

    public static SPUtil getInstance() {
        return sInstance;
    }

    private SharedPreferences preferences() {
        // This needs BaseApplication.onCreate to have run first, since the context comes from
        // there.
        return BaseApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public SPUtil put(String key, String value) {
        // apply writes to disk in the background, but a getString right after already sees the
        // value.
        preferences().edit().putString(key, value).apply();
        return this;
    }

    public String getString(String key) {
        return preferences().getString(key, "");
    }
}
