package app.di.definitions;

import Jc.a_2;

import app.createparcel.handlers.ModuleLambda;

public abstract class ServiceHolder9 {
    /**
     * Built once per class load; the argument 9 selects the definition.
     */
    public static final a_2 instance = com.bumptech.glide.c_2.y(new ModuleLambda(9));
}
