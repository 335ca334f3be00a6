package app.ui.util

import androidx.lifecycle.I_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleEventLiveData : I_2<Any?>() {
    val pending = AtomicBoolean(false)

    override fun observe(
        owner: LifecycleOwner,
        observer: Observer<in Any?>
    ) {
        // Each observer is wrapped before being registered.
        super.observe(owner, GetDomesticInsuranceLimitsUseCase(this, observer))
    }

    /**
     * The flag is raised before dispatch so the wrapper sees a pending value when it is notified.
     */
    override fun i(value: Any?) {
        pending.set(true)
        super.i(value)
    }
}
