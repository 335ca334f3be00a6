/*
 * Collects a Unit flow and, for each emission, sets the view model's draftDeleted value to Unit.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.createParcel

import createparcel.callbacks.ParcelCreateViewModel
import kotlinx.coroutines.flow.Flow

suspend fun collectDraftCreated(
    flow: Flow<Unit>,
    viewModel: ParcelCreateViewModel
) {
    flow.collect() { _ ->
        viewModel.draftDeleted.value = Unit
    }
}
