package com.obmeno.sharephoto.entity;

import com.obmeno.sharephoto.entity.bean.BuyMemberBean;

import java.util.List;

/**
 * Reply listing the membership grades on offer; buying a grade answers with the same list.
 */
public class BuyMemberEntity {
    private int statusCode;
    private List<BuyMemberBean> data;

    public int getStatusCode() {
        return statusCode;
    }

    public List<BuyMemberBean> getData() {
        return data;
    }
}
