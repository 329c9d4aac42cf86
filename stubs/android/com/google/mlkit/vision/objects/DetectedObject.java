// Stand-in for ML Kit (com.google.mlkit), which no registry here serves. See README.md.
package com.google.mlkit.vision.objects;

import android.graphics.Rect;

public final class DetectedObject {

    private final Rect boundingBox;

    public DetectedObject(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
