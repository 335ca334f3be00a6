/*
 * Runs one deferred task for the pick-up dialog, chosen by action. Action 0 builds a transition
 * from the view model's selected date and time, posts it to timeSelectionRequest and returns Unit.
 * Action 1 creates the date adapter and any other value creates the time adapter, each wired to a
 * click listener with its own index.
 */
package courier.pickup.ui

import com.elmelix.meestcore.domain.model.callCourier.CallCourierTransitionModel
import com.elmelix.meestcore.presentation.base.dialog.pickUpDialog.CourierPickUpDialog
import app.pickup.slot.SlotDateAdapter
import courier.slots.TimeSlotAdapter

/** Deferred actions of [CourierPickUpDialog]: confirming the chosen slot or creating its adapters. */
class PickUpDialogLazyFactory(
    val dialog: CourierPickUpDialog,
    val action: Int,
) : () -> Any {

    override fun invoke(): Any {
        return when (action) {
            0 -> {
                val viewModel = dialog.viewModel
                // A missing date or time shows up as the text "null" in this display string, while
                // the fields below fall back to empty strings.
                val dateWithDay = "${viewModel.selectedDate?.dateWithDayOfWeek} " +
                    "${viewModel.selectedTime?.fromTime}-${viewModel.selectedTime?.toTime}"

                val transition = CallCourierTransitionModel(
                    viewModel.selectedDate?.date ?: "",
                    dateWithDay,
                    viewModel.selectedTime?.fromTime ?: "",
                    viewModel.selectedTime?.toTime ?: ""
                )
                viewModel.timeSelectionRequest.postValue(transition)
                Unit
            }
            1 -> SlotDateAdapter(dialog.requireContext(), PickUpDialogSlotClickListener(dialog, 0))
            else -> TimeSlotAdapter(dialog.requireContext(), PickUpDialogSlotClickListener(dialog, 1))
        }
    }
}
