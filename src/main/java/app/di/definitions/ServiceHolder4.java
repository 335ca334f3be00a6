package app.di.definitions;

import Jc.a_2;

import app.createparcel.handlers.ModuleLambda;

public abstract class ServiceHolder4 {
    /**
     * Built once per class load; the argument 4 selects the definition.
     */
    public static final a_2 instance = com.bumptech.glide.c_2.y(new ModuleLambda(4));
}
