package com.obmeno.sharephoto.entity.bean;

/**
 * One common question and its answer.
 */
public class ProblemBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
