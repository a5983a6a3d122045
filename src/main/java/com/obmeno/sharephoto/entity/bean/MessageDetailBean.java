/*
 * Pairs a list of MessageBean entries with a read_sum count, which is stored apart and may differ
 * from the list's size.
 */
package com.obmeno.sharephoto.entity.bean;

import java.util.List;

public class MessageDetailBean {
    private List<MessageBean> data;
    private int read_sum;

    public int getRead_sum() {
        return read_sum;
    }

    public void setRead_sum(int read_sum) {
        this.read_sum = read_sum;
    }

    public void setData(List<MessageBean> data) {
        this.data = data;
    }

    public List<MessageBean> getData() {
        return data;
    }
}
