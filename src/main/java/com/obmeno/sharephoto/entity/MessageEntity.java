package com.obmeno.sharephoto.entity;

import com.obmeno.sharephoto.entity.bean.MessageDetailBean;

/**
 * Reply for the message list: the messages and the read count sit in data.
 */
public class MessageEntity {
    private int statusCode;
    private MessageDetailBean data;

    public int getStatusCode() {
        return statusCode;
    }

    public MessageDetailBean getData() {
        return data;
    }
}
