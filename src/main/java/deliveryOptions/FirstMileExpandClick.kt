/*
 * A click action that passes the holder's current adapter position to its first-mile selection
 * handler.
 */
package deliveryOptions

/**
 * Click on a card's expanded first mile: opens the first-mile choice unless the card has only one
 * first mile.
 */
class FirstMileExpandClick(
    private val isFirstMileSingle: Boolean,
    private val holder: FirstMileViewHolder,
) : () -> Unit {
    override fun invoke() {
        if (!isFirstMileSingle) {
            // The position is read at click time, so it reflects any moves made after binding.
            holder.onSelectFirstMileClick(holder.absoluteAdapterPosition)
        }
    }
}
