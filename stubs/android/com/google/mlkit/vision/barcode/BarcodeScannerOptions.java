// Stand-in for ML Kit (com.google.mlkit), which no registry here serves. See README.md.
package com.google.mlkit.vision.barcode;

public final class BarcodeScannerOptions {

    private final int formats;

    private BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    /** The accepted formats as a bit set of Barcode.FORMAT_* values. */
    int getFormats() {
        return formats;
    }

    public static final class Builder {
        private int formats;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            formats = format;
            for (int more : moreFormats) {
                formats |= more;
            }
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
