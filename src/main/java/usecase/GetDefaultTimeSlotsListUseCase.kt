/*
 * Produces a copy of a time slot list with the default slot selected and given the check icon; set
 * the fields first, then call updateTimeSlots.
 */
package usecase

import com.elmelix.meestcore.R
import com.elmelix.meestcore.domain.model.pickUpCourier.SlotTimeUi
import com.elmelix.meestcore.domain.useCase.BaseUseCase

/**
 * Marks the slot from defaultTimeFrom to defaultTimeTo in timeSlots as the selected one.
 */
class GetDefaultTimeSlotsListUseCase : BaseUseCase<Any?>() {

    var timeSlots: List<SlotTimeUi> = emptyList()
    var defaultTimeFrom: String = ""
    var defaultTimeTo: String = ""

    /**
     * Both ends must match, so with defaults 10 to 12, slots 10-12 and 10-14 select only the
     * first.
     */
    override suspend fun executeOnBackground(): List<SlotTimeUi> = timeSlots.map { slot ->
        val isSelected = slot.fromTime == defaultTimeFrom && slot.toTime == defaultTimeTo
        slot.copy(
            isSelected = isSelected,
            backResId = if (isSelected) R.drawable.ic_check_round_green else R.drawable.ic_time_slot
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun updateTimeSlots(onResult: (List<SlotTimeUi>) -> Unit) {
        execute { onSuccess { onResult(it as List<SlotTimeUi>) } }
    }
}
