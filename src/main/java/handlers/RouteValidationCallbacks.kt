/*
 * invoke ignores its argument and does nothing for every kind, so handing it over registers no
 * work.
 */
package handlers

/**
 * Callbacks of the first route validation run, selected by [kind]. Kind 0 registers no block:
 * that run only resets the use case, whose validationResult keeps the outcome.
 */
class RouteValidationCallbacks(
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
    }
}
