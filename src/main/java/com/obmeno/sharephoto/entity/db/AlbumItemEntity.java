/*
 * LitePal-backed album record, since it extends LitePalSupport, that is also Serializable. It
 * keeps an album's name, id, time, cover image, image path and counts of members, images and
 * videos, plus a type and a check flag. All counts and ids are strings, so any arithmetic or
 * numeric sorting needs parsing first.
 */
package com.obmeno.sharephoto.entity.db;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class AlbumItemEntity extends LitePalSupport implements Serializable {
    private String albumName;
    private String time;
    /**
     * A new object starts with albumType 1 and isCheck 0 from these initializers, before any
     * setter runs.
     */
    private int albumType = 1;
    private String cover_img;
    private String member_sum;
    /**
     * album_id is a string, so ids compare by text: "10" sorts before "9".
     */
    private String album_id;
    private String img_sum;
    private String video_sum;
    private String is_space;
    /**
     * imagePath is set separately from cover_img; nothing here fills one from the other.
     */
    private String imagePath;
    private int isCheck = 0;

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public int getAlbumType() {
        return albumType;
    }
    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getTime() {
        return time;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getMember_sum() {
        return member_sum;
    }

    public void setMember_sum(String member_sum) {
        this.member_sum = member_sum;
    }

    public String getImg_sum() {
        return img_sum;
    }

    public void setImg_sum(String img_sum) {
        this.img_sum = img_sum;
    }

    public String getVideo_sum() {
        return video_sum;
    }

    public void setVideo_sum(String video_sum) {
        this.video_sum = video_sum;
    }

    public String getIs_space() {
        return is_space;
    }

    public void setIs_space(String is_space) {
        this.is_space = is_space;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
