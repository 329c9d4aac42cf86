// Stand-in for ML Kit (com.google.mlkit), which no registry here serves. See README.md.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

/**
 * An image to run a detector on, kept as a bitmap.
 */
public final class InputImage {

    private final Bitmap bitmap;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, rotationDegrees);
    }

    /** Only JPEG images (the whole file in plane 0) are read. */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        if (image.getFormat() != ImageFormat.JPEG) {
            throw new IllegalArgumentException("Only JPEG images are supported");
        }
        ByteBuffer buffer = image.getPlanes()[0].getBuffer().duplicate();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return new InputImage(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), rotationDegrees);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
