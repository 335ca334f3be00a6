package flow.shared

import flow.suspend.FlowFactory
import flow.suspend.ReplayFlowCounter
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.SharedFlowImpl

/**
 * Int flow whose newest buffered element is the current count.
 */
internal class SharedFlowBuffer(
    replay: Int,
    bufferCapacity: Int,
    onBufferOverflow: BufferOverflow
) : SharedFlowImpl<Int>(replay, bufferCapacity, onBufferOverflow),
    ReplayFlowCounter<Int> {

    /**
     * The index reduces to head + bufferSize - 1, the newest element. With head 4 and bufferSize 1
     * it reads index 4. buffer!! throws until something has been emitted.
     */
    override val value: Int get() = synchronized(this) { // synchronized to do both reads at the same time
        @Suppress("UNCHECKED_CAST")
        (FlowFactory.getBufferAt(buffer!!, replayIndex + (head + bufferSize - replayIndex).toInt() - 1L) as Int)
    }

    // adjust the last value by the specified delta amount
    fun adjustLastCount(x: Int) {
        // Concurrent +1 and -1 calls both take effect. A last value of 3 ends at 3 after one of
        // each.
        synchronized(this) { // synchronized to both do read last value / write new value at the same time
            // read last value
            @Suppress("UNCHECKED_CAST")
            val last = FlowFactory.getBufferAt(buffer!!, replayIndex + (head + bufferSize - replayIndex).toInt() - 1L) as Int
            // push a new value
            tryEmit(last + x)
        }
    }
}
