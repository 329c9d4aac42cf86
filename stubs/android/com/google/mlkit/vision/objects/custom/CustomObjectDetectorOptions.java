// Stand-in for ML Kit (com.google.mlkit), which no registry here serves. See README.md.
package com.google.mlkit.vision.objects.custom;

import com.google.mlkit.common.model.LocalModel;

/**
 * The model and mode kept here are never read, since ObjectDetection.getClient ignores its
 * options, unlike ML Kit, where the model does the detecting.
 */
public final class CustomObjectDetectorOptions {

    public static final int STREAM_MODE = 1;
    public static final int SINGLE_IMAGE_MODE = 2;

    private final LocalModel localModel;
    private final int detectorMode;

    private CustomObjectDetectorOptions(LocalModel localModel, int detectorMode) {
        this.localModel = localModel;
        this.detectorMode = detectorMode;
    }

    public static final class Builder {
        private final LocalModel localModel;
        private int detectorMode = STREAM_MODE;

        public Builder(LocalModel localModel) {
            this.localModel = localModel;
        }

        public Builder setDetectorMode(int detectorMode) {
            this.detectorMode = detectorMode;
            return this;
        }

        public CustomObjectDetectorOptions build() {
            return new CustomObjectDetectorOptions(localModel, detectorMode);
        }
    }
}
