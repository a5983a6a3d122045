package com.obmeno.sharephoto.entity.bean;

/**
 * One notification: its text (sent as album_name) and its time, shown as given.
 */
public class MessageBean {
    private String album_name;
    private String c_t;

    public String getAlbum_name() {
        return album_name;
    }

    public String getC_t() {
        return c_t;
    }
}
