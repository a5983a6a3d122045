package com.obmeno.sharephoto.entity.db;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal row caching one small picture of an album: album and image ids, URL, comment and praise
 * counts and the type that picks the photo or video layout.
 */
public class AlbumThumbnail extends LitePalSupport {
    private String album_id;//相册id
    private String img_id;//图片id
    private String url;//图片地址
    /**
     * The counts are kept as strings; "0" hides the comment count.
     */
    private String commentNumber;//评论数
    private String praiseNumber;//点赞数
    private int type;//1 : 图片  其他 : 视频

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(String commentNumber) {
        this.commentNumber = commentNumber;
    }

    public void setPraiseNumber(String praiseNumber) {
        this.praiseNumber = praiseNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
