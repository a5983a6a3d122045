package cn.jiguang.share.wechat;

import cn.jiguang.share.android.api.Platform;

/**
 * Stands in for JShare's WeChat platform (cn.jiguang.share, not served by any registry here).
 */
public class Wechat extends Platform {
    public static final String Name = "Wechat";

    public Wechat() {
        super(Name);
    }
}
