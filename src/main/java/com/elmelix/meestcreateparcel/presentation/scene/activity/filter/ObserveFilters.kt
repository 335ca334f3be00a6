/*
 * Mirrors the saved PUDO filter of the side being edited onto the screen's event values. It
 * re-runs whenever the entity in weightInputFlow or the type from dimensionsFlow changes. The
 * weight filter goes to closeEvent and the maximum distance to clearEvent. Each selected working
 * hours type resets one matching event.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.filter

import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.filter.WorkingHoursType
import mapping.FlowWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

fun ParcelFilterViewModel.observeFilters(scope: CoroutineScope) {
    scope.launch {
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

            closeEvent.value = data.weightFilter

            if (data.workingHoursFilters.isNotEmpty()) {
                for (day in data.workingHoursFilters) {
                    // Each listed type sets its own event to null, and repeated entries just null
                    // it again. Events for types absent from the list keep their earlier value.
                    when (day) {
                        WorkingHoursType.FULL_WEEK -> distanceEvent.value = null
                        WorkingHoursType.OPEN_NOW -> weightEvent.value = null
                        WorkingHoursType.WEEKENDS -> nameEvent.value = null
                    }
                }
            }

            // Set after the loop, so it is written on every emission, including those with no
            // working hours.
            clearEvent.value = data.maxDistance
        }
    }
}
