/*
 * Groups a list of album items with a city name, year, day, and image and video counts. The counts
 * are strings set independently, so nothing here keeps them equal to the list's size.
 */
package com.obmeno.sharephoto.entity;

import com.obmeno.sharephoto.entity.db.AlbumItemEntity;

import java.util.List;

public class PhotoForTime{

    private String city_name;
    private String year;
    private String day;
    private String imageNumber;
    private String videoNumber;
    /**
     * The setter stores the caller's list itself, so later changes to that list also show through
     * the getter.
     */
    private List<AlbumItemEntity> imageList;

    public List<AlbumItemEntity> getImageList() {
        return imageList;
    }

    public void setImageList(List<AlbumItemEntity> imageList) {
        this.imageList = imageList;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getImageNumber() {
        return imageNumber;
    }

    public void setImageNumber(String imageNumber) {
        this.imageNumber = imageNumber;
    }

    public String getVideoNumber() {
        return videoNumber;
    }

    public void setVideoNumber(String videoNumber) {
        this.videoNumber = videoNumber;
    }
}
