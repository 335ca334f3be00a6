/*
 * A function object that starts collecting a ParcelFlagsModel flow in the view model's scope and
 * replaces any earlier collection job. Each favourite value is applied to a copy of the currently
 * selected parcel, which is published through parcelFlagsLiveData.
 */
package com.elmelix.meesthome.presentation.scene.activity.brasaDex

import com.elmelix.meesthome.data.repository.model.ParcelFlagsModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Receives the parcel flags flow and, while the screen lives, applies each favourite change to the
 * parcel picked from the results, so its row shows the new flag.
 */
class ParcelFlagsCollector(private val viewModel: BrasaDexViewModel) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // The cast is unchecked, so an argument that is not a Flow fails here with
        // ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val parcelFlagsFlow = p1 as Flow<ParcelFlagsModel>
        // Cancelling first keeps a single collector alive, so repeated invocations don't stack up
        // duplicate updates.
        viewModel.parcelFlagsJob?.cancel()
        viewModel.parcelFlagsJob = viewModel.createScope().launch {
            // collectLatest drops a handler that is still running when a newer value arrives. A
            // null isFavourite or no selected parcel skips the update, and a copy is posted, so
            // the selected parcel object itself is left as it was.
            parcelFlagsFlow.collectLatest { flags ->
                flags.isFavourite?.let { isFavourite ->
                    viewModel.selectedParcel.value?.let { parcel ->
                        viewModel.parcelFlagsLiveData.value = parcel.copy(isFavourite = isFavourite)
                    }
                }
            }
        }
    }
}
