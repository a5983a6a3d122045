package com.obmeno.sharephoto.entity;

import java.io.Serializable;

/**
 * One row of the album's time list: places, picture count, the time taken and the row type.
 * Passed as a Serializable extra.
 */
public class TakeTimeEntity implements Serializable {
    private String location;
    private String number;
    private String takeTime;
    private int type;//0 : 普通  1 : 分隔
    private String album_id;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
