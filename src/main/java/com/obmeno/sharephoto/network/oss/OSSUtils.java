/*
 * Builds an OSS client from temporary STS credentials carried in a server result entity and wraps
 * it in an OssService. A single lazily created instance is reached through getInstance. initOSS
 * must run before getOss, because initOSS creates the client, saves the entity's directory and
 * bucket in SPUtil, and hands the client, bucket and display callback to the OssService it
 * returns. Each call replaces the stored client.
 */
package com.obmeno.sharephoto.network.oss;

import cn.brinevo.common_core.base.app.AppConfig;
import cn.brinevo.common_core.utils.SPUtil;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.obmeno.sharephoto.entity.OSSObjectResultEntity;

/**
 * OSS 操作公共类
 */
public class OSSUtils {

    private static final String TAG = OSSUtils.class.getSimpleName();

    private static final String BUCKE_NAME = "familyphoto2";
    private static OSSUtils ossUtils;
    private OSSClient mOss;
    //OSS控制台-->概览-->地域
    private static final String ENDPOINT = System.getProperty("sharephoto.oss.endpoint", "oss-cn-beijing.aliyuncs.com");
    private OSSAuthCredentialsProvider.AuthDecoder mDecoder;
    private static OssService mOssService;
    private static OSS oss;
    private static UIDisplayer mDisplayer;

    public static OSSUtils getInstance() {
        // Created on the first call; every later call returns that same instance.
        if (ossUtils == null) {
            ossUtils = new OSSUtils();
        }
        return ossUtils;
    }

    public OssService initOSS(UIDisplayer displayer, OSSObjectResultEntity entity) {
        mDisplayer = displayer;

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                entity.getData().getAccessKeyId(),
                entity.getData().getAccessKeySecret(),
                entity.getData().getSecurityToken()
        );

        ClientConfiguration conf = new ClientConfiguration();
        // 15 * 1000 sets a 15000 ms limit on both connect and socket waits; a failed request is
        // retried at most 2 times.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        mOss = new OSSClient(AppConfig.INSTANCE.getApplication(), ENDPOINT, credentialProvider, conf);
        OSSLog.enableLog();

        // Stored under the keys ossPath and bucket so they can be read back later without the
        // entity.
        SPUtil.getInstance().put("ossPath", entity.getData().getDir());
        SPUtil.getInstance().put("bucket", entity.getData().getBUCKET());
        return new OssService(mOss, entity.getData().getBUCKET(), mDisplayer);
    }

    public OSSClient getOss() {
        return mOss;
    }
}
