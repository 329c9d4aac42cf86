/*
 * An exception that adds an integer errorCode and a showMessage flag.
 */
package nl.dalsatra.android.core.data.exceptions

class NetworkException(
    val errorCode: Int,
    message: String,
    val showMessage: Boolean
) : Exception(message)
