package auth

import di.ModuleLoader
import org.koin.core.module.Module
import org.koin.dsl.module

/** The auth feature's modules together (ModuleLoader variant 3). */
object AuthModule { val module = module(false, ModuleLoader(3) as (Module) -> Unit) }
