/*
 * Both overloads forward to observers.observe with the same owner and live data. The second one
 * wraps an action that returns a value and drops that result. Its JVM name keeps the two apart,
 * because their erased signatures are the same.
 */
package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import observers.observe as observeWith

/** Hands every value of a LiveData to a plain function while the owner's lifecycle is active. */
object LiveDataObserver {

    fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, action: (T) -> Unit) =
        observeWith(owner, liveData, action)

    // The same for a function whose result is not used (the screens' handler classes).
    @JvmName("observeIgnoringResult")
    fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, action: (T) -> Any?) =
        observeWith(owner, liveData) { action(it) }
}
