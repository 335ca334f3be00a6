/*
 * Each object holds one Koin module, built when the object is first accessed. The module is
 * created with createdAtStart false and uses a ModuleInitializer numbered 1 to 8 as its
 * declaration lambda. The cast to a function of Module requires ModuleInitializer to be such a
 * function.
 */
package modules

import app.di3.ModuleInitializer
import org.koin.core.module.Module
import org.koin.dsl.module

// The core's Koin modules; their bodies are ModuleInitializer's variants.
object AnalyticsModule { val module = module(false, ModuleInitializer(1) as (Module) -> Unit) }
object ApiModule { val module = module(false, ModuleInitializer(2) as (Module) -> Unit) }
object PrefsModule { val module = module(false, ModuleInitializer(3) as (Module) -> Unit) }
object RepositoryModule { val module = module(false, ModuleInitializer(4) as (Module) -> Unit) }
object DataSourceModule { val module = module(false, ModuleInitializer(5) as (Module) -> Unit) }
object DomainModule { val module = module(false, ModuleInitializer(6) as (Module) -> Unit) }
object ViewModelModule { val module = module(false, ModuleInitializer(7) as (Module) -> Unit) }
object NetworkModule { val module = module(false, ModuleInitializer(8) as (Module) -> Unit) }
