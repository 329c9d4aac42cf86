// Stand-in for CameraX (androidx.camera): no camera device exists here. See README.md.
package androidx.camera.core;

/**
 * A camera use case; the camera provider tells it when it is bound and unbound.
 */
public abstract class UseCase {

    public void onBind() {
    }

    public void onUnbind() {
    }
}
