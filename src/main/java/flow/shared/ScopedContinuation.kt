/*
 * Wraps a continuation to report a different coroutine context while forwarding every resume
 * unchanged to the delegate; as a stack frame it points debuggers to the delegate as its caller.
 */
package flow.shared

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

internal class ScopedContinuation<T>(val delegate: Continuation<T>, override val context: CoroutineContext) : Continuation<T>, CoroutineStackFrame {
    override val callerFrame: CoroutineStackFrame? get() = delegate as? CoroutineStackFrame

    // this frame contributes no stack trace element of its own
    override fun getStackTraceElement(): StackTraceElement? = null

    override fun resumeWith(result: Result<T>) {
        delegate.resumeWith(result)
    }
}
