/*
 * Empty Dagger module that declares no bindings and includes no modules.
 */
package nl.dalsatra.ecoscan.opzet.config.dagger

import dagger.Module

@Module
class ProjectModule
