/*
 * A LitePal-backed row linking a member id to an image id, with a realName string. The ids are
 * strings, and nothing here stops the same member and image pair from being stored twice.
 */
package com.obmeno.sharephoto.entity.db;

import org.litepal.crud.LitePalSupport;

public class Praise extends LitePalSupport {
    private String member_id;
    private String image_id;
    private String realName;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
