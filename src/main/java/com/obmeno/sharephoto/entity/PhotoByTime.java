package com.obmeno.sharephoto.entity;

import java.io.Serializable;

/**
 * Photos of one month or day: the date parts, a cover URL, a title and the exact date used to open
 * the day. Passed as a Serializable extra.
 */
public class PhotoByTime implements Serializable {
    private String year;
    private String month;//如 "5月"
    private String day;
    private String url;
    private String photoName;
    private String exif_date;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getExif_date() {
        return exif_date;
    }

    public void setExif_date(String exif_date) {
        this.exif_date = exif_date;
    }
}
