/*
 * LitePal-backed message record, also Serializable, that ties a sender's name and avatar, a time
 * and text, and a picture path to string ids of an album, an image and a comment. A type int and a
 * praise flag complete it; every field is read and written through plain accessors with no checks.
 */
package com.obmeno.sharephoto.entity.db;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class AlbumMessageEnity extends LitePalSupport implements Serializable {
    private String  memberHeader;//用户头像
    private String memberName;//用户名字
    private String messageTime;//消息提示时间
    private String takeMessage; //接收到的消息
    private String picturePath;//图片地址
    private String album_id;//相册id
    private String img_id;//图片id
    /**
     * Ids are strings, so matching a reply to its comment compares text, and "07" differs from
     * "7".
     */
    private String comment_id;//评论id, the row a reply answers
    private String commentContent;//评论内容
    /**
     * messageType starts at 0 and isHavePraise at false, so a new message reads as type 0 without
     * praise until a setter changes them.
     */
    private int  messageType = 0;//消息类型
    private boolean isHavePraise = false;

    public String getImg_id() {
        return img_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    /**
     * The setter drops the "is" prefix: the pair is isHavePraise and setHavePraise, which names
     * the property havePraise.
     */
    public boolean isHavePraise() {
        return isHavePraise;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public void setHavePraise(boolean havePraise) {
        isHavePraise = havePraise;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMemberHeader() {
        return memberHeader;
    }

    public void setMemberHeader(String memberHeader) {
        this.memberHeader = memberHeader;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public String getTakeMessage() {
        return takeMessage;
    }

    public void setTakeMessage(String takeMessage) {
        this.takeMessage = takeMessage;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }
}
