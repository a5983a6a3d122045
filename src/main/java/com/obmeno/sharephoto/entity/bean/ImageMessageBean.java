/*
 * Holds one dated group of images: a city, an id, a time as an int, a date string and a weekday
 * string, plus a list of ShowImgBean entries.
 */
package com.obmeno.sharephoto.entity.bean;

import java.util.List;

public class ImageMessageBean {
    private String city;
    private int show_id;
    /**
     * The int time and the two date strings are stored separately; nothing here derives one from
     * another or checks that they agree.
     */
    private int show_img_time;
    private String show_img_date;
    private String show_img_date_week;
    /**
     * The setter keeps the passed list itself, not a copy.
     */
    private List<ShowImgBean> show_img;

    public int getShow_id() {
        return show_id;
    }

    public void setShow_id(int show_id) {
        this.show_id = show_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getShow_img_time() {
        return show_img_time;
    }

    public void setShow_img_time(int show_img_time) {
        this.show_img_time = show_img_time;
    }

    public String getShow_img_date() {
        return show_img_date;
    }

    public void setShow_img_date(String show_img_date) {
        this.show_img_date = show_img_date;
    }

    public String getShow_img_date_week() {
        return show_img_date_week;
    }

    public void setShow_img_date_week(String show_img_date_week) {
        this.show_img_date_week = show_img_date_week;
    }

    public List<ShowImgBean> getShow_img() {
        return show_img;
    }

    public void setShow_img(List<ShowImgBean> show_img) {
        this.show_img = show_img;
    }
}
