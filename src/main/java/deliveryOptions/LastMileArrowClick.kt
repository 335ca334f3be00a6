/*
 * A click action that chooses between the holder's last-mile and first-mile handlers by kind and
 * passes its current adapter position.
 */
package deliveryOptions

/**
 * Click on a card's arrow; kind 1 opens the last-mile choice of the card, any other kind the
 * first-mile choice.
 */
class LastMileArrowClick(
    private val holder: FirstMileViewHolder,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Only exactly 1 selects last mile. 0, 2 or a negative value all go to first mile.
        if (kind == 1) {
            holder.onSelectLastMileClick(holder.absoluteAdapterPosition)
        } else {
            holder.onSelectFirstMileClick(holder.absoluteAdapterPosition)
        }
    }
}
