package com.obmeno.sharephoto.network.oss;

import com.alibaba.sdk.android.oss.OSS;

/**
 * Holds the OSS client, its bucket and the views that show upload progress. OSSUtils builds one
 * per initOSS; the uploads themselves go through OSSUtils.getOss().
 */
public class OssService {

    private OSS mOss;
    private String mBucket;
    private UIDisplayer mDisplayer;

    public OssService(OSS oss, String bucket, UIDisplayer displayer) {
        this.mOss = oss;
        this.mBucket = bucket;
        this.mDisplayer = displayer;
    }
}
