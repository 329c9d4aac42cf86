// Stand-in for CameraX (androidx.camera): no camera device exists here. See README.md.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * The one camera of this process. Use cases run from bindToLifecycle until they are unbound.
 */
public final class ProcessCameraProvider {

    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    /**
     * The future is already done when returned, whereas CameraX's completes once the camera has
     * initialised.
     */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new ListenableFuture<ProcessCameraProvider>() {
            @Override
            public void addListener(Runnable listener, Executor executor) {
                executor.execute(listener);
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public ProcessCameraProvider get() {
                return INSTANCE;
            }

            @Override
            public ProcessCameraProvider get(long timeout, TimeUnit unit) {
                return INSTANCE;
            }
        };
    }

    /**
     * Owner and selector are ignored, and nothing is returned. Use cases run until unbind, whereas
     * CameraX ties them to the owner's lifecycle and returns a Camera.
     */
    public synchronized void bindToLifecycle(
            LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            if (!bound.contains(useCase)) {
                bound.add(useCase);
                useCase.onBind();
            }
        }
    }

    public synchronized void unbind(UseCase... useCases) {
        for (UseCase useCase : Arrays.asList(useCases)) {
            if (bound.remove(useCase)) {
                useCase.onUnbind();
            }
        }
    }

    public synchronized void unbindAll() {
        unbind(bound.toArray(new UseCase[0]));
    }
}
