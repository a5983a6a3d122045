package com.obmeno.sharephoto.entity;

import java.io.Serializable;

/**
 * The picture or video to show full screen: its type, the file to show and a thumbnail. Passed as
 * a Serializable extra.
 */
public class ClickPictureEntity implements Serializable {
    private int type;//1 : 图片  其他 : 视频
    private String path;
    private String thumbImage;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }
}
