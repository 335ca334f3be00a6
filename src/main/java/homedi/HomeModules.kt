/*
 * Seven Koin modules, each filled by a ModuleLoader whose kind number, 12 to 18, picks the
 * declarations. The false argument is createdAtStart, so no definition is created eagerly unless
 * it asks for that itself.
 */
package homedi

import di.ModuleLoader
import org.koin.core.module.Module
import org.koin.dsl.module

// The home feature's Koin modules; their bodies are ModuleLoader's variants.
val homeNetworkModule = module(false, ModuleLoader(12) as (Module) -> Unit)
val homeDatabaseModule = module(false, ModuleLoader(13) as (Module) -> Unit)
val homeMapperModule = module(false, ModuleLoader(14) as (Module) -> Unit)
val homeRepositoryModule = module(false, ModuleLoader(15) as (Module) -> Unit)
val homeUseCaseModule = module(false, ModuleLoader(16) as (Module) -> Unit)
val homeServiceModule = module(false, ModuleLoader(17) as (Module) -> Unit)
val homeViewModelModule = module(false, ModuleLoader(18) as (Module) -> Unit)
