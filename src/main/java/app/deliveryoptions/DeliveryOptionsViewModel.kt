package app.deliveryoptions

import app.presentation.base.BaseViewModel
import app.parcel.usecase.ObserveParcelCreationUseCase
import app.parcel.usecase.PriceModel
import app.ui.util.SingleEventLiveData
import androidx.lifecycle.asLiveData
import com.elmelix.meestcore.common.extensions.getValueBlockedOrNull
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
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
     * Replay of 1 keeps the latest filter result for late collectors; with DROP_LATEST a full
     * buffer drops the new value instead of blocking tryEmit.
     */
    val filterRequestFlow = MutableSharedFlow<DeliveryOptionsUiTransitionModel>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    /**
     * Same replay and overflow rules as the filter flow; middleMileItems reads its current value
     * back into each filter request.
     */
    val sortRequestFlow = MutableSharedFlow<DeliveryOptionsUiTransitionModel>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    /**
     * Stays null until the options load in init; filtering before that passes null items to the
     * use case.
     */
    val milesItemsFlow = MutableStateFlow<List<DeliveryMiles>?>(null)
    val sortTypeFlow = MutableStateFlow(SortType.RECOMMENDED)

    val navigateToNextEvent = SingleEventLiveData<ParcelCreationStepArgs>()
    val showErrorEvent = SingleEventLiveData<Unit>()
    val showLoadingEvent = SingleEventLiveData<Unit>()
    val showFilterSheetEvent = SingleEventLiveData<Unit>()
    val showSortSheetEvent = SingleEventLiveData<Unit>()
    val scrollToTopEvent = SingleEventLiveData<Unit>()
    val middleMileItems = sortRequestFlow.asLiveData()
    val showMessageEvent = SingleEventLiveData<Result<String>>()
    val closeScreenEvent = SingleEventLiveData<Unit>()
    val updateCardEvent = SingleEventLiveData<Unit>()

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
            }
            onError {
                hideLoading()
                handleError(it)
            }
        }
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

    /**
     * Cancelling collectJob stops any running collection when the view model is cleared.
     */
    public override fun onCleared() {
        collectJob?.cancel(null)
    }
}
