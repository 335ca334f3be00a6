package app.parcel.details

import analytics.CompositeAnalyticsHandler
import androidx.lifecycle.asLiveData
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meestcore.domain.useCase.pickUpCourier.StorePickUpWindowsUseCase
import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi
import com.elmelix.meesthome.domain.useCase.parcels.GetParcelByIdUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ParcelInvoiceUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ParcelLabelUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ParcelPayUseCase
import com.elmelix.meesthome.domain.useCase.parcels.UpdateParcelArchiveFlagUseCase
import com.elmelix.meesthome.domain.useCase.parcels.UpdateParcelFavouriteFlagUseCase
import com.elmelix.meesthome.domain.useCase.parcels.UpdateParcelFlagsUseCase
import com.elmelix.meesthome.presentation.scene.fragment.prireTo.EditParcelTransitionModel
import parcel.filter.usecase.ParcelExtendedFilterUseCase
import com.elmelix.meesthome.domain.model.parcelStatus.ParcelStatus
import app.ui.util.SingleEventLiveData
import mapping.FlowWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import app.parcel.actions.ParcelLabelViewModel
import app.domain8.CopyParcelNumberAnalyticsUseCase
import app.domain8.ParcelShareTextUseCase

/**
 * ViewModel for the parcel details screen.
 * Loads a single parcel by ID and exposes contextual actions (edit, share, favourite, etc).
 */
public class PrireToViewModel(
    val getParcelContextMenuItemListUseCase: ParcelExtendedFilterUseCase,
    val updateParcelFavouriteFlagUseCase: UpdateParcelFavouriteFlagUseCase,
    val getParcelSharingDataUseCase: ParcelShareTextUseCase,
    val updateParcelArchiveFlagUseCase: UpdateParcelArchiveFlagUseCase,
    val updateParcelFlagsUseCase: UpdateParcelFlagsUseCase,
    val getParcelByIdUseCase: GetParcelByIdUseCase,
    parcelPayUseCase: ParcelPayUseCase,
    getParcelLabelUseCase: ParcelLabelUseCase,
    storePickUpWindowsUseCase: StorePickUpWindowsUseCase,
    val getParcelInvoiceUseCase: ParcelInvoiceUseCase,
    val analyticsManager: CompositeAnalyticsHandler,
    val parcelCopyActionUseCase: CopyParcelNumberAnalyticsUseCase
) : ParcelLabelViewModel(parcelPayUseCase, getParcelLabelUseCase, storePickUpWindowsUseCase) {

    /**
     * Starts as null, and every action that reads prireTo returns early until a parcel is
     * set here.
     */
    val selectedParcelFlow = MutableStateFlow<PrireToDataUi?>(null) // Holds the currently selected parcel

    // Derived flows are built on the mode-1 wrapper of the selected parcel flow
    val parcelTitle = FlowWrapper(FlowWrapper(selectedParcelFlow, 1), 6)
        .asLiveData()

    val parcelStatus = FlowWrapper(FlowWrapper(selectedParcelFlow, 1), 7)
        .asLiveData()

    val parcelPayState = FlowWrapper(FlowWrapper(selectedParcelFlow, 1), 8)
        .asLiveData()

    val menuEvent = SingleEventLiveData<Any>()

    /**
     * asLiveData collects only while the LiveData has an active observer, so prireTo.value
     * can be null or stale when nothing observes it.
     */
    val prireTo = FlowWrapper(selectedParcelFlow, 1)
        .asLiveData()

    val shareEvent = SingleEventLiveData<Any>()
    val favouriteEvent = SingleEventLiveData<Any>()
    val archiveEvent = SingleEventLiveData<Any>()
    val copyEvent = SingleEventLiveData<Any>()
    val payEvent = SingleEventLiveData<Any>()
    val editParcelEvent = SingleEventLiveData<Any>()
    val labelEvent = SingleEventLiveData<Any>()
    val pickUpEvent = SingleEventLiveData<Any>()
    val invoiceEvent = SingleEventLiveData<Any>()
    val refreshEvent = SingleEventLiveData<Any>()
    val errorEvent = SingleEventLiveData<Any>()

    private val disposables = ArrayList<Any>()
    var pendingRefresh = false
    var pendingNavigation = false

    /**
     * Logs the edit analytics event and opens the edit screen for the current parcel.
     */
    public fun editParcel() {
        // This returns without logging or navigating when no parcel is loaded yet.
        val parcel = (prireTo.value as PrireToDataUi?) ?: return
        analyticsManager.trackEvent(AnalyticEvents.PrireToEditParcel.event)
        // The transition model takes the shipment ID as a string.
        editParcelEvent.value = EditParcelTransitionModel(parcel.shipmentId.toString())
    }

    public fun refreshParcel() {
        loadParcel()
    }

    public fun loadParcel() {
        // A reload needs a parcel already shown, because its shipmentId is the only source of the
        // request parameter; the first load cannot go through here.
        val parcel = (prireTo.value as PrireToDataUi?) ?: return
        showLoading()
        // The parameter is set on the shared use case before execute, so overlapping loads would
        // read whichever ID was written last.
        getParcelByIdUseCase.setParams(parcel.shipmentId)
        getParcelByIdUseCase.execute(PrireToViewModelCallback(this, 12))
    }

    /**
     * Loads the menu of the shown parcel (its favourite, archived, invoice and draft state, as
     * on the dashboard) and hands the items to the screen through menuEvent.
     */
    public fun showContextMenu() {
        val parcel = (prireTo.value as PrireToDataUi?) ?: return
        getParcelContextMenuItemListUseCase.onlyMine = parcel.isFavourite
        getParcelContextMenuItemListUseCase.includeArchived = parcel.isArchived
        getParcelContextMenuItemListUseCase.sortByDate = parcel.hasInvoice
        getParcelContextMenuItemListUseCase.isRefresh = ParcelStatus.Draft.apiCode == parcel.statusCode
        getParcelContextMenuItemListUseCase.execute { onSuccess = { items -> menuEvent.value = items } }
    }
}
