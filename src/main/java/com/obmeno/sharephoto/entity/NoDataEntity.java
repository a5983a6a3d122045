package com.obmeno.sharephoto.entity;

/**
 * Reply that carries only a status code and a message; any data in the reply is ignored.
 */
public class NoDataEntity {
    private int statusCode;
    private String msg;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }
}
