/*
 * A function object that turns a clicked position into a PudoUI through the adapter's getItem and
 * passes it on. Kind 0 calls chooseCallback, and any other kind calls moreDetailsCallback.
 */
package app.ui.pudo

class PudoItemClickListener(
    private val adapter: PudoAdapter,
    private val kind: Int,
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        when (kind) {
            0 -> {
                val ui = adapter.getItem(position)
                adapter.chooseCallback.invoke(ui)
            }

            else -> {
                val ui = adapter.getItem(position)
                adapter.moreDetailsCallback.invoke(ui)
            }
        }
    }
}
