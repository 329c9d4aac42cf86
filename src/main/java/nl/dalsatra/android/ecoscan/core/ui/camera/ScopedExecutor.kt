package nl.dalsatra.android.ecoscan.core.ui.camera

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lets work be dropped at shutdown without shutting down the wrapped executor.
 */
public class ScopedExecutor(private val executor: Executor) : Executor {
    private val shutdown: AtomicBoolean = AtomicBoolean()

    override fun execute(command: Runnable) {
        if (shutdown.get()) {
            return
        }
        executor.execute {
            // Checked again here so tasks queued before shutdown but not yet started are skipped.
            if (shutdown.get()) {
                return@execute
            }
            command.run()
        }
    }

    /**
     * After this method is called, no runnables that have been submitted or are subsequently
     * submitted will start to execute, turning this instance into a no-op.
     *
     *
     * There is no guarantee that tasks that started to execute asynchronously will stop
     * executing.
     */
    fun shutdown() {
        shutdown.set(true)
    }
}
