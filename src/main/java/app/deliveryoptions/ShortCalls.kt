/*
 * Short-named setters: j sets a LiveData value, l sets a StateFlow value after an unchecked cast,
 * d emits into a SharedFlow without suspending, and valueOrNull reads it back.
 */
package app.deliveryoptions

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import com.elmelix.meestcore.common.extensions.getValueBlockedOrNull

// The delivery options callbacks' short names (the shrunk LiveData.setValue, MutableStateFlow.value
// setter, MutableSharedFlow.tryEmit and its replayed value).

internal fun <T> MutableLiveData<T>.j(value: T?) {
    // LiveData.setValue must run on the main thread.
    this.value = value
}

@Suppress("UNCHECKED_CAST")
internal fun <T> MutableStateFlow<T>.l(value: Any?) {
    // The cast to T is erased at runtime, so a wrongly typed value fails only where a collector
    // uses it.
    this.value = value as T
}

internal fun <T> MutableSharedFlow<T>.d(value: T) {
    // The Boolean result of tryEmit is dropped, so an emission the buffer refuses is lost without
    // notice.
    tryEmit(value)
}

internal fun <T> MutableSharedFlow<T>.valueOrNull(): T? = getValueBlockedOrNull()
