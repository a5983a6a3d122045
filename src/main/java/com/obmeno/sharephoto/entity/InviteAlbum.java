/*
 * Every field is a string, the member count included, and each is filled through setters before
 * the object is passed on.
 */
package com.obmeno.sharephoto.entity;

import java.io.Serializable;

/**
 * An album to invite people to: name, member count, invitation code and QR text. Passed as a
 * Serializable extra.
 */
public class InviteAlbum implements Serializable {
    /**
     * album_id can be set but has no getter here, so it is carried along only as part of the
     * serialized object.
     */
    private String album_id;
    private String name;
    /**
     * member_sum is text, as in AlbumDetailEntity.DataBean, so it can be copied across unchanged.
     */
    private String member_sum;
    private String invitation_code;
    private String qrcode;

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMember_sum() {
        return member_sum;
    }

    public void setMember_sum(String member_sum) {
        this.member_sum = member_sum;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
