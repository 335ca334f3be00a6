package com.elmelix.meestcore.presentation.base.dialog.pickUpDialog

import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.pickUpCourier.SlotDateUi
import com.elmelix.meestcore.domain.model.pickUpCourier.SlotTimeUi
import coroutine.CoroutineJob
import flows.FlowFactory
import kotlinx.coroutines.channels.BufferOverflow
import launcher.CoroutineLauncher
import app.ui.util.SingleEventLiveData
import usecase.GetDefaultDateSlotsListUseCase
import usecase.GetDefaultTimeSlotsListUseCase
import app.presentation.base.BaseViewModel

class PickUpViewModel(
    private val getDefaultTimeSlotsListUseCase: GetDefaultTimeSlotsListUseCase,
    private val getDefaultDateSlotsListUseCase: GetDefaultDateSlotsListUseCase,
    private val resourceProvider: ResourceProvider,
) : BaseViewModel() {

    private var selectedDate: SlotDateUi? = null
    private var selectedTime: SlotTimeUi? = null

    /**
     * Held so onCleared can cancel the collector this ViewModel started.
     */
    val courierFlowJob: CoroutineJob?

    private val events = FlowFactory.create<PickUpUiEvent>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    val dateSlots = SingleEventLiveData<List<PickUpValue>?>()
    val timeSlots = SingleEventLiveData<List<PickUpValue>?>()
    val dateSelection = SingleEventLiveData<SlotDataSelectionUi?>()
    val timeSelection = SingleEventLiveData<SlotDataSelectionUi?>()
    val errorMessage = SingleEventLiveData<LocalizationText?>()
    val loading = SingleEventLiveData<Boolean>()
    val pendingRequests = SingleEventLiveData<String?>()

    init {
        // Collection starts at construction, before any view subscribes to this ViewModel.
        courierFlowJob = observeCourierPickUpFlow()
    }

    /**
     * Collects events for the whole ViewModel lifetime. With replay 1, the last event emitted
     * before collection started is still delivered.
     */
    private fun observeCourierPickUpFlow(): CoroutineJob = CoroutineLauncher.launch(createScope()) {
        events.collect { }
    }

    /**
     * Cancelling here stops the collector once the ViewModel is cleared.
     */
    override fun onCleared() {
        courierFlowJob?.cancel(null)
    }
}
