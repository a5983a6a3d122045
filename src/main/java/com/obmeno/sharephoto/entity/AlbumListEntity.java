package com.obmeno.sharephoto.entity;

import com.obmeno.sharephoto.entity.bean.ShowImgBean;

import java.util.List;

/**
 * Reply listing the pictures of one group (time, city or place); the pictures sit under
 * data.data.
 */
public class AlbumListEntity {
    private int statusCode;
    private DataBean data;

    public int getStatusCode() {
        return statusCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ShowImgBean> data;

        public List<ShowImgBean> getData() {
            return data;
        }
    }
}
