package ui

import di.ModuleLoader
import org.koin.core.module.Module
import org.koin.dsl.module

/** The home feature's modules together (ModuleLoader variant 19). */
object UiModule { val module = module(false, ModuleLoader(19) as (Module) -> Unit) }
