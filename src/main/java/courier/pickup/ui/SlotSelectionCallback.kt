/*
 * Contract for the slot lists' taps; the invoke operator lets a time tap be made as a plain call
 * on the callback.
 */
package courier.pickup.ui

import com.elmelix.meestcore.domain.model.pickUpCourier.SlotTimeUi

/**
 * Receives the taps of the pick-up slot lists: a date by its position, a time slot with the
 * position of the slot selected before it.
 */
interface SlotSelectionCallback {
    fun selectSlotDate(position: Int)

    operator fun invoke(item: SlotTimeUi, selectedPosition: Int)
}
