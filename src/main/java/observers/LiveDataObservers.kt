package observers

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Hands every value of liveData to action while this owner is at least started.
 */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, action: (T) -> Unit) {
    liveData.observe(this) { action(it) }
}

@JvmName("observeOwner")
fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, action: (T) -> Unit) {
    owner.observe(liveData, action)
}
