/*
 * Only forwards to observers.observe with this owner, so it behaves exactly as that helper does.
 */
package flows

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import observers.observe

/**
 * Hands every value of liveData to action while this owner is at least started (the receiver
 * screen's state streams).
 */
fun <T> LifecycleOwner.collectFlow(liveData: LiveData<T>, action: (T) -> Unit) {
    observe(liveData, action)
}
