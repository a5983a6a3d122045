package com.obmeno.sharephoto.entity;

import com.obmeno.sharephoto.entity.bean.PhotoBean;

/**
 * Reply listing picture groups by date; the groups sit under data.data.
 */
public class PhotoListEntity {
    private int statusCode;
    private PhotoBean data;

    public int getStatusCode() {
        return statusCode;
    }

    public PhotoBean getData() {
        return data;
    }
}
