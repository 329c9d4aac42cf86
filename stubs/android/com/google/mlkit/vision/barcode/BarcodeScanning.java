// Stand-in for ML Kit (com.google.mlkit), which no registry here serves. See README.md.
package com.google.mlkit.vision.barcode;

public final class BarcodeScanning {

    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new BarcodeScanner(options);
    }
}
