/*
 * A collector slot for a StateFlowImpl that keeps its state in an AtomicReference. The reference
 * holds null when free, NONE when claimed and idle, or a stored continuation. allocateLocked
 * claims only a free slot, and freeLocked resets it with nothing to resume. await suspends until
 * the reference holds something other than NONE.
 */
package flow.suspend

import flow.shared.AbstractSharedFlowSlot
import flow.shared.EMPTY_RESUMES
import kotlinx.coroutines.flow.StateFlowImpl
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SuspendSlot : AbstractSharedFlowSlot<StateFlowImpl<*>>() {
    val waiter = AtomicReference<Any?>(null)

    override fun allocateLocked(flow: StateFlowImpl<*>): Boolean {
        if (waiter.get() != null) return false // slot is already in use
        waiter.set(NONE)
        return true
    }

    override fun freeLocked(flow: StateFlowImpl<*>): Array<Continuation<Unit>?> {
        waiter.set(null)
        return EMPTY_RESUMES
    }

    suspend fun await() {
        suspendCancellableCoroutine<Unit> { k ->
            // store the waiter, or resume at once if the slot was already signalled
            while (!waiter.compareAndSet(NONE, k)) {
                // The CAS failed because the slot no longer holds NONE, so the coroutine resumes
                // at once. If it still holds NONE, the CAS is retried.
                if (waiter.get() !== NONE) {
                    k.resume(Unit)
                    break
                }
            }
        }
    }
}
