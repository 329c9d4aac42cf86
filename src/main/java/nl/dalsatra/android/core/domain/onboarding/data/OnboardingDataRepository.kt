/*
 * Storage contract for the onboarding flag; only the write declares SecureStorageException, and
 * the read returns a plain Boolean.
 */
package nl.dalsatra.android.core.domain.onboarding.data

import de.adorsys.android.securestoragelibrary.SecureStorageException

interface OnboardingDataRepository {
    fun hasFinishedOnBoarding() : Boolean
    @Throws(SecureStorageException::class)
    fun updateFinishedOnBoarding(hasFinished : Boolean)
}
