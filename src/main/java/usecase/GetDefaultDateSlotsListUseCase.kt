/*
 * Produces a copy of a date slot list with one date, and one of its slots, marked and given the
 * matching icon. Callers set the four fields first, then call updateCourierSlots, which runs the
 * mapping and passes the list on only on success.
 */
package usecase

import com.elmelix.meestcore.R
import com.elmelix.meestcore.domain.model.pickUpCourier.SlotDateUi
import com.elmelix.meestcore.domain.useCase.BaseUseCase

/**
 * Marks the date equal to defaultDate, and in it the slot from defaultTimeFrom to defaultTimeTo, as
 * the selected ones; every other date of dateSlots is unselected.
 */
class GetDefaultDateSlotsListUseCase : BaseUseCase<Any?>() {

    var dateSlots: List<SlotDateUi> = emptyList()
    var defaultDate: String = ""
    var defaultTimeFrom: String = ""
    var defaultTimeTo: String = ""

    /**
     * Example: with defaultDate B and times 10 to 12, date B and its 10-12 slot get the check
     * icon; date A is unselected with the slot icon, and its slots are returned as they were.
     */
    override suspend fun executeOnBackground(): List<SlotDateUi> = dateSlots.map { date ->
        val isSelected = date.date == defaultDate
        date.copy(
            isSelected = isSelected,
            backResId = if (isSelected) R.drawable.ic_check_round_green else R.drawable.ic_time_slot,
            timeSlots = if (isSelected) date.timeSlots.map { slot ->
                val isSlotSelected = slot.fromTime == defaultTimeFrom && slot.toTime == defaultTimeTo
                slot.copy(
                    isSelected = isSlotSelected,
                    backResId = if (isSlotSelected) R.drawable.ic_check_round_green else R.drawable.ic_time_slot
                )
            } else date.timeSlots
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun updateCourierSlots(onResult: (List<SlotDateUi>) -> Unit) {
        execute { onSuccess { onResult(it as List<SlotDateUi>) } }
    }
}
