package com.obmeno.sharephoto.entity.bean;

/**
 * One picture of a group: its id, URL and size. A new one with no URL stands for an empty cell.
 */
public class ShowImgBean {
    private int img_id;
    private String img_url;
    private int img_width;
    private int img_height;

    public int getImg_id() {
        return img_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getImg_width() {
        return img_width;
    }

    public int getImg_height() {
        return img_height;
    }
}
