package cn.jiguang.share.android.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for JShare's share parameters (cn.jiguang.share, not served by any registry here):
 * each setter records its value under its name, in the order set.
 */
public class ShareParams {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setShareType(int shareType) {
        values.put("shareType", shareType);
    }

    public void setTitle(String title) {
        values.put("title", title);
    }

    public void setText(String text) {
        values.put("text", text);
    }

    public void setImagePath(String imagePath) {
        values.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        values.put("url", url);
    }

    public void setMiniProgramWithShareTicket(boolean withShareTicket) {
        values.put("miniProgramWithShareTicket", withShareTicket);
    }

    public void setMiniProgramType(int type) {
        values.put("miniProgramType", type);
    }

    public void setMiniProgramImagePath(String imagePath) {
        values.put("miniProgramImagePath", imagePath);
    }

    public void setMiniProgramPath(String path) {
        values.put("miniProgramPath", path);
    }

    public void setMiniProgramUserName(String userName) {
        values.put("miniProgramUserName", userName);
    }

    /** The parameters set, by name, in the order they were set. */
    public Map<String, Object> getValues() {
        return values;
    }
}
