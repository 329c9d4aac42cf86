package nl.dalsatra.android.core.extensions

/**
 * Outcome of a use case or repository call: SUCCESS with its data, ERROR with a code and message
 * (and data where the caller still needs it), or LOADING while the call runs.
 */
data class Result<out T>(
    val status: Status,
    val data: T?,
    val message: String?,
    val errorCode: Int? = null
) {

    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    companion object {
        fun <T> success(data: T): Result<T> = Result(Status.SUCCESS, data, null)

        fun <T> error(errorCode: Int?, message: String?, data: T? = null): Result<T> =
            Result(Status.ERROR, data, message, errorCode)

        fun <T> loading(): Result<T> = Result(Status.LOADING, null, null)
    }
}
