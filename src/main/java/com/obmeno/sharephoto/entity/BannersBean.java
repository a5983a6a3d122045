/*
 * The app fills this with setters. Only the cover URL, picture id and album id can be read back;
 * time, c_t, type and realName have setters alone.
 */
package com.obmeno.sharephoto.entity;

/**
 * One banner item of the latest uploads: cover, time, uploader and the picture and album ids a tap
 * opens.
 */
public class BannersBean {
    /**
     * Times are stored as the given strings; nothing here parses them.
     */
    private String time;
    private String c_t;
    private String coverUrl;//封面图片
    /**
     * type is a string here, unlike the int type fields of ClickPictureEntity and TakeTimeEntity.
     */
    private String type;
    private String image_id;
    private String album_id;
    private String realName;

    public void setTime(String time) {
        this.time = time;
    }

    public void setC_t(String c_t) {
        this.c_t = c_t;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
