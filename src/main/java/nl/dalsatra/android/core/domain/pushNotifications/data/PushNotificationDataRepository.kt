/*
 * Push notification storage contract; the token may be null, and both writes can throw
 * SecureStorageException.
 */
package nl.dalsatra.android.core.domain.pushNotifications.data

import de.adorsys.android.securestoragelibrary.SecureStorageException

interface PushNotificationDataRepository {
    fun getPushToken() : String?
    fun hasAskedForPushNotifications() : Boolean
    @Throws(SecureStorageException::class)
    fun saveData(pushToken : String?, hasAsked : Boolean)
    @Throws(SecureStorageException::class)
    fun savePushNotificationFeedback(confirmed : Boolean)
}
