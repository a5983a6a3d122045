package com.obmeno.sharephoto.entity;

import com.obmeno.sharephoto.entity.bean.BigPictureMessageBean;

import java.util.List;

/**
 * Reply for the big picture list: one page of pictures with their comments under data.data.
 */
public class BigPictureEntity {
    private int statusCode;
    private DataBean data;

    public int getStatusCode() {
        return statusCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BigPictureMessageBean> data;

        public List<BigPictureMessageBean> getData() {
            return data;
        }
    }
}
