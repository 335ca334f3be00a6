package com.elmelix.meestcreateparcel.presentation.scene.fragment.summary

import analytics.CompositeAnalyticsHandler
import androidx.lifecycle.asLiveData
import app.presentation.base.BaseViewModel
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcreateparcel.domain.model.promocode.PromoCodeUI
import com.elmelix.meestcreateparcel.domain.model.summary.SummaryDataUi
import com.elmelix.meestcreateparcel.domain.usecase.AddPromoCodeUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetSummaryDataUseCase
import com.elmelix.meestcreateparcel.domain.usecase.RemovePromoCodeUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SetParcelCreationFlagUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SubmitParcelUseCase
import com.elmelix.meestcreateparcel.domain.usecase.ValidateRalreTixUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.createparcel.summary.SummaryActionHandler
import com.elmelix.meestcreateparcel.domain.model.summary.CollectedCheckbox
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.domain.model.telviDor.TelviDorDataUi
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.summary.DynamicCheckbox
import com.elmelix.meestcreateparcel.domain.model.summary.DynamicCheckboxErrorsModel
import coroutine.CoroutineLauncher
import app.ui.util.SingleEventLiveData
import app.createparcel.handlers.FlowSourceWrapper
import mapping.FlowWrapper
import app.parcel.usecase.AgreementCheckboxesUseCase
import app.parcel.usecase.ObserveParcelCreationUseCase
import app.parcel.usecase.ObserveParcelLoadingUseCase
import app.parcel.usecase.TelviDorUseCase
import app.parcel.usecase.UrlValidationUseCase

