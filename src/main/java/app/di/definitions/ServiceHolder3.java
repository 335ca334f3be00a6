/*
 * Holds one Koin module, created once at class load, with definitions supplied by KoinModuleLambda
 * case 3.
 */
package app.di.definitions;

import org.koin.core.module.Module;

import app.createparcel.handlers.KoinModuleLambda;

public abstract class ServiceHolder3 {
    public static final Module instance = org.koin.dsl.ModuleDSLKt.module(false, (kotlin.jvm.functions.Function1) new KoinModuleLambda(3));
}
