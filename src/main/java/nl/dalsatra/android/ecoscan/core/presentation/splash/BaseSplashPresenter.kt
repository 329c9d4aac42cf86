/*
 * Runs the splash-screen backend availability check and moves on only once every counted observer
 * has finished. The backend check is counted as the first observer. Subclasses that wait on more
 * data call incrementTotalObservers, then incrementTotalObserversFinished and
 * checkNavigateToScreen as each one completes, so navigateToScreen runs once finished reaches
 * total. Offline or upgrade errors show a dialog whose click exits the app or opens the store
 * instead of navigating.
 */
package nl.dalsatra.android.ecoscan.core.presentation.splash

import androidx.lifecycle.Observer
import nl.dalsatra.android.core.domain.backend.BackendAvailabilityCheck
import nl.dalsatra.android.core.domain.backend.model.MaintenanceResult
import nl.dalsatra.android.core.extensions.Result

abstract class BaseSplashPresenter(
    protected val view: SplashContract.View,
    val navigator: SplashContract.Navigator,
    private val backendAvailabilityCheck: BackendAvailabilityCheck
) :
    SplashContract.Presenter {
    private var totalObserversFinished = 0
    /**
     * Starts at 1 for the backend check; with one extra subclass observer the total is 2, so
     * navigation waits for both to finish.
     */
    private var totalObservers = 1

    override fun onStartPresenting() {
        validateBackendAvailability()
    }

    override fun onStopPresenting() {
        //Do nothing here.
    }

    fun incrementTotalObservers() {
        totalObservers++
    }

    fun incrementTotalObserversFinished() {
        totalObserversFinished++
    }

    fun checkNavigateToScreen() {
        // The comparison is >=, so every call made after the counts meet triggers navigateToScreen
        // again.
        if (totalObserversFinished >= totalObservers) {
            navigateToScreen()
        }
    }

    private fun validateBackendAvailability() {
        backendAvailabilityCheck.invoke().observe(view.lifecycleOwner, object: Observer<Result<MaintenanceResult>> {
            override fun onChanged(result: Result<MaintenanceResult>) {
                when (result.status) {
                    Result.Status.SUCCESS -> {
                        incrementTotalObserversFinished()
                        checkNavigateToScreen()
                    }
                    Result.Status.ERROR -> {
                        // An error still counts as finished. Without data, the result message is
                        // shown and a click exits the app.
                        incrementTotalObserversFinished()
                        result.data?.let {
                            if (it.isOffline) {
                                view.showError(it.offlineMessage ?: "") {
                                    navigator.exitApp() }
                            } else if (it.shouldUpgradeApp) {
                                view.showError(it.upgradeMessage ?: "") {
                                    navigator.navigateToPlayStore()
                                }
                            } else {
                                // Neither offline nor outdated, so the error does not block
                                // navigation once the other observers are done.
                                checkNavigateToScreen()
                            }
                        }?: kotlin.run { view.showError(result.message ?: "") { navigator.exitApp() } }
                    }
                    else -> {
                        // Any other status just shows loading and leaves the counters untouched.
                        view.showLoading()
                    }
                }
            }

        })
    }

    abstract fun navigateToScreen()

}
