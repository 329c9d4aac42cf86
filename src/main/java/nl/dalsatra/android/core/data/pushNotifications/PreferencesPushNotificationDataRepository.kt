/*
 * Persists the push token, a has-asked flag and the user's feedback in secure preferences;
 * saveData and savePushNotificationFeedback both write the has-asked flag, so whichever runs last
 * decides its value.
 */
package nl.dalsatra.android.core.data.pushNotifications

import android.content.Context
import de.adorsys.android.securestoragelibrary.SecurePreferences
import javax.inject.Inject
import nl.dalsatra.android.core.domain.pushNotifications.data.PushNotificationDataRepository

class PreferencesPushNotificationDataRepository @Inject constructor(
    private val context: Context
) : PushNotificationDataRepository {

    companion object {
        private const val KEY_PUSH_TOKEN = "push_notification_token"
        private const val KEY_HAS_ASKED = "push_notification_has_asked"
        private const val KEY_FEEDBACK = "push_notification_feedback"
    }

    /**
     * Null when no token has been saved yet.
     */
    override fun getPushToken(): String? =
        SecurePreferences.getStringValue(context, KEY_PUSH_TOKEN, null)

    /**
     * False until saveData or savePushNotificationFeedback has stored a value.
     */
    override fun hasAskedForPushNotifications(): Boolean =
        SecurePreferences.getBooleanValue(context, KEY_HAS_ASKED, false)

    /**
     * A null token leaves the stored one in place.
     */
    override fun saveData(pushToken: String?, hasAsked: Boolean) {
        if (pushToken != null) {
            SecurePreferences.setValue(context, KEY_PUSH_TOKEN, pushToken)
        }
        // Written on every call, so passing false clears an earlier true.
        SecurePreferences.setValue(context, KEY_HAS_ASKED, hasAsked)
    }

    /**
     * The user's answer to the question, which also means the question has been asked.
     */
    override fun savePushNotificationFeedback(confirmed: Boolean) {
        SecurePreferences.setValue(context, KEY_FEEDBACK, confirmed)
        SecurePreferences.setValue(context, KEY_HAS_ASKED, true)
    }
}
