// Stand-in for CameraX (androidx.camera): no camera device exists here. See README.md.
package androidx.camera.core;

import android.media.Image;

/**
 * A camera frame. It must be closed once it has been used.
 */
public interface ImageProxy extends AutoCloseable {

    Image getImage();

    ImageInfo getImageInfo();

    @Override
    void close();
}
