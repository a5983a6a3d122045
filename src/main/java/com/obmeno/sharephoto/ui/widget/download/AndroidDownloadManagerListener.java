/*
 * Callbacks for a download: preparation, success with the saved file path, or failure.
 */
package com.obmeno.sharephoto.ui.widget.download;

/**
 *downloadManager 下载回调
 *
 */
public interface AndroidDownloadManagerListener {

    void onPrepare();
    void onSuccess(String filePath);
    void onFailed(Throwable e);//fail result
}
