/*
 * Mutable holder with no constructor arguments; each field is set after creation, and the ticked
 * state can be flipped in place.
 */
package com.obmeno.sharephoto.entity;

/**
 * One selectable member row: name, avatar URL, id and whether it is ticked.
 */
public class MultipleSelect {
    private String content;
    private String url;
    private String id;
    /**
     * Defaults to false, so each new row starts unticked until setCheck(true).
     */
    private boolean isCheck;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
