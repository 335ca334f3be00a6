/*
 * Kind 4 casts p to Exception and prints its trace, and any other kind does nothing. A
 * non-Exception p with kind 4 throws ClassCastException.
 */
package app.common

/**
 * Result callback for outcomes the screen has nothing to show for; kind 4 takes a failed check's
 * exception and only logs it.
 */
class CommonResultHandler(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when (kind) {
            4 -> (p as Exception).printStackTrace()
        }
    }
}
