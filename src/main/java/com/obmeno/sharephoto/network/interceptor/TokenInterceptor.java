/*
 * Each request passes through intercept, which copies it with the stored token added as a header
 * and hands the copy down the chain.
 */
package com.obmeno.sharephoto.network.interceptor;

import cn.brinevo.common_core.base.app.AppConfig;
import cn.brinevo.common_core.utils.StringUtil;

import com.obmeno.sharephoto.application.Constant;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the signed-in user's token with every request, under the header that Constant.token names.
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = AppConfig.INSTANCE.getToken();
        // With no stored token, as before sign-in, the request goes out unchanged.
        if (!StringUtil.isEmpty(token)) {
            request = request.newBuilder().header(Constant.token, token).build();
        }
        return chain.proceed(request);
    }
}
