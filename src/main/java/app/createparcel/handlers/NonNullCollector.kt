/*
 * emit drops null values and passes every other value to downstream in order. kind is kept but
 * does not change what emit does.
 */
package app.createparcel.handlers

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands the non-null values of a flow to [downstream] (kind 1, the form the route step uses for
 * the receiver country feeding the parcel size checks).
 */
class NonNullCollector(
    private val downstream: FlowCollector<Any?>,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value != null) downstream.emit(value)
    }
}
