// Stand-in for CameraX (androidx.camera): no camera device exists here. See README.md.
package androidx.camera.core;

public final class CameraSelector {

    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}
