package com.obmeno.sharephoto.entity;

import java.io.Serializable;

/**
 * A person recognised in the photos: id, head image and name. Passed as a Serializable extra.
 */
public class Person implements Serializable {
    private String id;
    private String headImage;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