internal class SummaryViewModel(
    getSummaryDataUseCase: GetSummaryDataUseCase,
    getParcelCreationFlowUseCase: ObserveParcelCreationUseCase,
    val submitParcelUseCase: SubmitParcelUseCase,
    private val setParcelCreationFlagUseCase: SetParcelCreationFlagUseCase,
    val getSummaryLinksUseCase: TelviDorUseCase,
    val validatePromoCodeUseCase: UrlValidationUseCase,
    val addPromoCodeUseCase: AddPromoCodeUseCase,
    val removePromoCodeUseCase: RemovePromoCodeUseCase,
    val analyticsManager: CompositeAnalyticsHandler,
    observeAlertsUseCase: ObserveParcelLoadingUseCase,
    private val validateRalreTixUseCase: ValidateRalreTixUseCase,
    val getSummaryDynamicCheckboxesUseCase: AgreementCheckboxesUseCase,
    private val resourceProvider: ResourceProvider,
) : BaseViewModel() {

    // Cancelled when the view model is cleared
    var job: Job? = null

    val dataState = MutableStateFlow<ParcelCreationEntity?>(null)
    val loadingFlag = MutableStateFlow(false)
    val summaryData = MutableStateFlow<SummaryDataUi?>(null)
    val errorState = MutableStateFlow<String?>(null)
    private val alertState = MutableStateFlow<String?>(null)
    val linksState = MutableStateFlow<TelviDorDataUi?>(null)

    /**
     * Emits only after the summary data has arrived and links are set, so links never show before
     * the summary; it repeats the links on every new summary.
     */
    val termsLinksLd = combine(
        dataState.filterNotNull(),
        linksState.filterNotNull(),
    ) { _, links -> links }.asLiveData()
    /**
     * Stays silent until summaryData is first set, since the null start value is filtered out.
     */
    val summaryLd = summaryData.filterNotNull().asLiveData()
    val promoCodeLd = SingleEventLiveData<PromoCodeUI?>()
    val submitLd = SingleEventLiveData<Unit?>()
    val flagLd = SingleEventLiveData<DynamicCheckboxErrorsModel>()
    val linksLd = SingleEventLiveData<String?>()
    val validationLd = SingleEventLiveData<SummaryViewVisibilityTransitionModel>()
    val alertsLd = alertState.filterNotNull().asLiveData()
    val navigationLd = SingleEventLiveData<String>()
    val errorLd = SingleEventLiveData<SimpleValidationModel?>()
    val loadingLd = SingleEventLiveData<Boolean>()
    /**
     * True once the loaded summary carries a non-empty created parcel id; empty string counts as
     * not created.
     */
    val parcelCreationLd = summaryData.filterNotNull().map { it.misaNorListDataUi }.asLiveData()
    /**
     * Summaries without dynamic checkboxes emit nothing, so observers keep the previous list.
     */
    val dynamicCheckboxesLd = SingleEventLiveData<List<DynamicCheckbox>>()
    /** The draft's price (without the zero amounts) and its pay label, as the summary's price view and Next button show them. */
    val priceLd = FlowSourceWrapper(FlowWrapper(dataState, 1), 25).asLiveData()
    val payButtonTextLd = FlowSourceWrapper(FlowWrapper(dataState, 1), 24).asLiveData()

    init {
        initialize()
        // Each result replaces the previous summary; nothing here merges them.
        getSummaryDataUseCase.execute(SummaryActionHandler(this, 17))
        observeAlertsUseCase.execute(SummaryActionHandler(this, 19))
        getParcelCreationFlowUseCase.execute(SummaryActionHandler(this, 20))

        // Forwards every loading flag change, including the initial false, as a single event.
        createScope().launch {
            loadingFlag.collect { loadingLd.postValue(it) }
        }
    }

    private fun initialize() {
        // The typed promo code is validated as it changes.
        CoroutineLauncher.launch(createScope()) { observeErrorState() }
    }

    /** Sends the typed promo code; the answer replaces the summary's promo code. */
    fun applyPromoCode(promoCode: String) {
        addPromoCodeUseCase.promoCode = promoCode
        addPromoCodeUseCase.execute(SummaryActionHandler(this, 21))
    }

    /**
     * Checks the agreement checkboxes as the screen collected them (by their ids); the result
     * (SummaryActionHandler 10) submits the parcel or shows the errors.
     */
    fun onCheckboxesCollected(checkboxes: Map<String, CollectedCheckbox>) {
        validateRalreTixUseCase.checkboxes = checkboxes
        validateRalreTixUseCase.execute(SummaryActionHandler(this, 18))
    }

    /** Shows loading before a promo code change; its result (SummaryActionHandler) hides it. */
    fun resetState() {
        showLoading()
    }

    fun updatePromoCode(promoCodeUI: PromoCodeUI?) {
        // No effect until summaryData holds a value; a null promo code clears the current one.
        summaryData.value?.let {
            summaryData.value = it.copy(promoCode = promoCodeUI)
        }
    }

    /** The terms links under the screen's name (see [termsLinksLd]). */
    val termsLinks get() = termsLinksLd

    /**
     * True once the parcel is created (the submit succeeded, [loadingFlag]); the screen then keeps
     * Back disabled.
     */
    val creationFlagLd = loadingFlag.asLiveData()

    /** The agreement checkboxes' use case under the screen's name. */
    val agreementCheckboxesUseCase get() = getSummaryDynamicCheckboxesUseCase

    /** Fires once the parcel-created flag is stored; the screen then goes home. */
    val parcelCreatedLd = SingleEventLiveData<Unit>()

    /** Posts the parcel-created flag on the app's message bus (read by home), see [SummaryEventBus]. */
    val eventBus = SummaryEventBus(setParcelCreationFlagUseCase, parcelCreatedLd)

    /** Shows loading and sends the typed promo code, as the apply click of SummaryClickListener. */
    fun onPromoCodeApplyClicked(promoCode: String) {
        showLoading()
        applyPromoCode(promoCode)
    }

    /**
     * Removes the applied promo code (the summary's), as the remove click of the promo code view
     * (SummaryFragmentLambda 12); without an applied code nothing happens.
     */
    fun clearPromoCode() {
        val id = summaryData.value?.promoCode?.id ?: return
        resetState()
        removePromoCodeUseCase.promoCodeId = id
        removePromoCodeUseCase.execute(SummaryActionHandler(this, 23))
    }

    /** The price's taxes info link (the parcel's price), opened through [navigationLd]. */
    fun onPriceLinkClicked() {
        dataState.value?.priceEntity?.link?.let { navigationLd.value = it }
    }

    /**
     * Only the job field is cancelled here; the base class cleanup is not invoked by this
     * override.
     */
    override fun onCleared() {
        job?.cancel(null)
    }

}
