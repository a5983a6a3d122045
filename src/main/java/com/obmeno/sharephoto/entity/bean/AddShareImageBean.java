package com.obmeno.sharephoto.entity.bean;

/**
 * The code that names a group of shared pictures.
 */
public class AddShareImageBean {
    private String code;

    public String getCode() {
        return code;
    }
}
