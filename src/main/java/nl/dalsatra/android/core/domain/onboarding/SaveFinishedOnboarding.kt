/*
 * Marks onboarding finished by always passing true to the repository, so it never clears the flag;
 * SecureStorageException from storage reaches the caller.
 */
package nl.dalsatra.android.core.domain.onboarding

import de.adorsys.android.securestoragelibrary.SecureStorageException
import javax.inject.Inject
import nl.dalsatra.android.core.domain.onboarding.data.OnboardingDataRepository

class SaveFinishedOnboarding @Inject constructor(
        private val onboardingDataRepository : OnboardingDataRepository
) {
    @Throws(SecureStorageException::class)
    operator fun invoke() =
            onboardingDataRepository.updateFinishedOnBoarding(true)
}
