/*
 * Its function type lets it stand wherever a one-argument result block is expected.
 */
package callbacks

/**
 * A result block that registers nothing: the use case runs and its outcome is ignored. The kind
 * only tells the call sites apart.
 */
class ParcelsInvokeBlock(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
    }
}
