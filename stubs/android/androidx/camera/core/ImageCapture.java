// Stand-in for CameraX (androidx.camera): no camera device exists here. See README.md.
package androidx.camera.core;

import java.util.concurrent.Executor;

/**
 * Still capture: the picture is the current scene (see Scene), delivered as JPEG bytes in plane 0.
 * Without a scene the capture fails.
 */
public final class ImageCapture extends UseCase {

    private ImageCapture() {
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        byte[] jpeg = Scene.jpeg();
        if (jpeg == null) {
            executor.execute(() -> callback.onError(
                    new ImageCaptureException("The camera sees nothing: no " + Scene.PROPERTY + " set")));
        } else {
            executor.execute(() -> callback.onCaptureSuccess(Scene.frame(jpeg, null)));
        }
    }

    public abstract static class OnImageCapturedCallback {

        /** Closes the picture; an override calls this once it is done with it. */
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public static final class Builder {
        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
