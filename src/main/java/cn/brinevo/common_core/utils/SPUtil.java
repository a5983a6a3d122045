package cn.brinevo.common_core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brinevo.common_core.base.app.BaseApplication;

/**
 * String values kept in the application's preferences; a key never put reads as "".
 */
public class SPUtil {

    private static final String FILE_NAME = "share_data";
    private static SPUtil sInstance;
    private final SharedPreferences mPreferences;

    private SPUtil(Context context) {
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SPUtil(BaseApplication.getContext());
        }
        return sInstance;
    }

    public SPUtil put(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
        return this;
    }

    public String getString(String key) {
        return mPreferences.getString(key, "");
    }
}
