package app.ui.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleEventLiveData<T> : MutableLiveData<T>() {
    val pending = AtomicBoolean(false)

    override fun observe(
        owner: LifecycleOwner,
        observer: Observer<in T>
    ) {
        // Each observer is wrapped before being registered.
        super.observe(owner, PendingObserver(this, observer))
    }

    /**
     * The flag is raised before dispatch so the wrapper sees a pending value when it is notified.
     */
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    // Fires the event without a value.
    fun call() {
        value = null
    }

    /**
     * Passes a value on only while one is pending, so each value reaches one observer once.
     */
    private class PendingObserver<T>(
        private val liveData: SingleEventLiveData<T>,
        private val observer: Observer<in T>
    ) : Observer<T> {
        override fun onChanged(value: T) {
            if (liveData.pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    /** Posts the event from any thread (postValue). */
    fun post(value: T?) {
        postValue(value)
    }
}
