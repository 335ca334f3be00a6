/*
 * Holds shared marker constants plus two helpers: createSharedFlow, which fuses a given flow with
 * a context, capacity and overflow policy, and collectWithContext, which runs a suspending
 * operation with a thread context installed.
 */
package flow.shared

import flow.suspend.Flow
import intrinsics.ContinuationIntercepts
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import symbols.MarkerToken
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

val EMPTY_RESUMES = arrayOfNulls<Continuation<Unit>?>(0)
val NULL_TOKEN = MarkerToken("NULL", 2)
val UNINITIALIZED_TOKEN = MarkerToken("UNINITIALIZED", 2)
val DONE_TOKEN = MarkerToken("DONE", 2)

fun <T> createSharedFlow(
    flow: PrireToViewModel,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -3, // -3 marks a capacity that was not requested
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
): Flow<T> {
    return flow.fuse(context, capacity, onBufferOverflow)
}

@Suppress("UNCHECKED_CAST")
suspend fun <T, R> collectWithContext(
    context: CoroutineContext,
    accumulator: Any?,
    newValue: T,
    operation: suspend (value: Any?) -> R
): R = suspendCoroutineUninterceptedOrReturn { uCont ->
    val previousValue = updateThreadContext(context, newValue)
    try {
        val cont = ScopedContinuation(uCont, context)
        // Compiled suspend lambdas extend BaseContinuationImpl and are invoked directly as a
        // two-argument function with the wrapped continuation; anything else goes through
        // ContinuationIntercepts.invokeWrapped.
        if (operation !is kotlin.coroutines.jvm.internal.BaseContinuationImpl) {
            ContinuationIntercepts.invokeWrapped(
                accumulator,
                cont,
                operation
            )
        } else {
            (operation as Function2<Any?, Continuation<R>, Any?>).invoke(accumulator, cont)
        }
    } finally {
        // Runs on normal return, suspension or exception, so the thread context never outlives the
        // synchronous part of the call.
        restoreThreadContext(context, previousValue)
    }
}
