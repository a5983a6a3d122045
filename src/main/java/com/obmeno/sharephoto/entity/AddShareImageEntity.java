package com.obmeno.sharephoto.entity;

import com.obmeno.sharephoto.entity.bean.AddShareImageBean;

/**
 * Reply to adding pictures to a share: the status code and, on success, the share code in data.
 */
public class AddShareImageEntity {
    private int statusCode;
    /**
     * Stays null when the reply has no data, so check it before reading the code.
     */
    private AddShareImageBean data;

    public int getStatusCode() {
        return statusCode;
    }

    public AddShareImageBean getData() {
        return data;
    }
}
