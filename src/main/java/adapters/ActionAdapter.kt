/*
 * Wraps a lambda as a function object; calling it runs the lambda and returns its result.
 */
package adapters

/**
 * A dialog button's action: runs [action] (kind 1, the alert's positive button).
 */
class ActionAdapter(private val action: () -> Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = action()
}
