package com.obmeno.sharephoto.entity;

import com.obmeno.sharephoto.entity.bean.ShowImgBean;

import java.util.List;

/**
 * Reply grouping pictures by city or by place; each group has its name and its pictures.
 */
public class PhotoForCityEntity {
    private int statusCode;
    private List<DataBean> data;

    public int getStatusCode() {
        return statusCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String city;//城市或地点名称
        private List<ShowImgBean> show_img;

        public String getCity() {
            return city;
        }

        public List<ShowImgBean> getShow_img() {
            return show_img;
        }
    }
}
