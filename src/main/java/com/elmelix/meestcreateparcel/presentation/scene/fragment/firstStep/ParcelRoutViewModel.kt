/*
 * Holds the state of a parcel form's first step as coroutine flows and LiveData: the sender and
 * receiver countries, zip codes and cities, and the parcel's weight and sizes. Input enters
 * through the setter methods and the public mutable flows. Combined and wrapped flows turn it into
 * LiveData the form observes, and validation results and one-shot events go back out through
 * LiveData and SingleEventLiveData fields. The init block runs after every property initializer
 * above it. It resets the route validation use case, launches the collector coroutines and starts
 * use cases whose FirstStepCallbacks write results back into these fields. onCleared cancels the
 * jobs kept in fields.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import app.createparcel.handlers.FirstStepCallbacks
import app.createparcel.handlers.ParcelRoutFlowMapper
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import androidx.lifecycle.asFlow
import com.elmelix.meestcreateparcel.domain.model.country.ParcelSettingsUi
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model.CountriesTransitionModelUi
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model.ParcelParamsModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model.ParcelWeightModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.createparcel.handlers.FirstStepFlowSource
import app.createparcel.handlers.FlowSourceWrapper
import handlers.RouteValidationCallbacks
import app.parcel.usecase.CountryModel
import app.parcel.usecase.CustomerModel
import app.parcel.usecase.InsuranceDataUseCase
import app.parcel.usecase.ObserveParcelCreationUseCase
import app.presentation.base.PlacesViewModel
import app.ui.util.SingleEventLiveData
import mapping.FlowWrapper
import coroutine.CoroutineLauncher

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData

import com.google.android.libraries.places.api.net.PlacesClient
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meestcore.domain.model.CountryZipTitleRuleType
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcreateparcel.domain.model.UserMeasureSystem
import com.elmelix.meestcreateparcel.domain.model.country.CountryUI
import com.elmelix.meestcreateparcel.domain.model.country.DestinationCountryUI
import com.elmelix.meestcreateparcel.domain.model.CountryToListUI
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meestcreateparcel.domain.model.InsuranceLimitsUI
import com.elmelix.meestcreateparcel.domain.model.deliveryLimits.DeliveryLimitsUI
import com.elmelix.meestcreateparcel.domain.model.insurance.InsuranceDataUi
import com.elmelix.meestcore.domain.model.currency.CurrencyTypes
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcreateparcel.domain.usecase.GetDomesticInsuranceLimitsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetAvailableCountriesUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetUserMetricSystemFlagUseCase
import com.elmelix.meestcreateparcel.domain.usecase.DropParcelInsuranceUseCase as ResetParcelCreationUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SaveParcelUpdateUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SortCountryToUseCase
import com.elmelix.meestcreateparcel.domain.usecase.ValidateParcelRoutUseCase
import com.elmelix.meestcreateparcel.domain.usecase.ExpectRouteUseCase
import com.elmelix.meestcreateparcel.domain.usecase.countryList.GetDestinationCountriesBySenderUseCase
import com.elmelix.meestcreateparcel.domain.usecase.deliveryLimits.GetDeliveryLimitsUseCase

import core.repository.VolumetricWeightValidator

import analytics.CompositeAnalyticsHandler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

/**
 * Parameters declared without val are used only while constructing: four use cases are executed
 * once in init, and placesClient goes to the superclass. The val parameters stay reachable as
 * properties after construction.
 */
