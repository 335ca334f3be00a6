package app.di.definitions;

import Jc.a_2;

import app.createparcel.handlers.ModuleLambda;

public abstract class ServiceHolder2 {
    /**
     * Each holder wraps the same lambda type, and the integer picks which definition it builds.
     */
    public static final a_2 instance = com.bumptech.glide.c_2.y(new ModuleLambda(2));
}
