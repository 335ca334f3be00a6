/*
 * Runs an action after the upstream flow ends. On failure the action gets the cause through a
 * ThrowingCollector and the cause is rethrown. On normal completion the action gets null and a
 * SafeCollector around the downstream collector.
 */
package flow.suspend

import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.invokeSafely
import kotlin.coroutines.coroutineContext

class CompletionFlow<T: Any>(upstream: UpstreamFlow<T>,
                             val action: suspend FlowCollector<T>.(cause: Throwable?) -> Unit): Flow<T>{
    val upstream: Flow<T> = upstream

    override suspend fun collect(collector: FlowCollector<T>) {
        try {
            this.upstream.collect(collector)
        } catch (cause: Throwable) {
            ThrowingCollector(cause).invokeSafely(this.action, cause)
            throw cause
        }
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            this.action.invoke(safeCollector, null)
        } finally {
            // Released even when the action throws.
            safeCollector.releaseIntercepted()
        }
    }
}
