/*
 * Shows a courier pickup dialog with a date list and a time-slot list, both driven by
 * PickUpViewModel. Taps go through one shared callback to the view model, and the observed values
 * it posts push lists and selections back to the adapters. Fragment arguments seed the view model
 * with start data, a no-slots error flag and text for a pending request. The choose button hands
 * the view model's current selection to onSelectionCallback and closes the dialog, and
 * onDestroyViewCallback runs before the view is torn down.
 */
package com.elmelix.meestcore.presentation.base.dialog.pickUpDialog

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.recycler.addItemSpacing
import com.elmelix.meestcore.domain.model.callCourier.CallCourierTransitionModel
import com.elmelix.meestcore.domain.model.pickUpCourier.CourierPickUpDataUI
import com.elmelix.meestcore.domain.model.pickUpCourier.SlotTimeUi
import databinding.PickUpBinding
import app.pickup.slot.SlotDateAdapter
import dialogs.BaseBindingDialog
import observers.observe
import courier.pickup.ui.SlotSelectionCallback
import org.koin.androidx.viewmodel.ext.android.viewModel
import courier.slots.TimeSlotAdapter
import app.ui.util.viewSafeClick

class CourierPickUpDialog : BaseBindingDialog<PickUpBinding>() {

    // A tapped date or slot goes to the view model, which posts the new selection back.
    private val slotSelectionCallback = object : SlotSelectionCallback {
        // Looks the date up by position in the adapter's current list, so the position must index
        // the list last submitted.
        override fun selectSlotDate(position: Int) = viewModel.selectDate(dateAdapter.currentList[position])
        override fun invoke(item: SlotTimeUi, selectedPosition: Int) = viewModel.selectTime(item)
    }
    /**
     * Lazy because requireContext() only works once the dialog is attached.
     */
    private val timeSlotAdapter: TimeSlotAdapter by lazy { TimeSlotAdapter(requireContext(), slotSelectionCallback) }
    val dateAdapter: SlotDateAdapter by lazy { SlotDateAdapter(requireContext(), slotSelectionCallback) }
    val viewModel: PickUpViewModel by viewModel()
    var onSelectionCallback: ((CallCourierTransitionModel?) -> Unit)? = null
    var onDestroyViewCallback: (() -> Unit)? = null

    // The time list and the selection callback under the names PickUpDialogUiUpdater reads them by.
    val timeAdapter: TimeSlotAdapter get() = timeSlotAdapter
    val onCourierTimeSelected: ((CallCourierTransitionModel?) -> Unit)? get() = onSelectionCallback

    fun dismissDialog() = dismiss()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {

            rvDate.adapter = dateAdapter
            rvDate.addItemSpacing(4)

            rvTimeSlots.adapter = timeSlotAdapter
            rvTimeSlots.addItemSpacing(4)

            // Passes whatever the view model reports as the current selection, possibly null, then
            // dismisses in every case.
            btnChoose.viewSafeClick {
                onSelectionCallback?.invoke(viewModel.observeTimeSelectionRequest())
                this@CourierPickUpDialog.dismiss()
            }
        }

        // Observers are registered before the arguments are read, so the values posted below reach
        // the views through them.
        with(viewModel) {
            observe(this@CourierPickUpDialog, dateSlots, dateAdapter::submitList)
            observe(this@CourierPickUpDialog, timeSlots, timeSlotAdapter::submitList)
            observe(this@CourierPickUpDialog, dateSelection) { selection -> dateAdapter.selectedItem = selection }
            observe(this@CourierPickUpDialog, timeSelection) { selection -> timeSlotAdapter.selectedItem = selection }
            observe(this@CourierPickUpDialog, errorMessage) { visible -> binding.tvMessageError.isVisible = visible }
            observe(this@CourierPickUpDialog, requestInfoVisible) { visible -> binding.tvRequest.isVisible = visible }
            // pendingRequests holds a (title, message) pair, split here into the title and request
            // texts.
            observe(this@CourierPickUpDialog, pendingRequests) { (title: String, message: String) ->
                binding.tvTitle.text = title
                binding.tvRequest.text = message
            }
        }

        // Without arguments the dialog shows only what the view model already holds.
        val arguments = arguments ?: return
        // API 33 added the typed getParcelable overload, and older versions need the deprecated
        // untyped call plus a cast.
        val extraData =
            if (Build.VERSION.SDK_INT >= 33) arguments.getParcelable("key1", CourierPickUpDataUI::class.java)
            else @Suppress("DEPRECATION") arguments.getParcelable("key1") as CourierPickUpDataUI?
        val extraPickUpValue = arguments.getString("key2")
        val extraPickUpDateValue = arguments.getString("key3")
        val extraShowNoSlots = arguments.getBoolean("key4", false)

        with(viewModel) {
            if (extraData != null) {
                events.tryEmit(extraData)
            }

            // A missing key4 reads as false, which hides the error text.
            errorMessage.postValue(extraShowNoSlots)

            // True only when both the pickup value and the pickup date are present
            requestInfoVisible.postValue(!((extraPickUpValue.isNullOrEmpty()) || extraPickUpDateValue.isNullOrEmpty()))

            // Same test as above. If key2 is empty, nothing is posted and the title keeps its
            // layout text. The title formats the date alone, and the message formats both the
            // value and the date.
            if (!((extraPickUpValue.isNullOrEmpty()) || extraPickUpDateValue.isNullOrEmpty())) {
                pendingRequests.postValue(
                    resourceProvider.getStringFormatted(2131886777, extraPickUpDateValue) to
                        resourceProvider.getStringFormatted(2131886776, extraPickUpValue, extraPickUpDateValue)
                )
            }
        }
    }

    override fun onDestroyView() {
        // Runs before super, while the binding still exists.
        onDestroyViewCallback?.invoke()
        super.onDestroyView()
    }

    override fun inflateBinding() = PickUpBinding.inflate(layoutInflater)
}
