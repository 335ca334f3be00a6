/*
 * Passes an upstream value on only when handler returns false for the key of the last passed value
 * and this value's key. The first value always passes.
 */
package flow.suspend

import flow.shared.NULL_TOKEN
import kotlin.jvm.internal.Ref

internal class FlowTransform<T>(val upstream: Flow<T>,
                                val transform: (T) -> Any?,
                                val handler: (Any?, Any?) -> Boolean):Flow<T>{

    override suspend fun collect(collector: FlowCollector<T>) {
        val vref = Ref.ObjectRef<Any?>()
        // NULL_TOKEN marks that no key has been stored yet, so a null key can still be stored and
        // compared.
        vref.element = NULL_TOKEN
        // passes a value on only when its key is not equivalent to the previous one
        val distinctCollector = object : FlowCollector<T> {
            override suspend fun emit(value: T) {
                val key = transform(value)
                val previous = vref.element
                if (previous === NULL_TOKEN || !handler(previous, key)) {
                    // Only passed values update the key, so suppressed values never shift the
                    // comparison base.
                    vref.element = key
                    collector.emit(value)
                }
            }
        }

        val upStream: Flow<T> = this.upstream
        upStream.collect(distinctCollector)
    }
}
