/*
 * Stores the confirmed flag unchanged through savePushNotificationFeedback; storage failures reach
 * the caller as SecureStorageException, declared with @Throws for Java callers.
 */
package nl.dalsatra.android.core.domain.pushNotifications

import de.adorsys.android.securestoragelibrary.SecureStorageException
import javax.inject.Inject
import nl.dalsatra.android.core.domain.pushNotifications.data.PushNotificationDataRepository

class SavePushNotificationFeedback @Inject constructor(
        private val pushNotificationDataRepository: PushNotificationDataRepository
) {
    @Throws(SecureStorageException::class)
    operator fun invoke(confirmed : Boolean) =
            pushNotificationDataRepository.savePushNotificationFeedback(confirmed)
}
