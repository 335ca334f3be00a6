package app.deliveryoptions

import app.presentation.base.BaseViewModel
import app.parcel.usecase.ObserveParcelCreationUseCase
import app.parcel.usecase.PriceModel
import app.ui.util.SingleEventLiveData
import androidx.lifecycle.asLiveData
import com.elmelix.meestcore.common.extensions.getValueBlockedOrNull
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meestcreateparcel.domain.usecase.GetPickUpWindowsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.deliveryOptions.GetDeliveryOptionUseCase
import com.elmelix.meestcreateparcel.domain.usecase.deliveryOptions.StoreDeliveryOptionsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.pudo.GetNearestAgentPudoUseCase
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsUiTransitionModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.dialog.SortType
import api.ParcelApi
import core.network.SelectDeliveryOptionUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.model.DeliveryServiceTransitionModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.model.StoreDeliveryOptionsTransitionModel
import kotlinx.coroutines.flow.merge

class DeliveryOptionsViewModel(
    val getDeliveryOptionUseCase: GetDeliveryOptionUseCase,
    val filterDeliveryOptionsUseCase: PriceModel,
    val resourceProvider: ResourceProvider,
    val prepareSelectedDeliveryOptionUseCase: ParcelApi,
    val getParcelCreationFlowUseCase: ObserveParcelCreationUseCase,
    val getNearestAgentPudoUseCase: GetNearestAgentPudoUseCase,
    val storeDeliveryOptionsUseCase: StoreDeliveryOptionsUseCase,
    val getPickUpWindowsUseCase: GetPickUpWindowsUseCase,
    val updateDeliveryCarUseCase: SelectDeliveryOptionUseCase
) : BaseViewModel() {
    var selectedDeliveryOptionCard: DeliveryMiles.DeliveryOptionCardUi? = null
    var selectedTab = 0

    var collectJob: Job? = null
    var isFilterPending: Boolean = false

    /**
     * Replay of 1 keeps the latest filter result for late collectors; with DROP_OLDEST a full
     * buffer drops the oldest value instead of blocking tryEmit, so the newest state is kept.
     */
    val filterRequestFlow = MutableSharedFlow<DeliveryOptionsUiTransitionModel>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Same replay and overflow rules as the filter flow; middleMileItems reads its current value
     * back into each filter request.
     */
    val sortRequestFlow = MutableSharedFlow<DeliveryOptionsUiTransitionModel>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Stays null until the options load in init; filtering before that passes null items to the
     * use case.
     */
    val milesItemsFlow = MutableStateFlow<List<DeliveryMiles>?>(null)
    val sortTypeFlow = MutableStateFlow(SortType.RECOMMENDED)

    val navigateToNextEvent = SingleEventLiveData<ParcelCreationStepArgs>()
    val showErrorEvent = SingleEventLiveData<Unit>()
    val showLoadingEvent = SingleEventLiveData<Long?>()
    val showFilterSheetEvent = SingleEventLiveData<List<DeliveryMiles>>()
    val showSortSheetEvent = SingleEventLiveData<NextNavigationUI>()
    val scrollToTopEvent = SingleEventLiveData<Unit>()
    val middleMileItems = sortRequestFlow.asLiveData()
    val showMessageEvent = SingleEventLiveData<Result<String>>()
    val closeScreenEvent = SingleEventLiveData<Unit>()
    val updateCardEvent = SingleEventLiveData<Int>()

    /**
     * Loading is shown before the request and hidden on both success and error, so the indicator
     * never stays up after a reply.
     */
    init {
        showLoading()

        getDeliveryOptionUseCase.execute {
            onSuccess {
                hideLoading()
                milesItemsFlow.value = it.deliveryMilesList
                sortRequestFlow.tryEmit(it)
                // Offers shown directly list the selected tab's cards, as after a tab tap.
                if (!it.showMiddleMiddleMileList) updateDeliveryOptionsBasedOnFilter()
            }
            onError {
                hideLoading()
                handleError(it)
            }
        }
        getParcelCreationFlowUseCase.execute(DeliveryOptionsViewModelAction(this, 9))
    }

    /**
     * isManualFilter only decides whether the list scrolls to top after a successful filter.
     */
    fun applyFilters(
        query: String,
        tabPosition: Int,
        isManualFilter: Boolean
    ) {
        // A new filter clears the card selection, since the selected card may not be in the new
        // result.
        selectedDeliveryOptionCard = null
        // The first item of the list is the header holding the selected tab
        (milesItemsFlow.getValueBlockedOrNull()?.get(0) as? DeliveryMiles.HeaderMileUi)?.selectedTabPosition =
            tabPosition
        filterDeliveryOptionsUseCase.apply {
            this.items = milesItemsFlow.value
            this.query = query
            this.isFilterPending = true
            sortType = sortTypeFlow.value
            middleMileItems = sortRequestFlow.getValueBlockedOrNull()?.middleMileItems
            // Inside apply, isFilterPending and middleMileItems resolve to the use case's members,
            // not this view model's.
            execute {
                onSuccess {
                    filterRequestFlow.tryEmit(it)
                    // The filtered list is the one shown: a card tapped or a sort chosen reads it from here.
                    sortRequestFlow.tryEmit(it)
                    if (isManualFilter) {
                        scrollToTopEvent.value = Unit
                    }
                }
                onError {
                    handleError(it)
                }
            }
        }
    }

    /** The parcel draft as the wizard keeps it; ParcelFlowCollector feeds it, the latest one is replayed. */
    val parcelCreationFlow = MutableSharedFlow<ParcelCreationEntity>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /** What the screen draws: the loaded (or re-sorted, re-selected) state and each filter result. */
    val middleMileItemsLiveData = merge(sortRequestFlow, filterRequestFlow).asLiveData()

    /** The list position of the selected card, -1 before one is picked. */
    var selectedIndex = -1
    var userChange = false
    val selectionHandler = CardSelectionUseCase()
    val noDeliveryOptionsEvent = SingleEventLiveData<Unit?>()
    val sortTypesEvent = SingleEventLiveData<List<SelectableDataUi>>()
    val agentPudoEvent = SingleEventLiveData<PudoUI>()

    /** The draft the header's info click reads the shipment id from (the same flow as parcelCreationFlow). */
    val latestFilterRequest get() = parcelCreationFlow

    /** The card the user picked last (the same as selectedDeliveryOptionCard). */
    var selectedCard: DeliveryMiles.DeliveryOptionCardUi?
        get() = selectedDeliveryOptionCard
        set(value) {
            selectedDeliveryOptionCard = value
        }

    /** A card's first- or last-mile list to choose from: the screen shows it in a sheet. */
    val openBottomSheetEvent = showFilterSheetEvent

    /** The wizard's sort request: offers the orders of the list. */
    fun onSortClicked() = showAvailableSortTypes()

    /** Offers the two orders of the list; the current one comes first. DeliveryOptionsLambda 1 applies the choice. */
    fun showAvailableSortTypes() {
        sortTypesEvent.value = listOf(SortType.RECOMMENDED, SortType.CHEAPEST)
            .sortedByDescending { it == sortTypeFlow.value }
            .map {
                SelectableDataUi(
                    resourceProvider.getString(
                        if (it == SortType.CHEAPEST) com.elmelix.meestcreateparcel.R.string.meest_create_parcel_delivery_options_cheapest
                        else com.elmelix.meestcreateparcel.R.string.meest_create_parcel_delivery_options_recommended
                    ),
                    contentExtra = it.name
                )
            }
    }

    /** Loads the options again when the draft changed since they were loaded (ParcelFlowCollector sets isFilterPending). */
    fun updateDeliveryOptionsOnStart() {
        if (isFilterPending) {
            isFilterPending = false
            applySettings()
        }
    }

    /** Applies the selected tab's filter again to the loaded options, e.g. when the screen comes back. */
    fun updateDeliveryOptionsBasedOnFilter() {
        val header = milesItemsFlow.value?.firstOrNull() as? DeliveryMiles.HeaderMileUi ?: return
        val tab = header.tabsList.getOrNull(header.selectedTabPosition) ?: return
        applyFilters(tab.mileType, header.selectedTabPosition, false)
    }

    /** Loads the options again for the stored draft (the result keeps its selected card, or shows the empty state). */
    fun applySettings() {
        showLoading()
        getDeliveryOptionUseCase.execute(DeliveryOptionsViewModelAction(this, 13))
    }

    /** A first or last mile picked in the sheet replaces that mile on the selected card (ViewModelAction 7). */
    fun onServicesSelected(miles: DeliveryMiles?) {
        val card = selectedDeliveryOptionCard ?: return
        // The shown list, header included: the tapped card's position refers to it, and ViewModelAction 7
        // replaces the card there.
        val shown = sortRequestFlow.replayCache.lastOrNull()?.deliveryMilesList ?: return
        selectedIndex = shown.indexOf(card)
        // The full list of every middle mile: the card is replaced in it, and ViewModelAction 7 keeps it
        // as milesItemsFlow, so the other tabs keep their offers.
        val all = milesItemsFlow.value ?: return
        updateDeliveryCarUseCase.apply {
            deliveryOptionCard = card
            deliveryMiles = miles
            @Suppress("UNCHECKED_CAST")
            cardList = all.toMutableList() as MutableList<DeliveryMiles.DeliveryOptionCardUi>
            // A card tapped on the shown list is marked selected there only.
            cardIndex = all.indexOfFirst { it is DeliveryMiles.DeliveryOptionCardUi && it.copy(isSelectedCard = card.isSelectedCard) == card }
        }.execute(DeliveryOptionsViewModelAction(this, 11))
    }

    /**
     * Stores the selected card's miles for the draft; on success DeliveryOptionsFirstMileAction hands
     * the backend's next step to the screen (showSortSheetEvent). Without a card or a draft nothing is
     * stored.
     */
    fun storeDeliveryOptions() {
        // The card the user picked, else the one that the shown tab draws selected.
        val card = selectedDeliveryOptionCard
            ?: sortRequestFlow.replayCache.lastOrNull()?.deliveryMilesList
                ?.filterIsInstance<DeliveryMiles.DeliveryOptionCardUi>()?.firstOrNull { it.isSelectedCard }
            ?: return
        val parcel = parcelCreationFlow.replayCache.lastOrNull() ?: return
        val first = card.preSelectedFirstMile
        val last = card.preSelectedLastMile
        val countries = parcel.selectedCountriesData
        storeDeliveryOptionsUseCase.transitionModel = StoreDeliveryOptionsTransitionModel(
            first, last, card.middleMile,
            first.slug, DeliveryServiceTransitionModel(first.serviceCode, first.deliveryServiceSlug),
            last.slug, DeliveryServiceTransitionModel(last.serviceCode, last.deliveryServiceSlug),
            first.middleMileId,
            countries.countryFromCode, "", "", countries.countryFromZip,
            countries.countryToCode, null, null, countries.countryToZip,
            first.rateSchemaId,
            parcel.dimens.totalWeight.toDoubleOrNull() ?: 0.0,
            parcel.dimens.length.toDoubleOrNull() ?: 0.0,
            parcel.dimens.width.toDoubleOrNull() ?: 0.0,
            parcel.dimens.height.toDoubleOrNull() ?: 0.0,
            parcel.insurance
        )
        showLoading()
        storeDeliveryOptionsUseCase.execute(DeliveryOptionsFirstMileAction(first, this, 0))
    }

    /**
     * Looks up the agent point nearest to the sender for the stored card's miles; ViewModelAction 14
     * posts it as agentPudoEvent (the wizard then shows its info).
     */
    fun getNearestAgentPudo() {
        val card = selectedDeliveryOptionCard
            ?: sortRequestFlow.replayCache.lastOrNull()?.deliveryMilesList
                ?.filterIsInstance<DeliveryMiles.DeliveryOptionCardUi>()?.firstOrNull { it.isSelectedCard }
            ?: return
        val parcel = parcelCreationFlow.replayCache.lastOrNull() ?: return
        getNearestAgentPudoUseCase.apply {
            clientId = parcel.selectedCountriesData.countryFromCode
            countryCode = parcel.selectedCountriesData.countryFromZip
            zipCode = parcel.shipmentId.toString()
            firstMile = card.preSelectedFirstMile
            lastMile = card.preSelectedLastMile
            middleMile = card.middleMile
        }.execute(DeliveryOptionsViewModelAction(this, 14))
    }

    /**
     * Cancelling collectJob stops any running collection when the view model is cleared.
     */
    public override fun onCleared() {
        collectJob?.cancel(null)
    }
}
