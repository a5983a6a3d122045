package cn.brinevo.common_core.base.app;

import android.app.Application;

import cn.brinevo.common_core.utils.SPUtil;

/**
 * The signed-in state and its token, kept in preferences so that they last across starts.
 */
public enum AppConfig {
    INSTANCE;

    private static final String KEY_LOGIN = "is_login";
    private static final String KEY_TOKEN = "login_token";

    private Application mApplication;

    void init(Application application) {
        mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }

    public boolean isLogin() {
        return Boolean.parseBoolean(SPUtil.getInstance().getString(KEY_LOGIN));
    }

    public void setLogin(boolean login, String token) {
        SPUtil.getInstance().put(KEY_LOGIN, String.valueOf(login));
        SPUtil.getInstance().put(KEY_TOKEN, token);
    }

    public String getToken() {
        return SPUtil.getInstance().getString(KEY_TOKEN);
    }

    /**
     * Signs out: the login flag and the token are cleared.
     */
    public void takeOut() {
        setLogin(false, "");
    }
}
