/*
 * Each function only forwards one assignment or one show call to its receiver.
 */
package app.callbacks

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow

// The shared callbacks' short names for setting a value (the shrunk LiveData.setValue and
// MutableStateFlow.value setter).

internal fun <T> MutableLiveData<T>.j(value: T?) {
    // setValue must run on the main thread; postValue is the LiveData form for other threads.
    this.value = value
}

/**
 * The cast is unchecked and erased, so a value of the wrong type is stored here and only fails
 * where a reader uses it as T.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> MutableStateFlow<T>.l(value: Any?) {
    this.value = value as T
}

@Suppress("UNCHECKED_CAST")
internal fun <T> MutableStateFlow<T>.j(value: Any?) {
    this.value = value as T
}

/** Shows the dialog fragment (the shrunk DialogFragment.show(manager, tag)). */
internal fun androidx.fragment.app.DialogFragment.p(manager: androidx.fragment.app.FragmentManager, tag: String?) =
    show(manager, tag)
