package com.obmeno.sharephoto.entity;

import com.obmeno.sharephoto.entity.bean.MemberListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Album details reply. It is passed on to the album information screen as a Serializable extra,
 * so the nested data and the member beans are Serializable too.
 */
public class AlbumDetailEntity implements Serializable {
    private int statusCode;
    private DataBean data;

    public int getStatusCode() {
        return statusCode;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * One album: name, creator flag, members, storage plan and the invitation code and QR text.
     */
    public static class DataBean implements Serializable {
        private String name;//相册名称
        private int is_creator;//1 : 创建者
        private String cover_img;//封面
        /**
         * The count is only shown as text, so it is kept as a string.
         */
        private String member_sum;
        private List<MemberListBean> member_list;
        /**
         * Sizes are in GB: total_size is the plan total, use_size what is used (e.g. 2.5).
         */
        private int total_size;
        private double use_size;
        private String grade;//会员等级
        private String invitation_code;//邀请码
        private String qrcode;//二维码内容

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIs_creator() {
            return is_creator;
        }

        public String getCover_img() {
            return cover_img;
        }

        public String getMember_sum() {
            return member_sum;
        }

        public List<MemberListBean> getMember_list() {
            return member_list;
        }

        public int getTotal_size() {
            return total_size;
        }

        public double getUse_size() {
            return use_size;
        }

        public String getGrade() {
            return grade;
        }

        public String getInvitation_code() {
            return invitation_code;
        }

        public String getQrcode() {
            return qrcode;
        }
    }
}
