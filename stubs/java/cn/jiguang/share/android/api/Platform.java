package cn.jiguang.share.android.api;

/**
 * Stands in for JShare's platform (cn.jiguang.share, not served by any registry here): the
 * named share target a listener hears back from.
 */
public class Platform {
    public static final int ACTION_SHARE = 9;
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
