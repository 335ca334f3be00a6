/*
 * A singleton factory that ignores the creation extras. It builds the requested class by passing
 * its Java class to CoroutineLauncher.createViewModel.
 */
package app.viewmodel

import androidx.lifecycle.e0
import androidx.lifecycle.g0_2

import app.extras.ViewModelCreationExtras
import app.launcher.CoroutineLauncher

import kotlin.reflect.KClass

object ViewModelFactory : g0_2 {

    override fun <T : e0> create(
        modelClass: KClass<T>,
        extras: ViewModelCreationExtras
    ): T {
        return CoroutineLauncher.createViewModel(modelClass.java)
    }
}
