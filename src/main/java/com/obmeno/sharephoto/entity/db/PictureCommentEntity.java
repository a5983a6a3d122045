package com.obmeno.sharephoto.entity.db;

import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal row caching one picture of the time axis: album and image ids, caption, path, time
 * taken, and its praises and comments.
 */
public class PictureCommentEntity extends LitePalSupport {
    private String album_id;//相册id
    private String img_id;//图片id
    private String pictureMessage;//城市 | 拍摄于日期 | 地区
    private String picturePath;//图片地址
    private String takeTime;//拍摄时间
    /**
     * The lists are not columns of this row.
     */
    private List<Praise> praiseList;
    private List<Comment> commentList;

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getImg_id() {
        return img_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public void setPictureMessage(String pictureMessage) {
        this.pictureMessage = pictureMessage;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }

    public void setPraiseList(List<Praise> praiseList) {
        this.praiseList = praiseList;
    }

    public void setCommentList(List<Comment> commentList) {
        this.commentList = commentList;
    }
}
