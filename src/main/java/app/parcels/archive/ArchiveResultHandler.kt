/*
 * Routes the results of the archive view model's use case calls by an integer index. Some indices
 * receive a ResultBuilder and attach new handlers with other indices as its onSuccess and onError
 * callbacks. The rest receive the delivered payload and push it into the view model's live data or
 * into handleError. Each payload is cast with `as`, so an index must be paired with the value type
 * its use case delivers, or a ClassCastException is thrown.
 */
package app.parcels.archive

import usecase.ResultBuilder
import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import com.elmelix.meesthome.domain.model.parcels.ParcelsHomeDataModel
import com.elmelix.meesthome.presentation.scene.activity.parcelArchive.ParcelFlagsObserver
import java.io.File
import com.elmelix.meesthome.data.repository.model.ParcelFlagsModel
import kotlinx.coroutines.flow.Flow

// The index selects which callback this instance acts as for the view model's use case calls.
 class ArchiveResultHandler(val viewModel: ParcelsArchiveViewModel, val index: Int): (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (index) {
            22 -> viewModel.archiveCompleteLiveData.setValue(null)
            // Index 21 comes from the view model's init, and it hands the flags flow to
            // ParcelFlagsObserver rather than to another indexed handler.
            21 -> (p1 as ResultBuilder<Flow<ParcelFlagsModel>>).onSuccess = ParcelFlagsObserver(viewModel)
            // Setup indices pair with result indices: 20 wires 4 (file) and 5 (error), 18 wires 8
            // and 9, 10 wires 1 and 2, 23 wires 11 and 12, and 3 wires 13 and 14.
            20 -> (p1 as ResultBuilder<*>).apply {
                onSuccess = ArchiveResultHandler(viewModel, 4)
                onError = ArchiveResultHandler(viewModel, 5)
            }
            // Only onError is assigned here, so the builder keeps whatever onSuccess it already
            // holds.
            19 -> (p1 as ResultBuilder<*>).apply{
                onError = ArchiveResultHandler(viewModel, 7)
            }
            18 -> (p1 as ResultBuilder<*>).apply {
                onSuccess = ArchiveResultHandler(viewModel, 8)
                onError = ArchiveResultHandler(viewModel, 9)
            }
            // Context menu items arrive through index 6, and no onError is assigned for this call.
            17 -> (p1 as ResultBuilder<*>).apply {
                onSuccess = ArchiveResultHandler(viewModel, 6)
            }
            16 -> viewModel.handleError(p1 as Exception)
            15 -> (p1 as ParcelUIModel).apply {
                viewModel.hideLoading()
                viewModel.favouriteLiveData.setValue(this)

                // The first argument of postResult follows the new favourite flag, so adding and
                // removing a favourite post different results with different messages.
                if (isFavourite) {
                    viewModel.postResult(true, 2131886129)
                } else {
                    viewModel.postResult(false, dialogMessage = 2131886131)
                }
            }
            14 -> viewModel.handleError(p1 as Exception)
            13 -> (p1 as ParcelUIModel).let { model ->
                viewModel.apply {
                    // Records that flags changed, so the next refresh() runs the flags update
                    // instead of posting completion directly.
                    shouldRefresh = true
                    hideLoading()
                    viewModel.parcelUiLiveData.setValue(model)
                    postResult(false, dialogMessage = 2131886130)
                }
            }
            12 -> viewModel.handleError(p1 as Exception)
            11 -> (p1 as String).apply {
                viewModel.hideLoading()
                viewModel.sharingDataLiveData.setValue(this)
            }
            10 -> (p1 as ResultBuilder<*>).apply {
                onSuccess = ArchiveResultHandler(viewModel, 1)
                onError =  ArchiveResultHandler(viewModel, 2)
            }
            9 -> viewModel.handleError(p1 as Exception)
            8 -> (p1 as PrireToDataUi).let { details ->
                viewModel.apply {
                    hideLoading()
                   prireToLiveData.setValue(details)
                }
            }
            7 -> viewModel.handleError(p1 as Exception)
            6 -> (p1 as List<*>).apply {
                viewModel.actionsLiveData.setValue(this)
            }
            5 -> viewModel.handleError(p1 as Exception)
            4 -> (p1 as File).let { file ->
                viewModel.apply {
                    hideLoading()
                    viewModel.fileLiveData.setValue(file)
                }
            }
            23 -> (p1 as ResultBuilder<*>).apply {
                onSuccess = ArchiveResultHandler(viewModel, 11)
                onError = ArchiveResultHandler(viewModel, 12)
            }
            3 -> (p1 as ResultBuilder<*>).apply {
                onSuccess = ArchiveResultHandler(viewModel, 13)
                onError = ArchiveResultHandler(viewModel, 14)
            }
            2 -> viewModel.handleError(p1 as Exception)
            1 -> (p1 as ParcelsHomeDataModel).let { model ->
                viewModel.apply {
                    // The whole model is kept in the state flow before only its parcels list is
                    // emitted to observers.
                    parcelsHomeState.value = model
                    hideLoading()
                    parcelsHomeLiveData.setValue(model.parcels)
                }
            }
            // Index 0 comes from refresh(), and on success index 22 posts null to
            // archiveCompleteLiveData.
            0 -> (p1 as ResultBuilder<*>).apply{
                onSuccess = ArchiveResultHandler(viewModel, 22)
            }
            else -> (p1 as ResultBuilder<*>).apply {
                onSuccess = ArchiveResultHandler(viewModel, 15)
                onError = ArchiveResultHandler(viewModel, 16)
            }
        }
    }
}
