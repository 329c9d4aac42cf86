/*
 * Binds the scan domain's repository interfaces to concrete classes through the nested Bindings
 * interface. Object detection goes to a Firebase-backed class, and user scan data goes to a
 * preference-backed one.
 */
package nl.dalsatra.ecoscan.opzet.config.dagger

import dagger.Binds
import dagger.Module
import nl.dalsatra.android.ecoscan.core.data.scan.PreferenceUserScanDataRepository
import nl.dalsatra.android.ecoscan.core.domain.scan.data.ObjectDetectionRepository
import nl.dalsatra.android.ecoscan.core.domain.scan.data.UserScanDataRepository
import nl.dalsatra.ecoscan.opzet.data.FirebaseObjectDetectionRepository

@Module(includes = [EcoScanCoreModule.Bindings::class])
class EcoScanCoreModule {

    @Module
    interface Bindings {

        @Binds
        fun bindObjectDetectionRepository(
            objectDetectionRepository: FirebaseObjectDetectionRepository
        ): ObjectDetectionRepository

        @Binds
        fun bindUserScanDataRepository(
            userScanDataRepository: PreferenceUserScanDataRepository
        ): UserScanDataRepository
    }
}
