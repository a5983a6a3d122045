package com.obmeno.sharephoto.entity.db;

import java.io.Serializable;

/**
 * A city or place with its photo count and the index letter the list is sorted by. Passed as a
 * Serializable extra.
 */
public class PhotoAddress implements Serializable {
    private String address_id;//城市或地点id
    private String address_name;
    private String photoNumber;
    private String index;//首字母
    private int type;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getPhotoNumber() {
        return photoNumber;
    }

    public void setPhotoNumber(String photoNumber) {
        this.photoNumber = photoNumber;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setType(int type) {
        this.type = type;
    }
}
