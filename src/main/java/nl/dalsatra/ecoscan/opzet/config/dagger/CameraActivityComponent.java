/*
 * Declares the @Singleton Dagger component that combines the listed modules and can fill the
 * injected members of a ScanActivity.
 */
package nl.dalsatra.ecoscan.opzet.config.dagger;

import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

import nl.dalsatra.ecoscan.opzet.scan.ScanActivity;
import nl.dalsatra.ecoscan.opzet.scan.di.ScanModule;

@Singleton
@Component(modules = {
        AndroidInjectionModule.class,
        AndroidSupportInjectionModule.class,
        ActivitiesModule.class,
        AppModule.class,
        ScanModule.class,
        EcoScanCoreModule.class,
        DalsaTraCoreModule.class
})
public interface CameraActivityComponent {
    // Each call fills the target's injected members; scoped bindings are shared across calls on
    // the same component instance.
    void inject(ScanActivity target);
}
