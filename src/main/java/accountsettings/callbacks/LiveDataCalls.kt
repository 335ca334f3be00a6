/*
 * Short extension functions that set or read LiveData and flow values directly. The LiveData
 * setters write value, so they must run on the main thread. j on a shared flow calls tryEmit,
 * which never suspends, and its false result is ignored.
 */
package accountsettings.callbacks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

// The callbacks' short value calls: j sets (or emits) a value, d reads it, l sets it.

fun <T> MutableLiveData<T>.j(value: T) {
    this.value = value
}

fun <T> LiveData<T>.d(): T? = value

fun <T> MutableLiveData<T>.l(value: T) {
    this.value = value
}

fun <T> MutableStateFlow<T>.l(value: T) {
    this.value = value
}

fun <T> MutableSharedFlow<T>.j(value: T) {
    tryEmit(value)
}
