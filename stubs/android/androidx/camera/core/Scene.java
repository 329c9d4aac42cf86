// Stand-in for CameraX (androidx.camera): no camera device exists here. See README.md.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.media.Image;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * What the stand-in camera sees: the PNG or JPEG file named by the system property
 * {@code camera.scene}, handed out as JPEG frames (the whole file in plane 0).
 */
final class Scene {

    static final String PROPERTY = "camera.scene";

    private static String cachedPath;
    private static byte[] cachedJpeg;

    private Scene() {
    }

    /** The scene as JPEG bytes, or null when no readable scene is set. */
    static synchronized byte[] jpeg() {
        String path = System.getProperty(PROPERTY);
        if (path == null || path.isEmpty()) {
            return null;
        }
        if (!path.equals(cachedPath)) {
            try {
                cachedJpeg = toJpeg(Files.readAllBytes(Paths.get(path)));
            } catch (IOException e) {
                cachedJpeg = null;
            }
            cachedPath = path;
        }
        return cachedJpeg;
    }

    private static byte[] toJpeg(byte[] data) {
        if (data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            return data;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** One frame holding the given JPEG; onClose runs when the frame is closed. */
    static ImageProxy frame(byte[] jpeg, Runnable onClose) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
        JpegImage image = new JpegImage(jpeg, bounds.outWidth, bounds.outHeight);
        return new ImageProxy() {
            private boolean closed;

            @Override
            public Image getImage() {
                return image;
            }

            @Override
            public ImageInfo getImageInfo() {
                // Rotation is always 0, whereas CameraX reports how far the frame must turn to be
                // upright.
                return () -> 0;
            }

            @Override
            public synchronized void close() {
                if (!closed) {
                    closed = true;
                    image.close();
                    if (onClose != null) {
                        onClose.run();
                    }
                }
            }
        };
    }

    private static final class JpegImage extends Image {
        private final Plane plane;
        private final int width;
        private final int height;
        private final long timestamp = System.nanoTime();

        JpegImage(byte[] jpeg, int width, int height) {
            this.width = width;
            this.height = height;
            ByteBuffer buffer = ByteBuffer.wrap(jpeg).asReadOnlyBuffer();
            this.plane = new Plane() {
                @Override
                public int getRowStride() {
                    return 0;
                }

                @Override
                public int getPixelStride() {
                    return 0;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return buffer;
                }
            };
        }

        @Override
        public int getFormat() {
            return ImageFormat.JPEG;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return new Plane[] {plane};
        }

        /**
         * Closing does nothing, so the image stays readable, whereas a closed android.media.Image
         * throws IllegalStateException when used again.
         */
        @Override
        public void close() {
        }
    }
}
