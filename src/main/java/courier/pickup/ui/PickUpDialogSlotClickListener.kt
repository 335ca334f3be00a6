/*
 * Listener for the courier pick-up dialog's date and time lists that hands each tap to the
 * dialog's view model.
 */
package courier.pickup.ui

import com.elmelix.meestcore.domain.model.pickUpCourier.SlotTimeUi
import com.elmelix.meestcore.presentation.base.dialog.pickUpDialog.CourierPickUpDialog

/**
 * Taps of [CourierPickUpDialog]'s slot lists; [action] names the list it serves (0 the dates, 1 the
 * time slots). A tapped date or slot goes to the view model, which posts the new selection back.
 */
class PickUpDialogSlotClickListener(
    val dialog: CourierPickUpDialog,
    val action: Int,
) : SlotSelectionCallback {

    /**
     * The position indexes dateAdapter.currentList; a position outside it throws.
     */
    override fun selectSlotDate(position: Int) =
        dialog.viewModel.selectDate(dialog.dateAdapter.currentList[position])

    /**
     * The slot item itself goes on, with no list lookup.
     */
    override fun invoke(item: SlotTimeUi, selectedPosition: Int) = dialog.viewModel.selectTime(item)
}
