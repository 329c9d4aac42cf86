/*
 * Declares the graph that injects ScanValidationBottomSheetFragment, listing the modules whose
 * bindings it may use; @Singleton is the scope under which the component caches its
 * DoubleCheck-wrapped providers, one value per component instance.
 */
package nl.dalsatra.ecoscan.opzet.config.dagger;

import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

import nl.dalsatra.ecoscan.opzet.scan.di.ScanValidationModule;
import nl.dalsatra.ecoscan.opzet.scan.validation.ScanValidationBottomSheetFragment;

@Singleton
@Component(
    modules = {
        AndroidInjectionModule.class,
        AndroidSupportInjectionModule.class,
        ActivitiesModule.class,
        AppModule.class,
        ScanValidationModule.class,
        EcoScanCoreModule.class,
        DalsaTraCoreModule.class
    }
)
public interface ScanValidationActivityComponent {
    void inject(ScanValidationBottomSheetFragment scanValidationBottomSheetFragment);
}
