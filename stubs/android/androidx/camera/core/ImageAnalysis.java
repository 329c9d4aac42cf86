// Stand-in for CameraX (androidx.camera): no camera device exists here. See README.md.
package androidx.camera.core;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Frame analysis. While bound and with an analyzer set, the scene (see Scene) is handed to the
 * analyzer every FRAME_INTERVAL_MS, and only once the previous frame has been closed.
 */
public final class ImageAnalysis extends UseCase {

    /**
     * Frames come at a fixed ten per second, whereas CameraX follows the camera's own frame rate.
     */
    private static final long FRAME_INTERVAL_MS = 100;

    private static final ScheduledExecutorService CLOCK =
            Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "camera-stand-in-frames");
                thread.setDaemon(true);
                return thread;
            });

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private Executor executor;
    private Analyzer analyzer;
    private ScheduledFuture<?> frames;
    private boolean frameOpen;

    private ImageAnalysis() {
    }

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public synchronized void clearAnalyzer() {
        this.executor = null;
        this.analyzer = null;
    }

    @Override
    public synchronized void onBind() {
        if (frames == null) {
            frames = CLOCK.scheduleAtFixedRate(
                    this::nextFrame, FRAME_INTERVAL_MS, FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public synchronized void onUnbind() {
        if (frames != null) {
            frames.cancel(false);
            frames = null;
        }
    }

    private void nextFrame() {
        Executor target;
        Analyzer receiver;
        ImageProxy frame;
        synchronized (this) {
            byte[] jpeg = analyzer == null || frameOpen ? null : Scene.jpeg();
            if (jpeg == null) {
                return;
            }
            frameOpen = true;
            target = executor;
            receiver = analyzer;
            // Analysis frames are JPEG here, whereas CameraX ImageAnalysis gives YUV_420_888 by
            // default.
            frame = Scene.frame(jpeg, this::frameClosed);
        }
        try {
            target.execute(() -> receiver.analyze(frame));
        } catch (RejectedExecutionException e) {
            frame.close();
        }
    }

    private synchronized void frameClosed() {
        frameOpen = false;
    }

    public static final class Builder {
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
