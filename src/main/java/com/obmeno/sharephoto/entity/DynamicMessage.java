package com.obmeno.sharephoto.entity;

/**
 * One item of the dynamic list: its text, its type and the id used to handle it.
 */
public class DynamicMessage {
    private String title;
    private String type;
    private String dynamic_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDynamic_id() {
        return dynamic_id;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }
}
