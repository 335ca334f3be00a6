package app.di.definitions;

import Jc.a_2;

import app.createparcel.handlers.ModuleLambda;

public abstract class ServiceHolder5 {
    /**
     * Built once per class load; the argument 5 selects the definition.
     */
    public static final a_2 instance = com.bumptech.glide.c_2.y(new ModuleLambda(5));
}
