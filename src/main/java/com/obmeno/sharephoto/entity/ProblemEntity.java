/*
 * With no setters, the fields are filled only by a JSON reader from the keys statusCode, msg and
 * data; data stays null when absent.
 */
package com.obmeno.sharephoto.entity;

import com.obmeno.sharephoto.entity.bean.ProblemBean;

import java.util.List;

/**
 * Reply listing the common questions and their answers.
 */
public class ProblemEntity {
    private int statusCode;
    private String msg;
    private List<ProblemBean> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public List<ProblemBean> getData() {
        return data;
    }
}
