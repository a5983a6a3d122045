package com.obmeno.sharephoto.entity.bean;

import java.io.Serializable;

/**
 * One album member: avatar and name. Serializable because the album details that hold it travel
 * as an Intent extra.
 */
public class MemberListBean implements Serializable {
    private String head_img;//头像
    private String realname;

    public String getHead_img() {
        return head_img;
    }

    public String getRealname() {
        return realname;
    }
}
