package app.di4;

import app.createparcel.handlers.KoinModuleLambda;
import koin.KoinModule;

public abstract class FactoryHolderH {
    /**
     * Created once at class load; holders differ only in the lambda argument.
     */
    public static final KoinModule factory = com.bumptech.glide.c_2.y(
        new KoinModuleLambda(18)
    );
}
