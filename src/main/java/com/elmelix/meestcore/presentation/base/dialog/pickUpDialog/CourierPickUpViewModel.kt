package com.elmelix.meestcore.presentation.base.dialog.pickUpDialog

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun CourierPickUpViewModel.observeCourierPickUpFlow() {
    viewModelScope.launch {
        // collectLatest cancels the previous slot update when new pickup data arrives, so only the
        // latest data fills the datasets.
        events.collectLatest { courierPickUpData ->
            with(dateSlotsUseCase) {
                // All four defaults are assigned before updateCourierSlots, which reads them to
                // build the updated slots.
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
}
