/*
 * Collects a flow of parcel flags in a coroutine started from viewModel.createScope() and keeps
 * its Job in viewModel.job. For each emission, a non-null isFavourite or isArchived is applied to
 * a copy of the parcel currently in loadingLiveData. The copy is then published to
 * favouriteLiveData or parcelUiLiveData. collectLatest drops work on an older emission when a
 * newer one arrives. A null flag, or an empty loadingLiveData, publishes nothing.
 */
package com.elmelix.meesthome.presentation.scene.activity.parcelArchive

import app.parcels.archive.ParcelsArchiveViewModel
import com.elmelix.meesthome.data.repository.model.ParcelFlagsModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class ParcelFlagsObserver(private val viewModel: ParcelsArchiveViewModel) :
    (Flow<ParcelFlagsModel>) -> Unit {

    override fun invoke(parcelFlagsFlow: Flow<ParcelFlagsModel>) {
        // The new Job replaces whatever viewModel.job held before.
        viewModel.job = viewModel.createScope().launch {
            parcelFlagsFlow.collectLatest { parcelFlagsModel ->
                parcelFlagsModel.isFavourite?.let { isFav ->
                    viewModel.loadingLiveData.value?.run {
                        // Both copies start from the parcel in loadingLiveData, not from each
                        // other. For flags isFavourite=true and isArchived=true, favouriteLiveData
                        // gets a copy with only isFavourite changed, and parcelUiLiveData gets a
                        // copy with only isArchived changed.
                        val isFavourite = copy(isFavourite = isFav)
                        viewModel.favouriteLiveData.value = isFavourite
                    }
                }
                parcelFlagsModel.isArchived?.let { isArchived ->
                    viewModel.loadingLiveData.value?.run {
                        val isArchive = copy(isArchived = isArchived)
                        viewModel.parcelUiLiveData.value = isArchive
                    }
                }
            }
        }
    }

}
