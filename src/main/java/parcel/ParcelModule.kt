package parcel

import app.createparcel.handlers.KoinModuleLambda
import org.koin.core.module.Module
import org.koin.dsl.module

/** The create-parcel feature's modules together (KoinModuleLambda variant 11). */
object ParcelModule { val module = module(false, KoinModuleLambda(11) as (Module) -> Unit) }
