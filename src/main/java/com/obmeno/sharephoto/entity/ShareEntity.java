package com.obmeno.sharephoto.entity;

/**
 * What an album invitation shares to WeChat: code, text, title, cover and logo images, and a
 * token.
 */
public class ShareEntity {
    private String code;//邀请码
    private String text;
    private String title;
    private String coverImage;
    private String logoImage;
    /**
     * Nothing sets the token, so it reads null.
     */
    private String token;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    public String getToken() {
        return token;
    }
}
