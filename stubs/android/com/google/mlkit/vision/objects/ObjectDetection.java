// Stand-in for ML Kit (com.google.mlkit), which no registry here serves. See README.md.
package com.google.mlkit.vision.objects;

import com.google.mlkit.vision.objects.custom.CustomObjectDetectorOptions;

public final class ObjectDetection {

    private ObjectDetection() {
    }

    public static ObjectDetector getClient(CustomObjectDetectorOptions options) {
        return new ObjectDetector();
    }
}
