package nl.dalsatra.android.core.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Emits loading, then the block's result. The block runs on the IO dispatcher; an exception it
 * throws arrives as an error result with the exception's message.
 */
fun <T> backgroundData(block: suspend () -> Result<T>): LiveData<Result<T>> =
    liveData(Dispatchers.IO) {
        emit(Result.loading())
        val result = try {
            block()
        } catch (exception: Exception) {
            Timber.e(exception, "Background call failed")
            Result.error(null, exception.message)
        }
        emit(result)
    }

/**
 * Suspends until the task completes, then returns its result or throws its exception.
 */
suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { continuation ->
    addOnCompleteListener { task ->
        val exception = task.exception
        if (exception == null) {
            continuation.resume(task.result)
        } else {
            continuation.resumeWithException(exception)
        }
    }
}
