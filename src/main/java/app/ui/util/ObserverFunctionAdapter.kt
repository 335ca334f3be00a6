/*
 * Wraps a function as a LiveData Observer that also reports the function as its delegate. Two
 * adapters around the same function therefore compare equal and hash alike. The kind value picks
 * between branches, but each pair of branches behaves the same.
 */
package app.ui.util

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(private val kind: Int, private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0 -> function
        else -> function
    }

    override fun equals(other: Any?): Boolean = when (kind) {
        0 -> other is Observer<*> && other is FunctionAdapter &&
            functionDelegate == other.functionDelegate
        else -> other is Observer<*> && other is FunctionAdapter &&
            function == other.functionDelegate
    }

    override fun hashCode(): Int = when (kind) {
        0 -> functionDelegate.hashCode()
        else -> function.hashCode()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) = when (kind) {
        0 -> function(value as Any?)
        else -> function(value)
    }
}
