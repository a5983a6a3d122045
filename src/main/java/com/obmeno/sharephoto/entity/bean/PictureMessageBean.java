package com.obmeno.sharephoto.entity.bean;

/**
 * One small picture of an album, with a selection flag the list sets locally.
 */
public class PictureMessageBean {
    private int img_id;
    private String img_url;
    /**
     * Not in the reply: 1 when the picture is selected, 0 (the default) when not.
     */
    private int isCheck;

    public int getImg_id() {
        return img_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
