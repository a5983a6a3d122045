package cn.brinevo.common_core.base.app;

import android.app.Application;
import android.content.Context;

import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.litepal.LitePal;

/**
 * Keeps the application context for the helpers that take none, and starts the shared parts
 * (login state, toasts, the local database, the footer that paging lists load more with) before
 * any screen opens.
 */
public class BaseApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        AppConfig.INSTANCE.init(this);
        ToastUtils.init(this);
        LitePal.initialize(this);
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public static Context getContext() {
        return sContext;
    }
}
