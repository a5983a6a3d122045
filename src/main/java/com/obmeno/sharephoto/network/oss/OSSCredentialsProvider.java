/*
 * Holds an auth server URL and an optional decoder for the OSS SDK's federation credential flow,
 * both replaceable through setters after construction. As written, getFederationToken returns
 * null.
 */
package com.obmeno.sharephoto.network.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

/**
 * OSS Federated Credential Provider
 * OSS 联邦凭证的获取工具
 */
public class OSSCredentialsProvider extends OSSFederationCredentialProvider {
    private String mAuthServerUrl;
    private AuthDecoder mDecoder;


    public OSSCredentialsProvider(String authUrl) {
        super();
        mAuthServerUrl = authUrl;
    }

    public void setAuthServerUrl(String url) {
        mAuthServerUrl = url;
    }

    /**
     * 设置 Auth 解码器
     */
    public void setDecoder(AuthDecoder decoder) {
        mDecoder = decoder;
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        return null;
    }

    /**
     * Single-method hook that takes JSON text and returns its decoded form as a string.
     */
    public static interface AuthDecoder {

        /**
         * Auth 解密
         */
        String decode(String jsonText);
    }
}
