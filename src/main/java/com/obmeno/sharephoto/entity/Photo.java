package com.obmeno.sharephoto.entity;

/**
 * A face picture to pick when creating a person: URL, id and whether it is ticked.
 */
public class Photo {
    private String url;
    private String id;
    private boolean isCheck;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
