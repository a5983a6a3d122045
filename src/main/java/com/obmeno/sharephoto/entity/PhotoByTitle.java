package com.obmeno.sharephoto.entity;

import java.util.List;

/**
 * A titled section of a person's photos, holding one entry per month.
 */
public class PhotoByTitle {
    private String title;
    private List<PhotoByTime> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<PhotoByTime> getData() {
        return data;
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setData(List<PhotoByTime> data) {
        this.data = data;
    }
}
