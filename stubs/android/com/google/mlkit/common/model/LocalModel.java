// Stand-in for ML Kit (com.google.mlkit), which no registry here serves. See README.md.
package com.google.mlkit.common.model;

import android.net.Uri;

/**
 * Names a model file. The stand-in object detector (see ObjectDetection) runs without one.
 */
public final class LocalModel {

    private final Uri uri;

    private LocalModel(Uri uri) {
        this.uri = uri;
    }

    public static final class Builder {
        private Uri uri;

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public LocalModel build() {
            return new LocalModel(uri);
        }
    }
}
