/*
 * Backs a goods and declared-value screen for parcel creation. The current parcel entity sits in
 * _parcelCreationState, and the tax, price, content-type and declared-value LiveData are all
 * derived from it. The init block hands this view model to the parcel-creation observer and the
 * insurance-limits use case. The goods and insurance handlers below then turn goods list changes,
 * add-goods failures and insurance type switches into flow emissions, posted insurance modes and
 * one-shot SingleEventLiveData events. The getters further down only re-expose those same objects
 * under a second name.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.presentation.base.BaseViewModel
import com.bumptech.glide.formatPrice
import com.elmelix.meestcore.common.exceptions.AddGoodsException
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.currency.CurrencyTypes
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.InsuranceLimitsUI
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.domain.model.goods.ItemType
import com.elmelix.meestcreateparcel.domain.usecase.GetInsuranceLimitsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.goods.AddGoodsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.goods.RemoveGoodsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.goods.UpdateGoodsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.goods.ValidateMisaNorUseCase
import com.elmelix.meestcreateparcel.domain.usecase.insurance.PostInsuranceModeUseCase
import com.elmelix.meestcreateparcel.domain.usecase.serverDriven.SaveParcelCreationStepDataUseCase
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model.InsuranceType
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model.NavigateToTaxesArgs
import app.ui.util.SingleEventLiveData
import app.usecase.goods.RemoveNewGoodsUseCase
import app.usecase.goods.UpdateGoodsListUseCase
import app.insurance2.SessionCache as GetInsuranceFeeRadioGroupUseCase
import app.insurance2.ParcelCache as PrepareInsuranceFullDataUseCase
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meestcreateparcel.presentation.customView.goodsItemView.model.GoodsParams
import com.elmelix.meestcreateparcel.presentation.customView.insurance.model.InsuranceRadioGroupModel
import misanor.callbacks.MisaNorCallback2
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import app.parcel.usecase.CountryModel as CurrencyRepository
import app.parcel.usecase.ObserveParcelCreationUseCase
import app.currency.CurrencyLookup

class MisaNorViewModel internal constructor(
    val resourceProvider: ResourceProvider,
    val getCurrencyTypeUseCase: CurrencyRepository,
    getParcelCreationFlowUseCase: ObserveParcelCreationUseCase,
    internal val addGoodsUseCase: AddGoodsUseCase,
    internal val removeGoodsUseCase: RemoveGoodsUseCase,
    val updateGoodsUseCase: UpdateGoodsUseCase,
    val updateGoodsListUseCase: UpdateGoodsListUseCase,
    val removeNewGoodsUseCase: RemoveNewGoodsUseCase,
    getInsuranceLimitsUseCase: GetInsuranceLimitsUseCase,
    val saveParcelCreationStepDataUseCase: SaveParcelCreationStepDataUseCase,
    val validateMisaNorUseCase: ValidateMisaNorUseCase,
    val prepareInsuranceFullDataUseCase: PrepareInsuranceFullDataUseCase,
    val insuranceFeeRadioGroupUseCase: GetInsuranceFeeRadioGroupUseCase,
    private val postInsuranceModeUseCase: PostInsuranceModeUseCase,
) : BaseViewModel() {

    /**
     * Starts as null; every stream derived from it filters nulls, so nothing reaches the UI before
     * the first entity arrives.
     */
    val _parcelCreationState = MutableStateFlow<ParcelCreationEntity?>(null)

    val _declaredValueInputEvent = MutableStateFlow<CurrencyTypes?>(null)

    /**
     * With replay = 1, a collector that starts late still gets the last list. tryEmit never
     * suspends: if a slow collector keeps the buffer full, the newest list is dropped instead.
     */
    val _goodsListEvent = MutableSharedFlow<List<GoodsDataUI>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    val _goodsErrorEvent = MutableStateFlow<String?>(null)

    private val _insuranceErrorEvent = MutableStateFlow<String?>(null)

    /**
     * Emits null as a bare signal; replay keeps the last signal for an observer that starts later.
     */
    val _clearGoodsNameEvent = MutableSharedFlow<Unit?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    val _insuranceLimits = MutableStateFlow<InsuranceLimitsUI?>(null)

    /**
     * handleAddGoodsError reads its value as the current list. asLiveData collects only while the
     * LiveData has an active observer, so the value can lag behind _goodsListEvent or still be
     * null.
     */
    val goodsList: LiveData<List<GoodsDataUI>> = _goodsListEvent.filterNotNull().asLiveData()

    val goodsItemAdded = SingleEventLiveData<Int>()

    val goodsItemUpdated = SingleEventLiveData<Unit?>()

    val goodsItemRemoved = SingleEventLiveData<Long>()

    val navigateToTaxes = SingleEventLiveData<NavigateToTaxesArgs>()

    val navigateToShipment = SingleEventLiveData<NextNavigationUI>()

    val navigateToInsuranceTypeScreen = SingleEventLiveData<Unit?>()

    val navigateToSelectedInsuranceExplanationDialog = SingleEventLiveData<Unit?>()

    val misaNor = _parcelCreationState.filterNotNull()
        .map { it.taxInfo }
        .filterNotNull()
        .asLiveData()

    val shipment = _parcelCreationState.filterNotNull()
        .map { it.priceEntity }
        .filterNotNull()
        .asLiveData()

    val insuranceFeeRadioGroup = SingleEventLiveData<InsuranceRadioGroupModel>()

    val insuranceLimits = SingleEventLiveData<String>()

    val declaredValueInputEvent = SingleEventLiveData<String>()

    val goodsCountEvent = SingleEventLiveData<InsuranceType>()

    val goodsTypeEvent = MutableStateFlow<Long?>(null)

    /**
     * Emits only once both a parcel entity and a currency are present, then recomputes whenever
     * either one changes.
     */
    val declaredValueLD = combine(
        _parcelCreationState.filterNotNull(),
        _declaredValueInputEvent.filterNotNull()
    ) { parcelCreation, currency ->
        buildDeclaredValueModel(parcelCreation, currency)
    }.asLiveData()

    /**
     * A null misaNorTypeModel yields (false, null), so the selector stays hidden and no warning is
     * shown.
     */
    val contentType = _parcelCreationState.filterNotNull()
        .map { it.misaNorTypeModel }
        .map { Pair(it?.shouldShowTypeSelector == true, it?.documentWarningText) }
        .asLiveData()

    val navigateToTypeSelector = SingleEventLiveData<Unit?>()

    /** Opens the non-compensated items screen for the parcel's destination and shipment. */
    val insuranceLiveData = SingleEventLiveData<NavigateToTaxesArgs>()

    /** A tap on the prohibited items link: opens the prohibited items screen. */
    val insuranceFeeEvent = SingleEventLiveData<Unit?>()

    /** The destination's taxes page, opened as a link instead of the in-app taxes screen. */
    val insuranceFeeChangedEvent = SingleEventLiveData<String>()

    /** Id of the goods item last put into edit. */
    val editingGoodsId = MutableStateFlow<Long?>(null)

    // The names MisaNorFragment observes the events above by.
    val goodsListLiveData get() = goodsList
    val goodsAddedEvent get() = goodsItemAdded
    val goodsUpdatedEvent get() = goodsItemUpdated
    val goodsRemovedEvent get() = goodsItemRemoved
    val insuranceModeEvent get() = navigateToShipment
    val shipmentLiveData get() = shipment
    val misaNorLiveData get() = misaNor
    val navigateToTaxesEvent get() = navigateToTaxes
    val insuranceLimitEvent get() = insuranceFeeRadioGroup
    val declaredValueEvent get() = declaredValueInputEvent
    val declaredValueLiveData get() = declaredValueLD
    val contentTypeLiveData get() = contentType
    val typeSelectorEvent get() = navigateToTypeSelector

    // The names the screen's callbacks use.
    val goodsFlow get() = _goodsListEvent
    val parcelCreationState get() = _parcelCreationState
    val goodsErrorState get() = goodsParams
    val goodsListEvents get() = _goodsListEvent
    val declaredValueInput get() = _declaredValueInputEvent
    val validateGoodsUseCase get() = validateMisaNorUseCase
    /**
     * Reads and writes go straight through to selectedItemType, so both names always hold the same
     * value.
     */
    var itemType: ItemType by this::selectedItemType

    fun setInsuranceMode(type: InsuranceType) = onInsuranceTypeChanged(type)

    fun loadInsuranceFee(insuranceMode: String) = updateInsuranceMode(insuranceMode)

    fun navigateToTaxes() = launchNavigationTaxes()

    var selectedItemType: ItemType = ItemType.ITEM

    var hasNoGoods = false

    val goodsParams = MutableStateFlow<GoodsParams?>(null)

    private var shipmentJob: Job? = null

    var categoryJob: Job? = null

    var selectedInsuranceType: InsuranceType? = null

    var lastShipmentId: Long? = null

    init {
        // Both calls pass this view model, with different integer arguments, to MisaNorCallback2.
        getParcelCreationFlowUseCase.execute(MisaNorCallback2(this, 1))
        getInsuranceLimitsUseCase.execute(MisaNorCallback2(this, 0))
    }

    fun handleAddGoodsError(
        error: Exception,
        goods: GoodsDataUI?,
        itemName: String?
    ) {
        // The loading indicator is hidden before branching, so it clears for both kinds of error.
        hideLoading()
        // Only an AddGoodsException marks the item inline: it keeps the price the caller hands in
        // (itemName) and gets the declared-value error; any other error goes to the generic handler.
        if (error is AddGoodsException) {
            // When goods is null, newGoods stays null and is still handed to the use case together
            // with the list.
            var newGoods = goods?.copy(goodsPrice = itemName ?: "")
            newGoods = newGoods?.copy(declaredValueError = error.message)

            // Both fields are set before execute, because the use case takes its input from them
            // rather than from arguments.
            updateGoodsListUseCase.goods = newGoods
            updateGoodsListUseCase.goodsList = goodsList.value
            updateGoodsListUseCase.execute { onSuccess { updatedList -> _goodsListEvent.tryEmit(updatedList as List<GoodsDataUI>) } }
        } else {
            handleError(error)
        }
    }

    fun launchNavigationTaxes() {
        // Both arguments are null if no parcel entity has arrived yet.
        navigateToTaxes.setValue(NavigateToTaxesArgs(
            _parcelCreationState.value?.selectedCountriesData?.countryToCode,
            _parcelCreationState.value?.shipmentId
        ))
    }

    private fun updateInsuranceMode(insuranceMode: String) {
        // Without a shipment id the method returns before showLoading, so no request is made and
        // no loading state appears.
        val shipmentId = _parcelCreationState.value?.shipmentId?.toLong() ?: return
        showLoading()
        postInsuranceModeUseCase.insuranceMode = insuranceMode
        postInsuranceModeUseCase.shipmentId = shipmentId
        postInsuranceModeUseCase.execute {
            // hideLoading is called only inside onSuccess; no other outcome is handled here.
            onSuccess { hideLoading() }
        }
    }

    fun onInsuranceTypeChanged(type: InsuranceType) {
        // Selecting the same type again is a no-op. The first selection is only recorded, so
        // setting the initial state triggers no price update or request.
        if (selectedInsuranceType == type) return
        if (selectedInsuranceType == null) {
            selectedInsuranceType = type
            return
        }

        when (type) {
            InsuranceType.BASE_INSURANCE -> {
                val limits = _insuranceLimits.value
                val maxFreeInsurance = limits?.maxFreeInsurance
                if (maxFreeInsurance != null) {
                    // The limits' currency code is used when present. For example, a null currency
                    // falls back to the USD code, so maxFreeInsurance is formatted as a USD price.
                    val codeCurrency = limits.currency ?: CurrencyTypes.USD.code
                    maxFreeInsurance.formatPrice(CurrencyLookup.fromCode(codeCurrency))?.let { maxFreeAmount ->
                        declaredValueInputEvent.setValue(maxFreeAmount)
                    }
                }
            }

            // Posts the full-insurance API key through updateInsuranceMode, which does nothing
            // without a shipment id.
            InsuranceType.FULL_INSURANCE -> { updateInsuranceMode(InsuranceType.FULL_INSURANCE.apiKey) }

            else -> {}
        }

        // The type is recorded only after the side effects, so the checks at the top compare
        // against the previous selection.
        selectedInsuranceType = type
    }

    fun handleGoodsListChange(
        goodsList: List<GoodsDataUI>,
        entity: ParcelCreationEntity
    ) {
        // An empty list does not emit to _goodsListEvent, so goodsList keeps showing the last
        // non-empty list.
        if (goodsList.isEmpty()) {
            if (entity.misaNorTypeModel?.shouldShowTypeSelector == true) {
                // postValue delivers on the main thread later, unlike the setValue calls
                // elsewhere.
                navigateToTypeSelector.postValue(null)
            }
            // hasNoGoods is only ever set to true here; this method never clears it.
            hasNoGoods = true
            // The fetched currency feeds _declaredValueInputEvent, which, once an entity is
            // present, makes declaredValueLD recompute.
            getCurrencyTypeUseCase.execute { onSuccess { currency -> _declaredValueInputEvent.value = currency } }
        }
        else {
            _goodsListEvent.tryEmit(goodsList)
            goodsItemUpdated.setValue(null)
        }
        // Both branches clear the goods and insurance errors and signal the goods name field to
        // clear.
        _goodsErrorEvent.value = null
        _insuranceErrorEvent.value = null
        _clearGoodsNameEvent.tryEmit(null)
    }

    override fun onCleared() {
        // Either job is null if never assigned; cancel is called only on non-null jobs.
        shipmentJob?.cancel()
        categoryJob?.cancel()
    }
}
