package com.obmeno.sharephoto.entity.bean;

/**
 * One comment on a picture: its id, the commenter's name, the text and the time.
 */
public class CommentListBean {
    private int comment_id;
    private String realname;
    private String content;
    private String time;

    public int getComment_id() {
        return comment_id;
    }

    public String getRealname() {
        return realname;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
