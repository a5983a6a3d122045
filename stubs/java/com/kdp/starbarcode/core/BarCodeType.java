package com.kdp.starbarcode.core;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.List;

/**
 * Stands in for StarBarcode's code families (com.kdp.starbarcode, not served by any registry
 * here), each with the ZXing formats it reads.
 */
public enum BarCodeType {
    TWO_D_CODE(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.AZTEC, BarcodeFormat.PDF_417);

    private final List<BarcodeFormat> formats;

    BarCodeType(BarcodeFormat... formats) {
        this.formats = Arrays.asList(formats);
    }

    public List<BarcodeFormat> getFormats() {
        return formats;
    }
}
