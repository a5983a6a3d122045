package com.kdp.starbarcode.core;

import android.graphics.Rect;

/**
 * Stands in for StarBarcode's scan settings (com.kdp.starbarcode, not served by any registry
 * here). The region of interest (in screen pixels) and the code type steer recognition; the
 * focus and zoom settings belong to a real camera: the builder takes them and
 * nothing reads them.
 */
public class BarCodeScanConfig {
    private final Rect roi;
    private final BarCodeType barCodeType;

    private BarCodeScanConfig(Builder builder) {
        roi = builder.roi;
        barCodeType = builder.barCodeType;
    }

    /** Null means the whole frame. */
    public Rect getROI() {
        return roi;
    }

    public BarCodeType getBarCodeType() {
        return barCodeType;
    }

    public static class Builder {
        private Rect roi;
        private BarCodeType barCodeType = BarCodeType.TWO_D_CODE;
        private boolean autofocus;
        private boolean disableContinuous;
        private boolean supportAutoZoom;

        public Builder setROI(Rect roi) {
            this.roi = roi;
            return this;
        }

        public Builder setAutofocus(boolean autofocus) {
            this.autofocus = autofocus;
            return this;
        }

        public Builder setDisableContinuous(boolean disableContinuous) {
            this.disableContinuous = disableContinuous;
            return this;
        }

        public Builder setBarCodeType(BarCodeType barCodeType) {
            this.barCodeType = barCodeType;
            return this;
        }

        public Builder setSupportAutoZoom(boolean supportAutoZoom) {
            this.supportAutoZoom = supportAutoZoom;
            return this;
        }

        public BarCodeScanConfig build() {
            return new BarCodeScanConfig(this);
        }
    }
}
