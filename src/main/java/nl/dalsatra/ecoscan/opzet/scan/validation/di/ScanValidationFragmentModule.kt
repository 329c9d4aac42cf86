/*
 * Dagger wiring for the scan validation bottom sheet fragment: a generated per-fragment
 * subcomponent installs Bindings, which maps the validation contract's View, Presenter and
 * Navigator interfaces onto concrete classes.
 */
package nl.dalsatra.ecoscan.opzet.scan.validation.di

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import nl.dalsatra.android.ecoscan.core.presentation.scan.validation.ScanValidationContract
import nl.dalsatra.ecoscan.opzet.scan.validation.ScanValidationBottomSheetFragment
import nl.dalsatra.ecoscan.opzet.scan.validation.ScanValidationPresenter

@Module
interface ScanValidationFragmentModule {

    @Module
    interface Bindings {

        @Binds
        fun bindView(view: ScanValidationBottomSheetFragment): ScanValidationContract.View

        @Binds
        fun bindPresenter(presenter: ScanValidationPresenter): ScanValidationContract.Presenter

        /**
         * The fragment type backs both View and Navigator, so both resolve to the fragment being
         * injected.
         */
        @Binds
        fun bindNavigator(navigator: ScanValidationBottomSheetFragment): ScanValidationContract.Navigator
    }

    /**
     * Bindings is installed only in this generated subcomponent, so the contract types resolve
     * only while injecting this fragment.
     */
    @ContributesAndroidInjector(modules = [Bindings::class])
    fun bindScanValidationActivity(): ScanValidationBottomSheetFragment
}
