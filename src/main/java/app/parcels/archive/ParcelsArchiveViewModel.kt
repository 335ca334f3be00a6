/*
 * Holds the state of the archived parcels screen. Each action configures a use case and runs it
 * with an ArchiveResultHandler index, and that handler later writes the outcome into one of the
 * live data fields or passes it to handleError. The flags subscription starts once, in init.
 * shouldRefresh, which a successful flags-changing result sets, decides whether refresh() updates
 * flags before it signals completion.
 */
package app.parcels.archive

import analytics.CompositeAnalyticsHandler
import app.domain8.CopyParcelNumberAnalyticsUseCase
import app.domain8.ObserveFlowUseCase
import app.domain8.ParcelShareTextUseCase
import app.ui.util.SingleEventLiveData
import androidx.lifecycle.MutableLiveData
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meesthome.data.repository.model.ParcelFlagsModel
import com.elmelix.meesthome.domain.model.parcelStatus.ParcelStatus
import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import com.elmelix.meesthome.domain.model.parcels.ParcelsHomeDataModel
import com.elmelix.meesthome.domain.useCase.parcels.ArchivedParcelsUseCase
import com.elmelix.meesthome.domain.useCase.parcels.GetParcelByIdUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ParcelInvoiceUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ParcelPayUseCase
import com.elmelix.meesthome.domain.useCase.parcels.UpdateParcelArchiveFlagUseCase
import com.elmelix.meesthome.domain.useCase.parcels.UpdateParcelFavouriteFlagUseCase
import com.elmelix.meesthome.domain.useCase.parcels.UpdateParcelFlagsUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ParcelLabelUseCase
import com.elmelix.meestcore.domain.useCase.pickUpCourier.StorePickUpWindowsUseCase
import parcel.filter.usecase.ParcelStatusFilterUseCase
import app.parcel.actions.ParcelLabelViewModel
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

class ParcelsArchiveViewModel(
    val getParcelsArchiveUseCase: ArchivedParcelsUseCase,
    val getParcelByIdUseCase: GetParcelByIdUseCase,
    getParcelFlagsUseCase: ObserveFlowUseCase,
    val updateParcelFavouriteFlagUseCase: UpdateParcelFavouriteFlagUseCase,
    val getParcelSharingDataUseCase: ParcelShareTextUseCase,
    val updateParcelArchiveFlagUseCase: UpdateParcelArchiveFlagUseCase,
    val getArchivedParcelContextMenuItemsUseCase: ParcelStatusFilterUseCase,
    val updateParcelFlagsUseCase: UpdateParcelFlagsUseCase,
    val analyticsManager: CompositeAnalyticsHandler,
    parcelPayUseCase: ParcelPayUseCase,
    getParcelLabelUseCase: ParcelLabelUseCase,
    storePickUpWindowsUseCase: StorePickUpWindowsUseCase,
    val getParcelInvoiceUseCase: ParcelInvoiceUseCase,
    val parcelCopyActionUseCase: CopyParcelNumberAnalyticsUseCase
): ParcelLabelViewModel(parcelPayUseCase, getParcelLabelUseCase,storePickUpWindowsUseCase) {
    /**
     * Copied into the ParcelFlagsModel by refresh(), and handler 13 sets it to true.
     */
    var shouldRefresh = false
    var job: Job? = null
    // Set from outside to have the next resume reload the list.
    var shouldReload = false

    /**
     * Stays null until the first successful load through handler 1 stores the full model here.
     */
    val parcelsHomeState = MutableStateFlow<ParcelsHomeDataModel?>(null)
    val parcelsHomeLiveData = SingleEventLiveData<List<ParcelUIModel>?>()
    /**
     * Holds the parcel most recently clicked, or the one whose context menu was opened.
     */
    val loadingLiveData = MutableLiveData<ParcelUIModel?>()

    val prireToLiveData = SingleEventLiveData<PrireToDataUi?>()
    val parcelUiLiveData = SingleEventLiveData<ParcelUIModel?>()
    val favouriteLiveData = SingleEventLiveData<ParcelUIModel?>()
    val actionsLiveData = SingleEventLiveData<List<*>>()
    val sharingDataLiveData = SingleEventLiveData<String?>()
    val archiveStatusLiveData = SingleEventLiveData<ParcelFlagsModel?>()
    val archiveCompleteLiveData = SingleEventLiveData<Any?>()
    val invoiceLiveData = SingleEventLiveData<Any?>()
    val fileLiveData = SingleEventLiveData<File?>()
    val errorLiveData = SingleEventLiveData<Any?>()
    val shipmentIdLiveData = SingleEventLiveData<Long>()
    val shareParcelCopyLiveData = SingleEventLiveData<String>()

    init {
        analyticsManager.trackEvent(AnalyticEvents.ArchiveListOpen.event)
        // Handler 21 attaches ParcelFlagsObserver to the flags builder, so flag emissions reach
        // that observer.
        getParcelFlagsUseCase.execute(ArchiveResultHandler(this, 21))
    }

    fun refresh() {
        ParcelFlagsModel().apply {
            // Inside apply, the bare name refers to the model's own property, so the view model's
            // flag is copied across and then tested on the model.
            shouldRefresh = this@ParcelsArchiveViewModel.shouldRefresh
            if (shouldRefresh) {
                updateParcelFlagsUseCase.flags = this
                // Handler 0 assigns only onSuccess, which posts completion through 22, while a
                // false flag posts completion at once.
                updateParcelFlagsUseCase.execute(ArchiveResultHandler(this@ParcelsArchiveViewModel, 0))
            } else archiveCompleteLiveData.setValue(null)
        }
    }

    fun loadArchivedParcels() {
        showLoading()
        // The page is reset to 1 so each reload starts from the first page; results arrive through
        // handler 1 and errors through 2.
        getParcelsArchiveUseCase.page = 1
        getParcelsArchiveUseCase.execute(ArchiveResultHandler(this, 10))
    }

    // The tapped parcel becomes the one the menu acts on; its details are loaded to be opened.
    fun onParcelClicked(parcel: ParcelUIModel) {
        loadingLiveData.value = parcel
        showLoading()
        // The detail result goes through handler 8 to prireToLiveData and hides loading, and
        // failures go through 9 to handleError.
        getParcelByIdUseCase.setParams(parcel.shipmentId)
        getParcelByIdUseCase.execute(ArchiveResultHandler(this, 18))
    }

    // The menu items depend on the parcel's favourite, invoice and draft state.
    fun onContextMenuClicked(parcel: ParcelUIModel) {
        loadingLiveData.value = parcel
        // Filters map from the parcel: favourite to onlyMine, invoice to includeArchived, and a
        // status code equal to the draft code to isRefresh. For example, a non-favourite draft
        // with an invoice gives false, true, true.
        getArchivedParcelContextMenuItemsUseCase.onlyMine = parcel.isFavourite
        getArchivedParcelContextMenuItemsUseCase.includeArchived = parcel.hasInvoice
        getArchivedParcelContextMenuItemsUseCase.isRefresh = ParcelStatus.Draft.apiCode == parcel.statusCode
        // Unlike a click, this shows no loading, and the items arrive through handler 6 into
        // actionsLiveData.
        getArchivedParcelContextMenuItemsUseCase.execute(ArchiveResultHandler(this, 17))
    }

    public override fun onCleared() {
        // A null job makes this a no-op.
        job?.cancel(null)
    }
}
