/*
 * The view supplies a lifecycle owner and shows loading or clickable errors, the presenter is
 * started and stopped, and the navigator moves on or exits.
 */
package nl.dalsatra.android.ecoscan.core.presentation.splash

import androidx.lifecycle.LifecycleOwner

interface SplashContract {

    interface View {
        val lifecycleOwner: LifecycleOwner
        fun showLoading()
        fun showError(message: String, onClick: (() -> Unit))
    }

    interface Presenter {
        fun onStartPresenting()
        fun onStopPresenting()
    }

    interface Navigator {
        fun navigateToScan()
        fun exitApp()
        fun navigateToPlayStore()
        fun navigateToOtherScreen()
    }

}