class ParcelRoutViewModel(
    val resourceProvider: ResourceProvider,
    val volumeWeightValidationUseCase: VolumetricWeightValidator,
    val getDeliveryLimitsUseCase: GetDeliveryLimitsUseCase,
    getUserMetricSystemFlagUseCase: GetUserMetricSystemFlagUseCase,
    getAvailableCountriesUseCase: GetAvailableCountriesUseCase,
    getParcelCreationFlowUseCase: ObserveParcelCreationUseCase,
    val saveParcelUpdateUseCase: SaveParcelUpdateUseCase,
    placesClient: PlacesClient,
    val getUserCountryAndZipUseCase: CustomerModel,
    val analyticsManager: CompositeAnalyticsHandler,
    val sortCountryToUseCase: SortCountryToUseCase,
    val validateParcelRoutUseCase: ValidateParcelRoutUseCase,
    val getInsuranceFeeUseCase: InsuranceDataUseCase,
    val getDomesticInsuranceLimitsUseCase: GetDomesticInsuranceLimitsUseCase,
    getCurrencyTypeUseCase: CountryModel,
    val dropParcelInsuranceUseCase: ResetParcelCreationUseCase,
    val getDestinationCountriesBySenderUseCase: GetDestinationCountriesBySenderUseCase,
    val expectRouteUseCase: ExpectRouteUseCase,
) : PlacesViewModel(placesClient = placesClient) {
    // states
    val senderCityFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    val senderZipFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    val cityFromFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    val countryFromSearchFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    val userCountryAndZipFlow: MutableStateFlow<Any?> = MutableStateFlow(null)
    /**
     * One replayed value with DROP_OLDEST means a new collector gets the latest value at once, and
     * emit or tryEmit never suspends or fails; older values are discarded.
     */
    val countryFromEvents = MutableSharedFlow<Boolean>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val countryToSearchFlow = MutableStateFlow<String?>(null)
    val countryToSelectionFlow = MutableStateFlow<CountryUI?>(null)
    val countryToNameFlow = MutableStateFlow<String?>(null)
    val zipTitleFlow = MutableStateFlow<String?>("")
    val userMeasureSystemFlow = MutableStateFlow<UserMeasureSystem?>(null)
    val countryFromFlow = MutableStateFlow<CountryUI?>(null)
    val countryFromNameFlow = MutableStateFlow<String?>(null)
    val countryToFlow = MutableStateFlow<CountryUI?>(null)
    val countryToZipFlow = MutableStateFlow<String?>(null)
    val countryFromSelection = MutableStateFlow<CountryUI?>(null)
    val countryToSelection = MutableStateFlow<CountryUI?>(null)
    /**
     * Unlike the StateFlows above, this has no starting value, so a combine that includes it emits
     * nothing until the first zip is emitted here.
     */
    val zipCodeFromFlow = MutableSharedFlow<String?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val zipCodeToFlow = MutableSharedFlow<String?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val senderCityInputFlow = MutableStateFlow<String?>(null)
    /**
     * The set…Text methods feed this through tryEmit, which always succeeds under DROP_OLDEST, so
     * only the latest parsed number is kept.
     */
    val weightInputFlow = MutableSharedFlow<Double?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val lengthInputFlow = MutableSharedFlow<Double?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val widthInputFlow = MutableSharedFlow<Double?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val heightInputFlow = MutableSharedFlow<Double?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * True only when all four inputs are non-null, but it first emits only after both zip flows
     * have emitted once. For example, with both countries set and only the sender zip emitted,
     * there is no output yet; after a receiver zip of "02-001" it emits true.
     */
    val countryAndZipCodesValidationFlow = combine(
        flow = countryFromFlow,
        flow2 = countryToFlow,
        flow3 = zipCodeFromFlow,
        flow4 = zipCodeToFlow,
        transform = { countryFrom, countryTo, zipCodeFrom, zipCodeTo ->
            countryFrom != null && countryTo != null && zipCodeFrom != null && zipCodeTo != null
        }
    )

    // data set by the use case callbacks
    val deliveryLimitsFlow = MutableStateFlow<DeliveryLimitsUI?>(null)
    val declaredValueFlow = MutableStateFlow<Double?>(null)
    val insuranceLimitsFlow = MutableSharedFlow<InsuranceLimitsUI?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val zipCodeToSelectable = MutableLiveData<SelectableDataUi?>()
    val cityToSelectable = MutableLiveData<SelectableDataUi?>()
    val noLimitsDialogEvent = SingleEventLiveData<Pair<String?, String?>>()
    val countriesListLd = MutableLiveData<List<CountryUI>>()
    val dividerAfterLd = MutableLiveData<String>()
    val destinationCountriesLd = MutableLiveData<List<DestinationCountryUI>>()
    val currencyTypeLd = MutableLiveData<CurrencyTypes>()
    val countryToListEvent = SingleEventLiveData<CountryToListUI>()
    val insuranceDataLd = MutableLiveData<InsuranceDataUi>()
    val validationCountryToResultEvent = SingleEventLiveData<SimpleValidationModel>()
    val widthResultEvent = SingleEventLiveData<SimpleValidationModel>()
    val heightResultEvent = SingleEventLiveData<SimpleValidationModel>()
    val lengthResultEvent = SingleEventLiveData<SimpleValidationModel>()
    val weightResultEvent = SingleEventLiveData<SimpleValidationModel>()
    val insuranceLimitsResultEvent = SingleEventLiveData<SimpleValidationModel?>()
    val volumeWeightResultState = MutableLiveData<SimpleValidationModel?>()
    val zipCodeToValidation = MutableLiveData<SimpleValidationModel?>()
    val cityToValidation = MutableLiveData<SimpleValidationModel?>()
    val validationSuccessEvent = SingleEventLiveData<SimpleValidationModel>()
    val nextNavigationEvent = SingleEventLiveData<NextNavigationUI>()
    val countryToListState = SingleEventLiveData<CountryToListUI>()

    // default selectable values
    val defaultFromSelectable: SingleEventLiveData<SelectableDataUi> =
        SingleEventLiveData<SelectableDataUi>()
    val defaultToSelectable: SingleEventLiveData<SelectableDataUi> =
        SingleEventLiveData<SelectableDataUi>()

    // live data
    val countryFromLd: LiveData<SelectableDataUi> =
        (FlowSourceWrapper(FlowWrapper(countryFromFlow, 1), 0) as Flow<SelectableDataUi>).flowOn(Dispatchers.Default).asLiveData()
    // The destination is held as the sender list's CountryUI, so it maps as the sender does (0).
    val countryToLd: LiveData<SelectableDataUi> =
        (FlowSourceWrapper(FlowWrapper(countryToFlow, 1), 0) as Flow<SelectableDataUi>).flowOn(Dispatchers.Default).asLiveData()
    val senderCityLd: LiveData<SelectableDataUi> =
        (FirstStepFlowSource(FlowWrapper(senderCityInputFlow, 1), this, 0) as Flow<SelectableDataUi>).asLiveData()
    val countryFromEvent: SingleEventLiveData<Boolean> = SingleEventLiveData<Boolean>()
    val countryToEvent: SingleEventLiveData<Boolean> = SingleEventLiveData<Boolean>()
    val countryToSelectionLd = countryToSelectionFlow.asLiveData()
    /**
     * Compares country codes, not objects: sender UA and receiver UA give true, and sender UA with
     * receiver PL gives false. A null receiver gives false unless the sender's code is also null.
     */
    val domesticParcelElementsVisibility: LiveData<Boolean> = combine(
        flow = countryFromFlow,
        flow2 = countryToFlow,
        transform = { countryFrom, countryTo ->
            countryFrom != null && countryFrom.countryCode == countryTo?.countryCode
        }
    ).asLiveData()
    /**
     * The order of wrapping is the reverse of senderCityLd: the FirstStepFlowSource is inside and
     * the FlowWrapper is outside.
     */
    val userCountryAndZipLd =
        FlowWrapper(FirstStepFlowSource(userCountryAndZipFlow, this, 1), 1)
            .flowOn(Dispatchers.Default)
            .asLiveData()
    val userMeasureSystemLd = FirstStepFlowSource(FlowWrapper(userMeasureSystemFlow, 1), this, 2)
        .asLiveData()
    val weightError = MutableLiveData<String>()
    val lengthError = MutableLiveData<String>()
    val widthError = MutableLiveData<String>()
    val heightError = MutableLiveData<String>()
    val volumeWeightError = MutableLiveData<String>()
    val deliveryLimitsError = MutableLiveData<String>()
    val insuranceError = MutableLiveData<String>()
    val declaredValueError = MutableLiveData<String>()
    val zipCodeError = MutableLiveData<String>()
    val validationEvent = SingleEventLiveData<Any>()
    val countryFromSelectionLd = FirstStepFlowSource(FlowWrapper(countryFromSelection, 1), this, 3)
        .asLiveData()
    val countryToValidationLd = FirstStepFlowSource(FlowWrapper(countryToFlow, 1), this, 4)
        .asLiveData()
    val countryFromNameLd = FlowSourceWrapper(countryFromFlow, 2)
        .asLiveData()
    val countryToNameLd = FlowSourceWrapper(countryToFlow, 3)
        .asLiveData()
    /**
     * Pairs the latest sender zip with the latest city. It waits for a first zip, because
     * cityFromFlow already starts with null, so the first output can be ("01001", null).
     */
    val cityZipCodeFromLd = FlowWrapper(
        FlowWrapper(zipCodeFromFlow, 1).combine(cityFromFlow) { zipCode, city -> zipCode to city },
        1
    ).asLiveData()
    /**
     * The second half of each pair comes from countryFromSearchFlow, which cityToSearchFlow below
     * also returns.
     */
    val cityZipCodeToLd = FlowWrapper(
        FlowWrapper(zipCodeToFlow, 1).combine(countryFromSearchFlow) { zipCode, search -> zipCode to search },
        1
    ).asLiveData()
    val insuranceEvent = SingleEventLiveData<Boolean>()
    val declaredValueEvent = SingleEventLiveData<Boolean>()
    val deliveryLimitsEvent = SingleEventLiveData<Any>()
    val volumeWeightEvent = SingleEventLiveData<Int>()
    val heightEvent = SingleEventLiveData<String>()
    val lengthEvent = SingleEventLiveData<String>()
    val widthEvent = SingleEventLiveData<String>()
    val weightEvent = SingleEventLiveData<String>()

    // validation jobs
    val lengthValidationJob: Job
    val widthValidationJob: Job
    val heightValidationJob: Job
    val weightValidationJob: Job
    val volumeWeightValidationJob: Job

    // fetch data jobs
    val draftCountriesJob: Job
    val autocompleteJob: Job

    /**
     * These stay null until assigned outside this class body. The ?.cancel calls in onCleared skip
     * them while they are null.
     */
    var countryFromJob: Job? = null
    var countryToJob: Job? = null

    /** The sender country's zip settings (ParcelRoutFlowMapper 3), null before a country is set. */
    val parcelSettings: StateFlow<ParcelSettingsUi?> = flow<Any?> {
        // Inside the flow builder, this is the outer FlowCollector. The mapper therefore emits
        // straight into parcelSettings, and the map casts each value, throwing if the mapper emits
        // another type. SharingStarted.Eagerly starts collecting at construction, and the state
        // holds null until the first value.
        FlowWrapper(countryFromFlow, 1).collect(ParcelRoutFlowMapper(this, this@ParcelRoutViewModel, 3))
    }.map { it as ParcelSettingsUi? }.stateIn(createScope(), SharingStarted.Eagerly, null)

    /** Sizes, weight and zips of a stored draft, for the form to show (DestinationCountryHandler). */
    val parcelParamsFlow = MutableStateFlow<ParcelParamsModel?>(null)
    val parcelWeightState = MutableStateFlow<ParcelWeightModel?>(null)
    /**
     * LiveData.asFlow emits the LiveData's current value first if it has one, then every later
     * value. Nothing is emitted while countriesListLd is unset.
     */
    val countriesFlow: Flow<List<CountryUI>> = countriesListLd.asFlow()
    val currencyFlow: Flow<CurrencyTypes?> = currencyTypeLd.asFlow()

    /** The stored parcel (kept in userCountryAndZipFlow), typed. */
    val invitation: StateFlow<ParcelCreationEntity?> =
        userCountryAndZipFlow.map { it as ParcelCreationEntity? }.stateIn(createScope(), SharingStarted.Eagerly, null)

    // The names the step's handlers use for members declared above under other names.
    val parcelSettingsState get() = parcelSettings
    val destinationCountriesBySenderUseCase get() = getDestinationCountriesBySenderUseCase
    val insuranceFeeUseCase get() = getInsuranceFeeUseCase
    val countryFromListFlow get() = countriesFlow
    val destinationCountriesFlow get() = destinationCountriesLd
    val cityFromSearchFlow get() = cityFromFlow
    /**
     * Writes through this name land in countryFromSearchFlow, and so they reach cityZipCodeToLd.
     */
    val cityToSearchFlow get() = countryFromSearchFlow

    /** A null asks the form to clear the sender / receiver country. */
    val countryFromClearEvent = MutableSharedFlow<Unit?>(extraBufferCapacity = 1)
    val countryToClearEvent = MutableSharedFlow<Unit?>(extraBufferCapacity = 1)

    /** Requests to open the zip search for the sender (country and zip rule) or the receiver (its country code). */
    val openZipFromDialogEvent = MutableSharedFlow<CountriesTransitionModelUi>(extraBufferCapacity = 1)
    val openZipToDialogEvent = MutableSharedFlow<String?>(extraBufferCapacity = 1)

    init {
        // Runs first, so both default selectables hold a value before any use case callback can
        // fire.
        initDefaultSelectables()
        validateParcelRoutUseCase.firstRun = userMeasureSystemFlow.value?.isMetric ?: false
        // reset previously validated data
        validateParcelRoutUseCase.recipientPhone = null
        validateParcelRoutUseCase.recipientName = null
        validateParcelRoutUseCase.companyName = null
        validateParcelRoutUseCase.weightValue = null
        validateParcelRoutUseCase.lengthValue = null
        validateParcelRoutUseCase.widthValue = null
        validateParcelRoutUseCase.heightValue = null

        // The first validation run starts only after the fields above have been reset.
        validateParcelRoutUseCase.execute(RouteValidationCallbacks(0))

        // observe input data to additional validate
        CoroutineLauncher.launch(createScope()) { observeCountryAndZipCodesValidation() }
        lengthValidationJob =
            CoroutineLauncher.launch(createScope()) { observeLengthInput() }
        widthValidationJob =
            CoroutineLauncher.launch(createScope()) { observeWidthInput() }
        heightValidationJob =
            CoroutineLauncher.launch(createScope()) { observeHeightInput() }
        weightValidationJob =
            CoroutineLauncher.launch(createScope()) { observeWeightInput() }
        // A new ParcelSizeCollector is created for this coroutine with a reference to this
        // ViewModel, so it reads and writes this instance's fields.
        volumeWeightValidationJob =
            CoroutineLauncher.launch(createScope()) { ParcelSizeCollector(this@ParcelRoutViewModel).observeParcelSizes() }
        CoroutineLauncher.launch(createScope()) { InsuranceLimitsCollector(this@ParcelRoutViewModel).observeInsuranceLimits() }
        // The callback objects receive this ViewModel and a number. The use case results come back
        // through them rather than through return values.
        getUserMetricSystemFlagUseCase.execute(
            FirstStepCallbacks(
                this,
                22
            )
        )
        getCurrencyTypeUseCase.execute(
            FirstStepCallbacks(
                this,
                24
            )
        )
        CoroutineLauncher.launch(createScope()) { CollectInsuranceDataLambda(this@ParcelRoutViewModel)() }
        // Called after the collectors are launched and before the countries and stored parcel are
        // requested.
        showLoading()

        getAvailableCountriesUseCase.execute(
            FirstStepCallbacks(
                this,
                2
            )
        )
        getParcelCreationFlowUseCase.execute(
            FirstStepCallbacks(
                this,
                9
            )
        )
        // Both jobs are stored, unlike the launches above, so onCleared can cancel them.
        draftCountriesJob =
            CoroutineLauncher.launch(createScope()) { DraftParcelCountriesSetup(this@ParcelRoutViewModel).run() }
        autocompleteJob = CoroutineLauncher.launch(createScope()) { setupAutocompleteData(this@ParcelRoutViewModel) }
    }

    suspend fun dropDataOnChangeCountryFrom(country: CountryUI) {
        // The event is tracked first, using the code of the country being chosen, before any state
        // changes.
        analyticsManager.trackEventWithPairs(
            AnalyticEvents.CountryFrom.event,
            listOf(AnalyticEvents.CountryFrom.event to country.countryCode)
        )
        // Issued before the new country is published below. The code here does not wait for any
        // result from the callback.
        dropParcelInsuranceUseCase.execute(
            FirstStepCallbacks(
                this,
                21
            )
        )
        // countryFromFlow is a StateFlow, so emitting a country equal to the current one does not
        // notify collectors. countryFromSelection is then set to the same object.
        countryFromFlow.emit(country)
        countryFromSelection.value = country
    }

    fun getZipTitle(zipCodeType: String): String {
        // Only an exact match with the ZIP_NAME api code picks the first string. Any other code,
        // including an unknown one, picks the second.
        return resourceProvider.getString(
            if (zipCodeType == CountryZipTitleRuleType.ZIP_NAME.apiCode) 2131886324 else 2131886450
        )
    }

    fun initDefaultSelectables() {
        // Both defaults get the same resource string. Setting a value here on an event field
        // delivers it once to the form's observer.
        defaultFromSelectable.setValue(SelectableDataUi(resourceProvider.getString(2131886339)))
        defaultToSelectable.setValue(SelectableDataUi(resourceProvider.getString(2131886339)))
    }

    fun setHeightText(heightText: String) {
        heightInputFlow.tryEmit(heightText.toDoubleOrNull())
    }

    fun setLengthText(lengthText: String) {
        lengthInputFlow.tryEmit(lengthText.toDoubleOrNull())
    }

    fun setWeightText(weightText: String) {
        weightInputFlow.tryEmit(weightText.toDoubleOrNull())
    }

    public override fun onCleared() {
        // Cancels only the seven jobs held in fields. Cancelling a finished job does nothing.
        countryFromJob?.cancel(null)
        draftCountriesJob?.cancel(null)
        lengthValidationJob?.cancel(null)
        widthValidationJob?.cancel(null)
        heightValidationJob?.cancel(null)
        volumeWeightValidationJob?.cancel(null)
        weightValidationJob?.cancel(null)
        autocompleteJob?.cancel(null)
        countryToJob?.cancel(null)
    }

    fun setWidthText(widthText: String) {
        widthInputFlow.tryEmit(widthText.toDoubleOrNull())
    }

    /**
     * The place lookup of the zip search, in the form the route step's handlers call it (a picked
     * place's components to [onSuccess], a failure to [onError]).
     */
    @JvmName("fetchPlaceDetailsForRoute")
    fun fetchPlaceDetails(placeId: String, onSuccess: (Any?) -> Any?, onError: (Exception) -> Unit) =
        fetchPlaceDetails(placeId, onFetchSuccess = { onSuccess(it) }, onFetchFailure = onError)

    /** Drops the shown validation results before a new check. */
    fun resetValidation() {
        // Setting null through value makes observers receive null, and LiveData.setValue must be
        // called on the main thread.
        volumeWeightResultState.value = null
        zipCodeToValidation.value = null
        cityToValidation.value = null
    }

    /** Before a parcel is stored, the sender country and zip come from the user's profile. */
    fun setupCountryFromAutocomplete(countries: List<CountryUI>, countryAndZip: Pair<String?, String?>) {
        // If no country has this code, the selection keeps its old value. If the zip is null,
        // nothing is emitted, so the combines over zipCodeFromFlow keep waiting. For example,
        // countries [UA, PL] with ("PL", "00-001") select PL and emit "00-001". This writes
        // countryFromSelection and not countryFromFlow, so countryAndZipCodesValidationFlow is not
        // affected.
        val (countryCode, zip) = countryAndZip
        countries.find { it.countryCode == countryCode }?.let { countryFromSelection.value = it }
        if (zip != null) zipCodeFromFlow.tryEmit(zip)
    }
}
