package com.obmeno.sharephoto.entity;

import com.obmeno.sharephoto.entity.bean.PictureMessageBean;

import java.util.List;

/**
 * Reply listing one page of an album's small pictures under data.data. The same reply is read by
 * hand elsewhere, so the keys are statusCode, data and data.
 */
public class CommonListEntity {
    /**
     * Kept as text: callers compare it with "5001" and "4003".
     */
    private String statusCode;
    private DataBean data;

    public String getStatusCode() {
        return statusCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PictureMessageBean> data;

        public List<PictureMessageBean> getData() {
            return data;
        }
    }
}
