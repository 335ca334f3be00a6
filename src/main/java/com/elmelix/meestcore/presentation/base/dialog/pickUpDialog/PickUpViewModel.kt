/*
 * Drives a courier pick-up date and time picker. Pick-up data emitted into events is collected for
 * the view model's whole lifetime and loaded into the date-slot use case. The use case's rebuilt
 * slot list then sets the current date and slot, which are posted to the LiveData fields. Tapping
 * a date rebuilds all slots the same way. Tapping a slot goes through the time use case and
 * refreshes only the current date's slots.
 */
package com.elmelix.meestcore.presentation.base.dialog.pickUpDialog

import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.callCourier.CallCourierTransitionModel
import com.elmelix.meestcore.domain.model.pickUpCourier.CourierPickUpDataUI
import com.elmelix.meestcore.domain.model.pickUpCourier.SlotDateUi
import com.elmelix.meestcore.domain.model.pickUpCourier.SlotTimeUi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.util.SingleEventLiveData
import usecase.GetDefaultDateSlotsListUseCase
import usecase.GetDefaultTimeSlotsListUseCase
import app.presentation.base.BaseViewModel

class PickUpViewModel(
    private val getDefaultTimeSlotsListUseCase: GetDefaultTimeSlotsListUseCase,
    private val getDefaultDateSlotsListUseCase: GetDefaultDateSlotsListUseCase,
    val resourceProvider: ResourceProvider,
) : BaseViewModel() {

    /**
     * The current date and slot are rebuilt from the selected flags on each full update.
     * selectTime needs selectedDate and does nothing while it is null.
     */
    var selectedDate: SlotDateUi? = null
    var selectedTime: SlotTimeUi? = null

    /**
     * Set once in init to the events collection, and cancelled in onCleared.
     */
    val courierFlowJob: Job?

    val events = MutableSharedFlow<CourierPickUpDataUI>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    val dateSlots = SingleEventLiveData<List<SlotDateUi>?>()
    val timeSlots = SingleEventLiveData<List<SlotTimeUi>?>()
    val dateSelection = SingleEventLiveData<SlotDateUi?>()
    val timeSelection = SingleEventLiveData<SlotTimeUi?>()
    val errorMessage = SingleEventLiveData<Boolean>()
    val requestInfoVisible = SingleEventLiveData<Boolean>()
    val pendingRequests = SingleEventLiveData<Pair<String, String>>()
    // The confirmed choice (PickUpDialogLazyFactory posts it on confirm); PickUpDialogUiUpdater 4
    // hands it to the dialog's caller.
    val timeSelectionRequest = SingleEventLiveData<CallCourierTransitionModel?>()

    init {
        courierFlowJob = observeCourierPickUpFlow()
    }

    private fun observeCourierPickUpFlow(): Job = createScope().launch {
        // With collectLatest, newer pick-up data cancels a run still in progress for older data.
        events.collectLatest { courierPickUpData ->
            with(getDefaultDateSlotsListUseCase) {
                // All four inputs are set on the use case before updateCourierSlots, which hands
                // the rebuilt slot list to updateDatasets.
                dateSlots = courierPickUpData.dateSlots
                defaultDate = courierPickUpData.defaultDate
                defaultTimeFrom = courierPickUpData.defaultTimeFrom
                defaultTimeTo = courierPickUpData.defaultTimeTo
                updateCourierSlots { updatedSlots ->
                    updateDatasets(updatedSlots)
                }
            }
        }
    }

    /**
     * The first selected date and its first selected slot become the current choice.
     */
    fun updateDatasets(updatedSlots: List<SlotDateUi>) {
        // Example: with dates A and B and only B selected, and B's slots t1 and t2 both selected,
        // the result is B and t1. With no selected date, both stay null.
        selectedDate = updatedSlots.firstOrNull { it.isSelected }
        selectedTime = selectedDate?.timeSlots?.firstOrNull { it.isSelected }
        // Posts the full date list, then the chosen date's slots, which are null when no date is
        // selected.
        dateSlots.postValue(updatedSlots)
        timeSlots.postValue(selectedDate?.timeSlots)
        dateSelection.postValue(selectedDate)
        timeSelection.postValue(selectedTime)
    }

    /**
     * A tapped date becomes the default date, keeping the slot already selected in it.
     */
    fun selectDate(date: SlotDateUi) {
        val time = date.timeSlots.firstOrNull { it.isSelected }
        with(getDefaultDateSlotsListUseCase) {
            defaultDate = date.date
            // If the tapped date has no selected slot, both times go in as empty strings.
            defaultTimeFrom = time?.fromTime ?: ""
            defaultTimeTo = time?.toTime ?: ""
            updateCourierSlots { updatedSlots ->
                updateDatasets(updatedSlots)
            }
        }
    }

    fun selectTime(time: SlotTimeUi) {
        val date = selectedDate ?: return
        // Only the current date's slots are fed to the time use case, and the date list is not
        // posted again.
        getDefaultTimeSlotsListUseCase.timeSlots = date.timeSlots
        getDefaultTimeSlotsListUseCase.defaultTimeFrom = time.fromTime
        getDefaultTimeSlotsListUseCase.defaultTimeTo = time.toTime
        getDefaultTimeSlotsListUseCase.updateTimeSlots { updatedSlots ->
            selectedDate = date.copy(timeSlots = updatedSlots)
            selectedTime = updatedSlots.firstOrNull { it.isSelected }
            timeSlots.postValue(updatedSlots)
            timeSelection.postValue(selectedTime)
        }
    }

    /**
     * The chosen date and slot as handed to the dialog's caller; the text reads "<day> <from>-<to>".
     */
    fun observeTimeSelectionRequest(): CallCourierTransitionModel = CallCourierTransitionModel(
        selectedDate?.date ?: "",
        "${selectedDate?.dateWithDayOfWeek} ${selectedTime?.fromTime}-${selectedTime?.toTime}",
        selectedTime?.fromTime ?: "",
        selectedTime?.toTime ?: ""
    )

    override fun onCleared() {
        courierFlowJob?.cancel(null)
    }
}
