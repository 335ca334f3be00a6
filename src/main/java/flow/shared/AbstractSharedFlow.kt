/*
 * Tracks shared-flow subscribers: each takes a slot from a lazily created, growing array and
 * returns it on exit, all under the object's lock. allocateSlot and freeSlot are meant to be
 * paired per subscriber, and each keeps subscriberCount in step with the optional
 * subscriptionCount flow. Both methods update that flow, and freeSlot also resumes waiting
 * continuations, only after leaving the lock.
 */
package flow.shared

import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.BufferOverflow

internal abstract class AbstractSharedFlow<S : AbstractSharedFlowSlot<*>> {
    protected var slots: Array<S?>? = null
        private set
    var subscriberCount: Int = 0
        private set
    private var nextSlotIndex = 0

    private var subscriptionCountState: SharedFlowBuffer? = null

    protected abstract fun createSlot(): S
    protected abstract fun createSlotArray(): Array<S?>

    @Suppress("UNCHECKED_CAST")
    protected fun allocateSlot(): S {
        val subscriptionCount: SharedFlowBuffer?
        val slot: S
        synchronized(this) {
            var curSlots = slots
            if (curSlots == null) {
                curSlots = createSlotArray()
                slots = curSlots
            } else if (subscriberCount >= curSlots.size) {
                curSlots = curSlots.copyOf(2 * curSlots.size)
                slots = curSlots
            }
            // The scan is circular from where the last one stopped; null entries get a fresh slot,
            // and the loop ends at the first slot whose tryAllocate accepts this flow, relying on
            // growth to leave one free.
            var i = nextSlotIndex
            var curSlot: S?
            while (true) {
                curSlot = curSlots!![i]
                if (curSlot == null) {
                    curSlot = createSlot()
                    curSlots[i] = curSlot
                }
                i++
                if (i >= curSlots.size) i = 0
                if ((curSlot as AbstractSharedFlowSlot<Any>).tryAllocate(this)) break // break when found and allocated free slot
            }
            nextSlotIndex = i
            subscriberCount++
            subscriptionCount = subscriptionCountState // retrieve after increment
            slot = curSlot
        }
        subscriptionCount?.adjustLastCount(+1)
        return slot
    }

    @Suppress("UNCHECKED_CAST")
    protected fun freeSlot(slot: S) {
        val subscriptionCount: SharedFlowBuffer?
        val resumes: Array<out Continuation<Unit>?>
        synchronized(this) {
            subscriberCount-- // decrement current
            subscriptionCount = subscriptionCountState
            // With no subscribers left, the next scan starts again at the array's beginning.
            if (subscriberCount == 0) nextSlotIndex = 0 // reset position index when NO SUBSCRIBERS
            resumes = (slot as AbstractSharedFlowSlot<Any>).freeLocked(this)
        }
        for (cont in resumes) {
            cont?.resumeWith(Result.success(Unit))
        }
        subscriptionCount?.adjustLastCount(-1)
    }

    val subscriptionCount: SharedFlowBuffer
        get() {
            // Created on first read and seeded with the current count, so later adjustLastCount
            // calls apply their +1 and -1 deltas on top of it.
            synchronized(this) { // allocate under sync
                var result = subscriptionCountState
                if (result == null) {
                    result = SharedFlowBuffer(1, Int.MAX_VALUE, BufferOverflow.DROP_OLDEST)
                    result.tryEmit(subscriberCount)
                    subscriptionCountState = result
                }
                return result
            }
        }
}
