package com.obmeno.sharephoto.entity.bean;

import java.util.List;

/**
 * The picture groups of one page, each with its date, city and pictures.
 */
public class PhotoBean {
    private List<ImageMessageBean> data;

    public List<ImageMessageBean> getData() {
        return data;
    }
}
