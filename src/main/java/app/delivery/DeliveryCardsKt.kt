package app.delivery

import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles.DeliveryOptionCardUi

/**
 * Non-card items keep their relative order; cards follow them, sorted by card price.
 */
fun List<DeliveryMiles>.moveCardsLast(): ArrayList<DeliveryMiles> = ArrayList<DeliveryMiles>().apply {
    addAll(this@moveCardsLast.filter { it !is DeliveryOptionCardUi })
    this.addAll(this@moveCardsLast.filterIsInstance<DeliveryOptionCardUi>().sortedWith(compareBy { it.fullPreselectCardPrice }))
}

// Cards with labels come first, then the remaining cards; the receiver list is modified.
fun ArrayList<DeliveryOptionCardUi>.sortLabeledFirst() = ArrayList<DeliveryOptionCardUi>().apply {
    // Labeled cards are ranked by the order of their first label; a card with several labels
    // counts only by that first one.
    val labeledCards = this@sortLabeledFirst.filter { it.labelList.isNotEmpty() }.toMutableList()
    if (labeledCards.size > 1) {
        labeledCards.sortWith(compareBy { it.labelList.first().priority })
    }
    // Removes labeled cards from the receiver, so the caller's list loses them and keeps only the
    // unlabeled ones, sorted by card price.
    labeledCards.map { this@sortLabeledFirst.remove(it) }
    if (this@sortLabeledFirst.size > 1) {
        this@sortLabeledFirst.sortWith(compareBy { it.fullPreselectCardPrice })
    }
    this.addAll(labeledCards)
    this.addAll(this@sortLabeledFirst)
}

fun List<DeliveryMiles>.moveCardsLastSorted(): ArrayList<DeliveryMiles> = ArrayList<DeliveryMiles>().apply {
    this.addAll(this@moveCardsLastSorted.filter { it !is DeliveryOptionCardUi })
    // The filtered cards are copied into a new list first, so the removal and sort inside
    // sortLabeledFirst never touch the receiver of this function.
    this.addAll(ArrayList(this@moveCardsLastSorted.filterIsInstance<DeliveryOptionCardUi>()).sortLabeledFirst())
}
