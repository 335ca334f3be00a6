/*
 * Forwards each parcel from a given flow into the view model's parcelCreationFlow, replacing any
 * earlier collection, and marks filtering pending when a parcel asks to refresh delivery options.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep

import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.deliveryoptions.DeliveryOptionsViewModel

class ParcelFlowCollector(
    private val viewModel: DeliveryOptionsViewModel,
) : (Flow<ParcelCreationEntity>) -> Unit {
    override fun invoke(flow: Flow<ParcelCreationEntity>) {
        // Only one collection of parcel data runs at a time.
        viewModel.collectJob?.cancel()
        viewModel.collectJob = viewModel.createScope().launch {
            // collectLatest drops a parcel still suspended in emit once a newer one arrives.
            flow.cancellable().collectLatest { parcel ->
                viewModel.parcelCreationFlow.emit(parcel)
                if (parcel.shouldRefreshDeliveryOptions) {
                    viewModel.isFilterPending = true
                }
            }
        }
    }
}
