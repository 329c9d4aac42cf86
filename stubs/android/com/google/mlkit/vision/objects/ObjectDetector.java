// Stand-in for ML Kit (com.google.mlkit), which no registry here serves. Without a model or a
// served detector it finds "the object" as the region that differs from the image's border
// colour. See README.md.
package com.google.mlkit.vision.objects;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public final class ObjectDetector implements Closeable {

    /** Summed per-channel difference above which a pixel is not background. */
    private static final int THRESHOLD = 96;
    /** Pixels sampled along the longer side. */
    private static final int SAMPLES = 200;

    ObjectDetector() {
    }

    /** At most one object: the bounding box of every sampled pixel unlike the border colour. */
    public Task<List<DetectedObject>> process(InputImage image) {
        List<DetectedObject> objects = new ArrayList<>();
        Bitmap bitmap = image.getBitmap();
        if (bitmap != null) {
            Rect box = foreground(bitmap);
            if (box != null) {
                objects.add(new DetectedObject(box));
            }
        }
        return Tasks.forResult(objects);
    }

    private static Rect foreground(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int step = Math.max(1, Math.max(width, height) / SAMPLES);
        int background = borderColour(pixels, width, height, step);

        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y += step) {
            for (int x = 0; x < width; x += step) {
                if (difference(pixels[y * width + x], background) > THRESHOLD) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return null;
        }
        return new Rect(left, top, Math.min(width, right + step), Math.min(height, bottom + step));
    }

    /** The mean colour of the outermost rows and columns. */
    private static int borderColour(int[] pixels, int width, int height, int step) {
        long red = 0;
        long green = 0;
        long blue = 0;
        int count = 0;
        for (int y = 0; y < height; y += step) {
            boolean edgeRow = y == 0 || y + step >= height;
            for (int x = 0; x < width; x += edgeRow ? step : Math.max(step, width - 1)) {
                int pixel = pixels[y * width + x];
                red += Color.red(pixel);
                green += Color.green(pixel);
                blue += Color.blue(pixel);
                count++;
            }
        }
        return Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count));
    }

    private static int difference(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b))
                + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
    }

    @Override
    public void close() {
    }
}
