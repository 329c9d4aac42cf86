// Stand-in for ML Kit (com.google.mlkit), which no registry here serves. See README.md.
package com.google.mlkit.vision.barcode;

public final class Barcode {

    public static final int FORMAT_UNKNOWN = -1;
    /**
     * These values differ from ML Kit's constants, where EAN-8 is 64.
     */
    public static final int FORMAT_EAN_8 = 1;
    public static final int FORMAT_EAN_13 = 1 << 1;
    public static final int FORMAT_QR_CODE = 1 << 2;

    private final int format;
    private final String rawValue;

    public Barcode(int format, String rawValue) {
        this.format = format;
        this.rawValue = rawValue;
    }

    public int getFormat() {
        return format;
    }

    public String getRawValue() {
        return rawValue;
    }
}
