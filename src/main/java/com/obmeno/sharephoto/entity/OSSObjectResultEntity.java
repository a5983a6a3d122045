/*
 * Carries a server response as plain data: a message, a numeric and a text status, and a nested
 * bean of access credentials with an expiry. Nothing here parses, checks or refreshes any value;
 * each getter returns what its setter last stored, or null or 0 before any set.
 */
package com.obmeno.sharephoto.entity;

public class OSSObjectResultEntity {
    private String msg;
    private OSSresultBean data;
    /**
     * statusCode and status are stored apart, and nothing here keeps them consistent with each
     * other.
     */
    private int statusCode;
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public OSSresultBean getData() {
        return data;
    }

    public void setData(OSSresultBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an outer instance; its capitalized field names
     * stay as written and the accessors mirror them, such as getBUCKET.
     */
    public static class OSSresultBean {
        private String AccessKeyId;
        private String AccessKeySecret;
        /**
         * Expiration is kept as raw text, so any comparison with the current time must parse it
         * first.
         */
        private String Expiration;
        private String SecurityToken;
        private String BUCKET;
        private String Dir;

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public void setAccessKeyId(String AccessKeyId) {
            this.AccessKeyId = AccessKeyId;
        }

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        public void setAccessKeySecret(String AccessKeySecret) {
            this.AccessKeySecret = AccessKeySecret;
        }

        public String getExpiration() {
            return Expiration;
        }

        public void setExpiration(String Expiration) {
            this.Expiration = Expiration;
        }

        public String getSecurityToken() {
            return SecurityToken;
        }

        public void setSecurityToken(String SecurityToken) {
            this.SecurityToken = SecurityToken;
        }

        public String getBUCKET() {
            return BUCKET;
        }

        public void setBUCKET(String BUCKET) {
            this.BUCKET = BUCKET;
        }

        public String getDir() {
            return Dir;
        }

        public void setDir(String Dir) {
            this.Dir = Dir;
        }
    }
}
