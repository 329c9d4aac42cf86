/*
 * Dagger module whose only content is the included scan fragment module.
 */
package nl.dalsatra.ecoscan.opzet.config.dagger

import dagger.Module
import nl.dalsatra.ecoscan.opzet.scan.di.ScanFragmentModule

@Module(includes = [ScanFragmentModule::class])
class ActivitiesModule
