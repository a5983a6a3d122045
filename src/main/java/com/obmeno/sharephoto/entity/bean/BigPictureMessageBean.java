package com.obmeno.sharephoto.entity.bean;

import java.util.List;

/**
 * One picture or video in the big picture list, with its size, place, uploader, album and
 * comments.
 */
public class BigPictureMessageBean {
    private int img_id;
    private int album_id;
    private String album_name;
    private String realname;//上传者
    private String time;
    private String img_url;
    /**
     * img_width and img_height are the picture's size; a video (types 2) gives its size in width
     * and height, and the adapter copies those over.
     */
    private int img_width;
    private int img_height;
    private int width;
    private int height;
    private int types;//1 : 图片  2 : 视频
    private String video_url;
    private String img_address;
    private List<CommentListBean> comment_list;

    public int getImg_id() {
        return img_id;
    }

    public int getAlbum_id() {
        return album_id;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public String getRealname() {
        return realname;
    }

    public String getTime() {
        return time;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getImg_width() {
        return img_width;
    }

    public void setImg_width(int img_width) {
        this.img_width = img_width;
    }

    public int getImg_height() {
        return img_height;
    }

    public void setImg_height(int img_height) {
        this.img_height = img_height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTypes() {
        return types;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getImg_address() {
        return img_address;
    }

    public List<CommentListBean> getComment_list() {
        return comment_list;
    }
}
