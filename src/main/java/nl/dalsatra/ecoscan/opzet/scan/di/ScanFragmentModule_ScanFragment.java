/*
 * Dagger Android module that binds the ScanActivity subcomponent's Factory into a map keyed by
 * ScanActivity.class, so an Android injector can find the factory by the activity's class and
 * create the subcomponent that injects it.
 */
package nl.dalsatra.ecoscan.opzet.scan.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.dalsatra.ecoscan.opzet.scan.ScanActivity;

/**
 * Module which provides all required dependencies to create a scan activity sub component.
 */
@dagger.Module(subcomponents = ScanFragmentModule_ScanFragment.ScanActivitySubcomponent.class)
public abstract class ScanFragmentModule_ScanFragment {

  private ScanFragmentModule_ScanFragment() {
  }

  @Binds
  @ClassKey(ScanActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ScanActivitySubcomponent.Factory builder);

  @Subcomponent(modules = ScanFragmentModule.Bindings.class)
  public interface ScanActivitySubcomponent extends AndroidInjector<ScanActivity> {

    /**
     * The body is empty because create comes from AndroidInjector.Factory.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ScanActivity> {

    }
  }
}
