/*
 * Registers, through Dagger's Android map multibinding, a subcomponent factory keyed by
 * ScanValidationBottomSheetFragment.class, so the injector lookup for that fragment class finds
 * ScanValidationBottomSheetFragmentSubcomponent.Factory. The subcomponent installs
 * ScanValidationFragmentModule.Bindings, and its injector fills the fragment's fields.
 */
package nl.dalsatra.ecoscan.opzet.scan.validation.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.dalsatra.ecoscan.opzet.scan.validation.ScanValidationBottomSheetFragment;

@Module(
    subcomponents = ScanValidationFragmentModule_BindScanValidationActivity.ScanValidationBottomSheetFragmentSubcomponent.class
)
public abstract class ScanValidationFragmentModule_BindScanValidationActivity {
  /**
   * The private constructor prevents instantiation; the class exists only to carry binding
   * declarations.
   */
  private ScanValidationFragmentModule_BindScanValidationActivity() {}

  @Binds
  @IntoMap
  @ClassKey(ScanValidationBottomSheetFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ScanValidationBottomSheetFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = ScanValidationFragmentModule.Bindings.class)
  public interface ScanValidationBottomSheetFragmentSubcomponent extends AndroidInjector<ScanValidationBottomSheetFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ScanValidationBottomSheetFragment> {}
  }
}
