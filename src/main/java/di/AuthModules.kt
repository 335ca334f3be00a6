/*
 * Declares seven Koin modules at top level. Each is built by module() from a definitions lambda
 * cast to (Module) -> Unit. The false argument is createdAtStart, so their definitions are created
 * when first requested rather than when Koin starts.
 */
package di

import app.createparcel.handlers.KoinModuleLambda
import org.koin.core.module.Module
import org.koin.dsl.module

// The auth feature's Koin modules; their bodies are ModuleLoader's and KoinModuleLambda's variants.
val authUseCaseModule = module(false, ModuleLoader(0) as (Module) -> Unit)
val coreUtilsModule = module(false, ModuleLoader(1) as (Module) -> Unit)
val authViewModelModule = module(false, ModuleLoader(2) as (Module) -> Unit)
val appNetworkModule = module(false, KoinModuleLambda(26) as (Module) -> Unit)
val appServiceModule = module(false, KoinModuleLambda(27) as (Module) -> Unit)
val appDataModule = module(false, KoinModuleLambda(28) as (Module) -> Unit)
val authDataModule = module(false, KoinModuleLambda(29) as (Module) -> Unit)
