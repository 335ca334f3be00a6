/*
 * Turns a stored target and kind into a no-argument click handler. Only kind 2 is handled; any
 * other kind throws IllegalArgumentException when clicked.
 */
package click

import goods.ui.ItemClickViewHolder

/**
 * Click callbacks of list rows; kind picks the branch and each branch casts the target.
 */
class ClickAction(
    private val target: Any,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // A category row reports its position to the adapter's row callback.
            2 -> {
                val holder = target as ItemClickViewHolder
                // The position may be RecyclerView.NO_POSITION if the row is no longer bound.
                holder.itemClickCallback.invoke(holder.absoluteAdapterPosition)
            }
            else -> throw IllegalArgumentException("No click action of kind $kind")
        }
    }
}
