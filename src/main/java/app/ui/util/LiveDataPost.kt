/*
 * Several posts made before the main thread runs deliver only the last value.
 */
package app.ui.util

import androidx.lifecycle.MutableLiveData

/** Posts value from any thread (postValue). */
fun <T> MutableLiveData<T>.post(value: T) {
    postValue(value)
}
