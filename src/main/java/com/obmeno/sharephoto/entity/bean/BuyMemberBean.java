/*
 * Holds one option record: a grade name and id, an album size with a separate unit string, two
 * integer prices, a duration and a check flag, all set and read through plain accessors.
 */
package com.obmeno.sharephoto.entity.bean;

public class BuyMemberBean {
    private String grade;
    /**
     * These ints start at 0 and, as whole numbers, hold no fractional amounts; the size only has
     * meaning together with album_size_unit.
     */
    private int album_size,pres_price,long_time,origi_price,grade_id;
    private String album_size_unit;
    /**
     * isCheck is an int rather than a boolean, so callers decide which values mean checked; it
     * starts at 0.
     */
    private int isCheck;

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getAlbum_size() {
        return album_size;
    }

    public void setAlbum_size(int album_size) {
        this.album_size = album_size;
    }

    public int getPres_price() {
        return pres_price;
    }

    public void setPres_price(int pres_price) {
        this.pres_price = pres_price;
    }

    public int getLong_time() {
        return long_time;
    }

    public void setLong_time(int long_time) {
        this.long_time = long_time;
    }

    public int getOrigi_price() {
        return origi_price;
    }

    public void setOrigi_price(int origi_price) {
        this.origi_price = origi_price;
    }

    public String getAlbum_size_unit() {
        return album_size_unit;
    }

    public void setAlbum_size_unit(String album_size_unit) {
        this.album_size_unit = album_size_unit;
    }
}
