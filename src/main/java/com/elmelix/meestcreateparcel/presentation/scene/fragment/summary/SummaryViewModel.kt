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
import app.ui.util.SingleEventLiveData
import app.parcel.usecase.AgreementCheckboxesUseCase
import app.parcel.usecase.ObserveParcelCreationUseCase
import app.parcel.usecase.ObserveParcelLoadingUseCase
import app.parcel.usecase.TelviDorUseCase
import app.parcel.usecase.UrlValidationUseCase

internal class SummaryViewModel(
    getSummaryDataUseCase: GetSummaryDataUseCase,
    getParcelCreationFlowUseCase: ObserveParcelCreationUseCase,
    private val submitParcelUseCase: SubmitParcelUseCase,
    private val setParcelCreationFlagUseCase: SetParcelCreationFlagUseCase,
    private val getSummaryLinksUseCase: TelviDorUseCase,
    private val validatePromoCodeUseCase: UrlValidationUseCase,
    private val addPromoCodeUseCase: AddPromoCodeUseCase,
    private val removePromoCodeUseCase: RemovePromoCodeUseCase,
    private val analyticsManager: CompositeAnalyticsHandler,
    observeAlertsUseCase: ObserveParcelLoadingUseCase,
    private val validateRalreTixUseCase: ValidateRalreTixUseCase,
    private val getSummaryDynamicCheckboxesUseCase: AgreementCheckboxesUseCase,
    private val resourceProvider: ResourceProvider,
) : BaseViewModel() {

    // Cancelled when the view model is cleared
    var job: Job? = null

    private val dataState = MutableStateFlow<SummaryDataUi?>(null)
    private val loadingFlag = MutableStateFlow(false)
    private val summaryData = MutableStateFlow<SummaryDataUi?>(null)
    private val errorState = MutableStateFlow<String?>(null)
    private val alertState = MutableStateFlow<String?>(null)
    private val linksState = MutableStateFlow<String?>(null)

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
    val submitLd = SingleEventLiveData<Unit>()
    val flagLd = SingleEventLiveData<Boolean>()
    val linksLd = SingleEventLiveData<String>()
    val validationLd = SingleEventLiveData<String?>()
    val alertsLd = alertState.filterNotNull().asLiveData()
    val navigationLd = SingleEventLiveData<Unit>()
    val errorLd = SingleEventLiveData<String?>()
    val loadingLd = SingleEventLiveData<Boolean>()
    /**
     * True once the loaded summary carries a non-empty created parcel id; empty string counts as
     * not created.
     */
    val parcelCreationLd = dataState.filterNotNull().map { !it.createdParcelId.isNullOrEmpty() }.asLiveData()
    /**
     * Summaries without dynamic checkboxes emit nothing, so observers keep the previous list.
     */
    val dynamicCheckboxesLd = dataState.filterNotNull().map { it.dynamicCheckboxes }.filterNotNull().asLiveData()

    init {
        initialize()
        // Each result replaces the previous summary; nothing here merges them.
        getSummaryDataUseCase.execute { dataState.value = it }
        observeAlertsUseCase.execute { alertState.value = it }
        getParcelCreationFlowUseCase.execute { loadingFlag.value = it }

        // Forwards every loading flag change, including the initial false, as a single event.
        createScope().launch {
            loadingFlag.collect { loadingLd.postValue(it) }
        }
    }

    fun updatePromoCode(promoCodeUI: PromoCodeUI?) {
        // No effect until summaryData holds a value; a null promo code clears the current one.
        summaryData.value?.let {
            summaryData.value = it.copy(promoCode = promoCodeUI)
        }
    }

    /**
     * Only the job field is cancelled here; the base class cleanup is not invoked by this
     * override.
     */
    override fun onCleared() {
        job?.cancel(null)
    }

}
