/*
 * Holds the app-wide Dagger state for the scan screens and injects them by hand. start must run
 * first: it creates the in-memory image repository and, on the first call only, the AppModule.
 * Both inject methods hand these two objects to each component they build. Each inject call builds
 * a fresh component around the given screen, stores it and injects into it; the destroy methods
 * only drop the stored reference.
 */
package nl.dalsatra.ecoscan.opzet.config.dagger

import android.app.Application
import nl.dalsatra.android.core.data.config.WebserviceSettings
import nl.dalsatra.android.ecoscan.core.data.scan.MemoryImageDataRepository
import nl.dalsatra.android.ecoscan.core.domain.scan.data.ImageDataRepository
import nl.dalsatra.ecoscan.opzet.scan.ScanActivity
import nl.dalsatra.ecoscan.opzet.scan.di.ScanModule
import nl.dalsatra.ecoscan.opzet.scan.di.ScanValidationModule
import nl.dalsatra.ecoscan.opzet.scan.validation.ScanValidationBottomSheetFragment

object EcoScanService {

    private var appModule: AppModule? = null
    private var imageDataRepository: ImageDataRepository? = null

    private var cameraActivityComponent: CameraActivityComponent? = null
    private var scanValidationActivityComponent: ScanValidationActivityComponent? = null

    fun start(
        application: Application,
        webserviceSettings: WebserviceSettings,
        ecoScanSettings: EcoScanSettings
    ): EcoScanService {

        // Runs on every start, so a repeated call replaces the repository; components built
        // earlier were given the previous instance.
        this.imageDataRepository = MemoryImageDataRepository()

        // The AppModule from the first call is kept; settings passed to later start calls are
        // ignored.
        if (appModule == null) {
            appModule = AppModule(
                application,
                ecoScanSettings,
                webserviceSettings
            )
        }

        if (cameraActivityComponent == null) {
            // A newly constructed ScanActivity, not one the system started, fills both ScanModule
            // roles until inject replaces this component.
            val scanActivity = ScanActivity()
            cameraActivityComponent = DaggerCameraActivityComponent
                .builder()
                .appModule(appModule)
                .scanModule(
                    ScanModule(
                        scanActivity,
                        scanActivity,
                        imageDataRepository
                    )
                ).build()
        }
        return this
    }

    /**
     * Clears the reference so the next start builds the camera component again.
     */
    fun destroyScanActivity() {
        cameraActivityComponent = null
    }

    fun destroyScanValidationActivity() {
        scanValidationActivityComponent = null
    }

    /**
     * Rebuilds the component even if start already made one, so the real activity replaces the
     * instance created in start.
     */
    fun inject(scanActivity: ScanActivity) {
        with(scanActivity) {

            // init Dagger dependencies
            this@EcoScanService.cameraActivityComponent = DaggerCameraActivityComponent
                .builder()
                .appModule(appModule)
                .scanModule(
                    ScanModule(
                        this,
                        this,
                        imageDataRepository
                    )
                ).build()

            // inject Dagger dependencies
            this@EcoScanService.cameraActivityComponent?.inject(scanActivity)

        }
    }

    /**
     * Same pattern for the validation sheet; the non-null assertion holds because the field is
     * assigned just above it.
     */
    fun inject(scanValidationBottomSheetFragment: ScanValidationBottomSheetFragment) {
        with(scanValidationBottomSheetFragment) {

            // init Dagger dependencies
            this@EcoScanService.scanValidationActivityComponent =
                DaggerScanValidationActivityComponent.builder()
                    .appModule(appModule)
                    .scanValidationModule(
                        ScanValidationModule(
                            this,
                            this,
                            imageDataRepository
                        )
                    ).build()

            // inject Dagger dependencies
            this@EcoScanService.scanValidationActivityComponent!!.inject(
                scanValidationBottomSheetFragment
            )
        }
    }

}
