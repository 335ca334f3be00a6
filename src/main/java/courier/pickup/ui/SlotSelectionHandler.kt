/*
 * Handles results for the pick-up view model in two stages. Actions 0 and 2 take a ResultBuilder
 * and register a new handler, action 1 or 3, for its success value, so one instance unwraps the
 * result and another applies it. Action 1 posts time slots, and the remaining action posts date
 * slots and records the selected date and time.
 */
package courier.pickup.ui

import com.elmelix.meestcore.domain.model.pickUpCourier.SlotDateUi
import com.elmelix.meestcore.domain.model.pickUpCourier.SlotTimeUi
import com.elmelix.meestcore.presentation.base.dialog.pickUpDialog.PickUpViewModel
import usecase.ResultBuilder

/** Result handlers of [PickUpViewModel]; [action] selects which one this instance runs. */
class SlotSelectionHandler(
    val viewModel: PickUpViewModel,
    val action: Int,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                val result = value as ResultBuilder<Any?>
                // On success a time-slot list reaches action 1.
                result.onSuccess(SlotSelectionHandler(viewModel, 1))
            }
            1 -> {
                val timeSlotList = value as List<SlotTimeUi>
                viewModel.timeSlots.postValue(timeSlotList)
            }
            2 -> {
                val result = value as ResultBuilder<Any?>
                result.onSuccess(SlotSelectionHandler(viewModel, 3))
            }
            else -> {
                val dateList = value as List<SlotDateUi>
                // Throws NoSuchElementException when no date is marked selected; a date with no
                // time marked selected leaves no time chosen.
                val selectedDate = dateList.first { it.isSelected }
                // The time list shown follows the selected date, because it posts that date's own
                // timeSlots.
                viewModel.dateSlots.postValue(dateList)
                viewModel.timeSlots.postValue(selectedDate.timeSlots)
                viewModel.selectedDate = selectedDate
                val selectedTime = selectedDate.timeSlots.firstOrNull { it.isSelected }
                viewModel.selectedTime = selectedTime
            }
        }
    }
}
