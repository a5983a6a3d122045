package com.obmeno.sharephoto.entity.db;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal row for one comment on a picture: its text, the commenter's name and id, and the image
 * id.
 */
public class Comment extends LitePalSupport {
    private String content;//评论内容
    private String realName;
    private String member_id;
    private String image_id;

    public void setContent(String content) {
        this.content = content;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }
}
