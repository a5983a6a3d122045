package com.kdp.starbarcode.inter;

/**
 * Stands in for StarBarcode's result callback (com.kdp.starbarcode, not served by any registry
 * here). Called on the main thread.
 */
public interface OnBarCodeScanResultListener {
    void onSuccess(String result);

    void onFailure();
}
