// Stand-in for CameraX (androidx.camera): no camera device exists here. See README.md.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
