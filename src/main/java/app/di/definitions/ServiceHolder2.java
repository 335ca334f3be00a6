/*
 * Holds one Koin module, built once when the class loads, whose definitions come from
 * KoinModuleLambda case 2.
 */
package app.di.definitions;

import org.koin.core.module.Module;

import app.createparcel.handlers.KoinModuleLambda;

public abstract class ServiceHolder2 {
    public static final Module instance = org.koin.dsl.ModuleDSLKt.module(false, (kotlin.jvm.functions.Function1) new KoinModuleLambda(2));
}
