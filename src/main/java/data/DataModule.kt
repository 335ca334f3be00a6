package data

import app.di3.ModuleInitializer
import org.koin.core.module.Module
import org.koin.dsl.module

/** The core's modules together (ModuleInitializer variant 9). */
object DataModule { val module = module(false, ModuleInitializer(9) as (Module) -> Unit) }
