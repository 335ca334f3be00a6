/*
 * Adapts an optional no-argument callback to a one-argument function. Every variant casts the
 * argument to String and then runs the callback if one is set, so non-String input throws first.
 */
package app.createparcel.handlers

class StringActionCallback(
    val callback: (() -> Unit)?,
    val variant: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {

        val callback = callback
        val variant = variant
        val text = p1 as String

        when (variant) {
            0 -> {
                callback?.invoke()
                return Unit
            }
            1 -> {
                callback?.invoke()
                return Unit
            }
            else -> {
                callback?.invoke()
                return Unit
            }
        }
    }
}
