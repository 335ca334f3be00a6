package app.holder;

import app.createparcel.handlers.KoinModuleLambda;

import com.bumptech.glide.c_2;

import koin.KoinModule;

public abstract class DomainModule {

    /**
     * Built once, when the class is first initialised.
     */
    public static final KoinModule sharedInstance = c_2.y(new KoinModuleLambda(19));

}
