package com.obmeno.sharephoto.entity;

import com.obmeno.sharephoto.entity.bean.CommentListBean;

import java.util.List;

/**
 * Reply to a like, comment or reply: the picture's whole comment list after the change.
 */
public class PictureResponseEntity {
    private int statusCode;
    private String msg;
    private List<CommentListBean> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public List<CommentListBean> getData() {
        return data;
    }
}
