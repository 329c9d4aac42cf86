/*
 * Reads the repository's asked flag directly; unlike the save use cases, it declares no exception.
 */
package nl.dalsatra.android.core.domain.pushNotifications

import javax.inject.Inject
import nl.dalsatra.android.core.domain.pushNotifications.data.PushNotificationDataRepository

class HasAskedForPushNotifications @Inject constructor(
        private val pushNotificationDataRepository: PushNotificationDataRepository
) {
    operator fun invoke() =
            pushNotificationDataRepository.hasAskedForPushNotifications()
}
