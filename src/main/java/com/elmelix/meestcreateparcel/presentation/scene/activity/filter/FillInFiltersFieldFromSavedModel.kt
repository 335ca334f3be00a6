/*
 * Copies the saved PUDO filter of the side being edited into the editable filter flows. combine
 * waits until both weightInputFlow and dimensionsFlow have emitted, then recomputes on every
 * change. collectLatest drops an unfinished copy when a newer filter arrives.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.filter

import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import mapping.FlowWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

fun ParcelFilterViewModel.fillInFiltersFieldFromSavedModel(
    scope: CoroutineScope
) {
    scope.launch {
        // Saved filter of the side (sender or receiver) currently being edited
        FlowWrapper(
            combine(FlowWrapper(weightInputFlow, 1), FlowWrapper(dimensionsFlow, 1)) { model, type ->
                if (type == ParcelClientType.SENDER) {
                    model.senderPudoFilter
                } else {
                    model.receiverPudoFilter
                }
            },
            1
        ).collectLatest { data ->
            if (data.isEmptyFilter) return@collectLatest

            // Reached only for a non-empty saved filter, so an empty one leaves these flows
            // unchanged.
            lengthFlow.emit(data.weightFilter)
            // A new mutable copy of the saved list is emitted, so later edits to it do not alter
            // the saved model's list.
            selectedWorkingHoursFlow.emit(data.workingHoursFilters.toMutableList())
            widthFlow.emit(data.maxDistance)
        }
    }
}
