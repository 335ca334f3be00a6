/*
 * Exposes one shared Koin module, built once at class load from the handler lambda created with
 * 19.
 */
package app.holder;

import app.createparcel.handlers.KoinModuleLambda;


import org.koin.core.module.Module;

public abstract class DomainModule {

    public static final Module module = org.koin.dsl.ModuleDSLKt.module(false, (kotlin.jvm.functions.Function1) new KoinModuleLambda(19));

}
