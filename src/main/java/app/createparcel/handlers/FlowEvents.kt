/*
 * tryEmit always returns true once setValue has run. The shared-flow setValue discards tryEmit's
 * result, so a value refused while the buffer is full is lost without a signal.
 */
package app.createparcel.handlers

import app.ui.util.SingleEventLiveData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

// Emit/read forms the step-one handlers use on the view model's event holders.

/** Posts [value] to the one-off event (main thread); always taken. */
fun <T> SingleEventLiveData<T>.tryEmit(value: T): Boolean {
    setValue(value)
    return true
}

/** Emits [value] without suspending (the shared flows here drop the oldest value when full). */
fun <T> MutableSharedFlow<T>.setValue(value: T) {
    tryEmit(value)
}

/** The state's current value. */
fun <T> StateFlow<T>.current(): T = value
