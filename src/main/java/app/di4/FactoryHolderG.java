/*
 * Holds one Koin module, built once at class load from KoinModuleLambda(17), with createdAtStart
 * false.
 */
package app.di4;

import app.createparcel.handlers.KoinModuleLambda;
import org.koin.core.module.Module;

public abstract class FactoryHolderG {
    public static final Module factory = org.koin.dsl.ModuleDSLKt.module(false, (kotlin.jvm.functions.Function1) new KoinModuleLambda(17));
}
