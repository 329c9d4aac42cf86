// Stand-in for ML Kit (com.google.mlkit), which no registry here serves. It reads the barcodes
// with ZXing (com.google.zxing:core). See README.md.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Finds a barcode of the accepted formats (EAN-8, EAN-13, QR) in an image.
 */
public final class BarcodeScanner implements Closeable {

    private final MultiFormatReader reader = new MultiFormatReader();

    BarcodeScanner(BarcodeScannerOptions options) {
        List<BarcodeFormat> formats = new ArrayList<>();
        if ((options.getFormats() & Barcode.FORMAT_EAN_8) != 0) {
            formats.add(BarcodeFormat.EAN_8);
        }
        if ((options.getFormats() & Barcode.FORMAT_EAN_13) != 0) {
            formats.add(BarcodeFormat.EAN_13);
        }
        if ((options.getFormats() & Barcode.FORMAT_QR_CODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    /**
     * The task is already complete on return, whereas ML Kit's completes later.
     */
    public synchronized Task<List<Barcode>> process(InputImage image) {
        Bitmap bitmap = image.getBitmap();
        if (bitmap == null) {
            return Tasks.forResult(Collections.emptyList());
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap =
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            com.google.zxing.Result result = reader.decodeWithState(binaryBitmap);
            // At most one barcode per image, whereas ML Kit returns every barcode it finds.
            return Tasks.forResult(Collections.singletonList(
                    new Barcode(toFormat(result.getBarcodeFormat()), result.getText())));
        } catch (ReaderException notFound) {
            return Tasks.forResult(Collections.emptyList());
        } finally {
            reader.reset();
        }
    }

    private static int toFormat(BarcodeFormat format) {
        switch (format) {
            case EAN_8:
                return Barcode.FORMAT_EAN_8;
            case EAN_13:
                return Barcode.FORMAT_EAN_13;
            case QR_CODE:
                return Barcode.FORMAT_QR_CODE;
            default:
                return Barcode.FORMAT_UNKNOWN;
        }
    }

    @Override
    public void close() {
    }
}
