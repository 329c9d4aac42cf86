/*
 * Open, empty base that secureRequest's response type T must extend.
 */
package nl.dalsatra.android.core.data.network.models

open class BaseResponseBody
