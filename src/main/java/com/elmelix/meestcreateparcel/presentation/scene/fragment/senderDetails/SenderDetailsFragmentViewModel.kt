/*
 * Backs the sender-details step of parcel creation. It keeps the sender's entered values and the
 * current parcel in state flows, and derives the LiveData the screen observes from them. One-shot
 * actions go out through SingleEventLiveData. Construction starts three collectors in the view
 * model's scope: the parcel flow, email validation and phone validation. Most parcel-based outputs
 * read stateNameFlow through FlowWrapper and combine it with currentNavigationStep to pick between
 * the courier, concierge and PUDO variants. The Next click runs its collection in addressJob. Many
 * later properties are second names for the same objects, so a value written through one name is
 * seen through the other.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import address.autocomplete.AddressAutocompleteUseCase
import app.presentation.base.PlacesViewModel
import com.google.android.libraries.places.api.net.PlacesClient
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcreateparcel.data.local.model.StateUI
import com.elmelix.meestcreateparcel.domain.usecase.AddSenderDetailsToParcelUseCase
import com.elmelix.meestcreateparcel.domain.usecase.pickUpWindows.GetPickUpWindowsUseCase
import com.elmelix.meestcreateparcel.domain.usecase.serverDriven.SaveParcelCreationStepDataUseCase
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.model.SearchStreetEntryType
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.model.SearchStreetTransitionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.ui.util.SingleEventLiveData
import androidx.lifecycle.map
import app.createparcel.senderdetails.SenderDetailsCallbacks
import app.createparcel.senderdetails.StatesDialogCallback
import app.createparcel.senderdetails.mapToDeliveryDetailsData
import app.createparcel.senderdetails.mapToDeliveryDetailsDataFromStep
import app.ralnotia.model.RalnoTiaUiModel
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.model.callCourier.CallCourierTransitionModel
import com.elmelix.meestcore.domain.model.dynamicFields.CollectedField
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicField
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicFieldErrorsModel
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicFieldValidationModel
import com.elmelix.meestcore.domain.model.googleAutocomplete.AutocompleteAddressDataUi
import com.elmelix.meestcore.domain.model.pickUpCourier.CourierPickUpDataUI
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcreateparcel.data.local.model.ParcelClientEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.RescheduleUI
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.domain.model.sender.PhoneDataModel
import com.elmelix.meestcreateparcel.domain.model.sender.SenderContactInfoModel
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.AddressTransitionData
import coroutine.CoroutineLauncher
import kotlinx.coroutines.flow.Flow as DataStream
import mapping.FlowWrapper
import app.domain2.PhoneNumberHelper
import app.parcel.usecase.DeliveryAgentInfoUseCase
import app.parcel.usecase.DynamicFieldValidationUseCase
import app.parcel.usecase.DynamicFieldsUseCase
import app.parcel.usecase.ObserveParcelCreationUseCase
import app.parcel.usecase.ParcelClientNameNormalizer
import app.parcel.usecase.ParcelStatesUseCase
import app.parcel.usecase.SenderDetailsValidationUseCase
import validation.FormValidator

class SenderDetailsFragmentViewModel(
    val addSenderDetailsToParcelUseCase: AddSenderDetailsToParcelUseCase,
    val getParcelCreationFlowUseCase: ObserveParcelCreationUseCase,
    val userDataValidator: FormValidator,
    val resourceProvider: ResourceProvider,
    placesClient: PlacesClient,
    val validateSenderReceiverLatinUseCase: ParcelClientNameNormalizer,
    val saveParcelCreationStepDataUseCase: SaveParcelCreationStepDataUseCase,
    val senderDetailsValidationUseCase: SenderDetailsValidationUseCase,
    val getStatesListUseCase: ParcelStatesUseCase,
    val getAutocompleteAddressModelUseCase: AddressAutocompleteUseCase,
    phoneFormatUtils: PhoneNumberHelper,
    val getPickUpWindowsUseCase: GetPickUpWindowsUseCase,
    val validateInputDynamicFieldUseCase: DynamicFieldValidationUseCase,
    val getReceiverDynamicFieldsUseCase: DynamicFieldsUseCase,
    val getRalnoTiaUseCase: DeliveryAgentInfoUseCase
) : PlacesViewModel(placesClient) {

    /**
     * Every job in this class is launched in this scope. onCleared cancels the stored jobs one by
     * one and does not touch the scope itself.
     */
    val scope = createScope()

    /**
     * deliveryJob is cancelled by cancelObservingJob and onCleared. addressJob holds the running
     * Next-click collection and is replaced on each click.
     */
    var deliveryJob: Job? = null
    var addressJob: Job? = null

    /**
     * All ten sender flows start as null, so any output built with filterNotNull on them emits
     * nothing until the flow is first set.
     */
    val countryCodeState = MutableStateFlow<String?>(null)
    val stateCodeState = MutableStateFlow<String?>(null)
    val senderNameState = MutableStateFlow<String?>(null)
    val senderPhoneState = MutableStateFlow<String?>(null)
    val senderCityState = MutableStateFlow<String?>(null)
    val senderStreetState = MutableStateFlow<String?>(null)
    val senderEmailState = MutableStateFlow<String?>(null)
    val senderZipCodeState = MutableStateFlow<String?>(null)
    val senderCityIdState = MutableStateFlow<String?>(null)
    val pickUpDateState = MutableStateFlow<String?>(null)

    // The parcel being created, the api name of the current step, the sender's country name, the
    // phone's country (ISO) and dial code, and the chosen pick-up slot.
    val stateNameFlow = MutableStateFlow<ParcelCreationEntity?>(null)
    val currentNavigationStep = MutableStateFlow<String?>(null)
    val countryFlow = MutableStateFlow<String?>(null)
    val phoneFlow = MutableStateFlow<String?>(null)
    val phoneCodeFlow = MutableStateFlow<String?>(null)
    val streetNameFlow = MutableStateFlow<String?>(null)
    val callCourierTransitionFlow = MutableStateFlow<CallCourierTransitionModel?>(null)

    var dynamicFields: List<DynamicField> = emptyList()

    /**
     * These underscore holders are re-exposed further down under other names (navigationLiveData,
     * staticText and so on). The holder and its alias are the same object, so a value posted to
     * either reaches the same observers.
     */
    val _senderClient = MutableLiveData<ParcelClientEntity>()
    val _nextNavigationStep = SingleEventLiveData<NextNavigationUI>()
    val _nextFormData = MutableLiveData<DynamicFieldValidationModel>()
    val _pickUpCreated = SingleEventLiveData<Unit?>()
    val _visibleDynamicFields = MutableLiveData<List<DynamicField>>()
    val _stateName = MutableLiveData<String?>()
    val _stateNameReceiver = MutableLiveData<String>()
    val _parcelFlowStatus = MutableLiveData<RalnoTiaUiModel?>()
    val _parcelRescheduleData = SingleEventLiveData<RescheduleUI>()
    val _streetDetails = SingleEventLiveData<StatesDialogTransitionModel>()
    val autocompleteSenderAddressDataUi = SingleEventLiveData<AutocompleteAddressDataUi.SenderReceiverAddressDataUi>()
    val autocompleteReceiverAddressDataUi = SingleEventLiveData<AutocompleteAddressDataUi.SenderReceiverAddressDataUi>()
    val errorLiveData = MutableLiveData<SimpleValidationModel>()
    val successLiveData = MutableLiveData<SimpleValidationModel>()
    val validationLiveData = MutableLiveData<SimpleValidationModel>()
    val loadingLiveData = MutableLiveData<SimpleValidationModel>()
    val dynamicFieldValidationLiveData = MutableLiveData<DynamicFieldErrorsModel>()
    val dynamicFieldErrorsLiveData = MutableLiveData<DynamicFieldErrorsModel?>()
    val loadingFlag = MutableLiveData<Boolean>()
    val courierPickUpModel = SingleEventLiveData<Pair<Boolean, CourierPickUpDataUI>>()
    val senderPudoEvent = SingleEventLiveData<Unit?>()
    val senderNonPudoEvent = SingleEventLiveData<Unit?>()
    val zipChangeWarningEvent = SingleEventLiveData<Boolean>()
    val homeZipChangeEvent = SingleEventLiveData<Boolean>()
    // The sender saved for the point choice (SenderDetailsCallbacks 7): the screen opens the chooser.
    val recommendedDeliveryTypes get() = _pickUpCreated

    /**
     * Each null is turned into an empty string before combining, so the combiner never sees null.
     * Because every source is a MutableStateFlow with a current value, the combined flow emits at
     * once with three empty strings and again on every change.
     */
    val senderContactInfoFlow: Flow<SenderContactInfoModel> =
        combine(senderEmailState.map { it.orEmpty() }, senderPhoneState.map { it.orEmpty() }, phoneFlow.map { it.orEmpty() }, SenderContactInfoCombiner())

    val statesLd = MutableLiveData<List<StateUI>>()
    val loadingLd = MutableLiveData<Boolean>()
    val errorMessageLd = MutableLiveData<String>()
    val isPickUpAvailableLd = MutableLiveData<Boolean>()

    val navigateNextEvent = SingleEventLiveData<Unit>()
    val navigateBackEvent = SingleEventLiveData<Unit>()
    val showErrorEvent = SingleEventLiveData<String>()
    val openStatesEvent = SingleEventLiveData<Unit>()
    val openCitiesEvent = SingleEventLiveData<Unit>()
    val openSearchStreetEvent = SingleEventLiveData<SearchStreetTransitionModel>()
    val openCountriesEvent = SingleEventLiveData<Unit>()
    val openPickUpWindowsEvent = SingleEventLiveData<Unit>()

    val dynamicFieldsVisibleLd = MutableLiveData<Boolean>()

    /**
     * Emits only after both codes have been set. When the country code is empty, the state code is
     * mapped to null and filtered out, so nothing reaches the screen. For example, state "CA" with
     * country "" emits nothing; with country "US" it emits the list name whose first code is "CA",
     * or "" when statesList has no match.
     */
    val courierData: LiveData<String> = combine(
        stateCodeState.filterNotNull(),
        countryCodeState.filterNotNull()
    ) { stateCode, countryCode -> stateCode to countryCode }
        .map { (stateCode, countryCode) -> stateCode.takeIf { countryCode.isNotEmpty() } }
        .map { stateCode -> stateCode?.let { getFullStateName(it, statesList, true) } }
        .flowOn(Dispatchers.IO)
        .filterNotNull()
        .asLiveData()

    /**
     * Trims the picked date before the screen sees it. A null date is never emitted.
     */
    val pickUpDateLd: LiveData<String> = pickUpDateState.filterNotNull()
        .map { it.trim() }
        .flowOn(Dispatchers.IO)
        .asLiveData()

    val hasCountryCodeLd: LiveData<Boolean> = countryCodeState.filterNotNull()
        .map { it.isNotEmpty() }
        .asLiveData()

    /**
     * Drops empty parts before joining. For example, a matched state "New York" with country "US"
     * gives "New York, US", an unmatched state gives "US", and two empty parts give "".
     */
    val deliveryTitleLd: LiveData<String> = combine(
        stateCodeState.filterNotNull(),
        countryCodeState.filterNotNull()
    ) { stateCode, countryCode ->
        listOf(getFullStateName(stateCode, statesList, true), countryCode)
            .filter { it.isNotEmpty() }
            .joinToString(", ")
    }
        .flowOn(Dispatchers.IO)
        .asLiveData()

    /**
     * Always the opposite of hasCountryCodeLd for the same country code.
     */
    val noCountryCodeLd: LiveData<Boolean> = countryCodeState.filterNotNull()
        .map { it.isEmpty() }
        .asLiveData()

    /**
     * Drops empty codes but keeps surrounding spaces, so " " still emits. trimmedStateCodeLd below
     * trims first, so " " is dropped there.
     */
    val stateCodeLd: LiveData<String> = stateCodeState.filterNotNull()
        .map { it.takeIf { code -> code.isNotEmpty() } }
        .filterNotNull()
        .asLiveData()

    val trimmedStateCodeLd: LiveData<String> = stateCodeState.filterNotNull()
        .map { it.trim().takeIf { code -> code.isNotEmpty() } }
        .filterNotNull()
        .asLiveData()

    val hasStateCodeLd: LiveData<Boolean> = stateCodeState.filterNotNull()
        .map { it.isNotEmpty() }
        .asLiveData()

    val isEmailValidLd = MutableLiveData<Boolean>()
    val isPhoneValidLd = MutableLiveData<Boolean>()

    /**
     * Kotlin's uppercase() is locale-invariant, so the result does not depend on the device
     * language.
     */
    val countryCodeLd: LiveData<String> = countryCodeState.filterNotNull()
        .map { it.uppercase() }
        .asLiveData()

    /**
     * Trims before the lookup. Unlike courierData, this emits "" when no state matches or
     * statesList is still empty.
     */
    val stateNameLd: LiveData<String> = stateCodeState.filterNotNull()
        .map { it.trim() }
        .map { getFullStateName(it, statesList, true) }
        .asLiveData()

    val openDynamicFieldEvent = SingleEventLiveData<Unit>()
    val dynamicFieldErrorEvent = SingleEventLiveData<Unit>()
    val latinValidationErrorEvent = SingleEventLiveData<Unit>()
    val emailErrorEvent = SingleEventLiveData<Unit>()
    val phoneErrorEvent = SingleEventLiveData<Unit>()
    val saveStepEvent = SingleEventLiveData<Unit>()
    val parcelUpdatedEvent = SingleEventLiveData<Unit>()
    val pickUpWindowsEvent = SingleEventLiveData<Unit>()
    val tipEvent = SingleEventLiveData<Unit>()

    /**
     * The derived state-name outputs read this list at the moment a code emits; they do not
     * observe the list. Replacing it refreshes a shown name only after the next state or country
     * code change.
     */
    var statesList: List<StateUI> = emptyList()

    /**
     * Kept so observeParcelFlow can restart its collector and onCleared can stop all three.
     */
    var parcelFlowJob: Job? = null
    var emailValidationJob: Job? = null
    var phoneValidationJob: Job? = null

    // What the screen observes.
    val navigationLiveData: LiveData<ParcelClientEntity> = _senderClient
    val pudoFilterStatesData: LiveData<NextNavigationUI> = _nextNavigationStep
    val createParcelErrorUi: LiveData<String> = _stateNameReceiver
    val staticText: LiveData<String?> = _stateName
    val postalCodeData: LiveData<RalnoTiaUiModel?> = _parcelFlowStatus
    val courierAddressData: LiveData<SimpleValidationModel> = errorLiveData
    val pudoAddressData: LiveData<SimpleValidationModel> = successLiveData
    val regionsData: LiveData<SimpleValidationModel> = validationLiveData
    val streetsData: LiveData<SimpleValidationModel> = loadingLiveData
    val emailData: LiveData<Unit?> = senderPudoEvent
    val dynamicFieldsData: LiveData<Unit?> = senderNonPudoEvent
    val deliveryTypesData: LiveData<StatesDialogTransitionModel> = _streetDetails
    val priceData: LiveData<DynamicFieldErrorsModel> = dynamicFieldValidationLiveData
    val nextButtonState: LiveData<DynamicFieldErrorsModel?> = dynamicFieldErrorsLiveData
    val errorMessage: LiveData<List<DynamicField>> = _visibleDynamicFields
    val visibleDynamicFields = _visibleDynamicFields
    val closeScreen: LiveData<DynamicFieldValidationModel> = _nextFormData
    val cityData: LiveData<SearchStreetTransitionModel> = openSearchStreetEvent
    val levelData: LiveData<AutocompleteAddressDataUi.SenderReceiverAddressDataUi> = autocompleteReceiverAddressDataUi
    val translationData: LiveData<AutocompleteAddressDataUi.SenderReceiverAddressDataUi> = autocompleteSenderAddressDataUi
    val changeDeliveryType: LiveData<Boolean> = homeZipChangeEvent
    val courierTitle: LiveData<Boolean> = zipChangeWarningEvent
    val setPreSelectedReceiverData: LiveData<Pair<Boolean, CourierPickUpDataUI>> = courierPickUpModel
    val refreshEDeliveryData: LiveData<RescheduleUI> = _parcelRescheduleData

    // The delivery title of the step: the courier or PUDO title, or the concierge title.
    val deliveryTitleFlow: Flow<String> =
        combine(FlowWrapper(stateNameFlow, 1), FlowWrapper(currentNavigationStep, 1), DeliveryTitleProvider(this))
    /**
     * The same title text as deliveryTitleFlow, exposed as LiveData for the screen.
     */
    val pudoLocationsData: LiveData<String> = deliveryTitleFlow.asLiveData()
    /**
     * Pairs each parcel emission with the current title. The pair is then mapped to the
     * delivery-details block by the mapToDeliveryDetailsData extension, which is given this view
     * model.
     */
    val pageTitle: LiveData<com.elmelix.meestcreateparcel.domain.model.deliveryDetails.DeliveryDetailsDataUI> =
        combine(FlowWrapper(stateNameFlow, 1), deliveryTitleFlow, CourierDataCombiner())
            .mapToDeliveryDetailsData(this).asLiveData()
    /**
     * Only parcels that already have a sender home address feed this block; any other parcel
     * emission is skipped.
     */
    val phoneData: LiveData<com.elmelix.meestcreateparcel.domain.model.deliveryDetails.DeliveryDetailsDataUI> =
        FlowWrapper(stateNameFlow, 1).filter { it.senderHomeAddress != null }
            .mapToDeliveryDetailsDataFromStep(this).asLiveData()
    // The home address block (secondCourierDetails) is the point step's: its Next (senderPudoEvent) and its street and
    // region searches (HOME_ADDRESS) read it; the courier step's Next reads courierDetails only.
    val zipCodeData: LiveData<Boolean> = combine(FlowWrapper(stateNameFlow, 1), FlowWrapper(currentNavigationStep, 1)) { parcel, step ->
        parcel.senderHomeAddress != null && step == NavigationStep.SENDER_PUDO.apiName
    }.asLiveData()
    /**
     * True on the courier and concierge steps, and false for any other step name or a null step.
     */
    val stateData: LiveData<Boolean> = FlowWrapper(currentNavigationStep, 1).map { isCourierOrConciergeStep(it) }.asLiveData()
    val showPuDetails: LiveData<com.elmelix.meestcore.domain.model.map.pudo.PudoUI> =
        FlowWrapper(stateNameFlow, 1).map { it.senderPudo }.filterNotNull().asLiveData()
    val pudoLocationDetail: LiveData<com.elmelix.meestcreateparcel.data.local.model.PriceEntity> =
        FlowWrapper(stateNameFlow, 1).map { it.priceEntity }.filterNotNull().asLiveData()
    /**
     * A phone country already in phoneFlow overrides the parcel's selected country. phoneFlow is
     * read only when the parcel emits, so changing it alone does not re-emit.
     */
    val updatePriceBar: LiveData<PhoneDataModel> = FlowWrapper(stateNameFlow, 1).map {
        PhoneDataModel(true, phoneFlow.value ?: it.selectedCountriesData.countryFromCode, it.sender?.phone)
    }.asLiveData()
    /**
     * True once the parcel carries courier pick-up data; the result is re-evaluated on every
     * parcel emission.
     */
    val hideNextLoader: LiveData<Boolean> = FlowWrapper(stateNameFlow, 1).map { it.courierPickUpDataUi != null }.asLiveData()
    /**
     * Slots with an empty date are skipped. The shown text has the form "<fullDateUi>, <timeFrom>
     * - <timeTo>".
     */
    val showNextLoader: LiveData<SelectableDataUi> = FlowWrapper(callCourierTransitionFlow, 1)
        .filter { it.date.isNotEmpty() }
        .map { SelectableDataUi(content = "${it.fullDateUi}, ${it.timeFrom} - ${it.timeTo}") }.asLiveData()

    /**
     * This block follows every stored property. Kotlin initializes in declaration order, so the
     * collectors launched here find all flows and LiveData already created.
     */
    init {
        observeParcelFlow()
        validateEmail()
        validatePhone()
    }

    /**
     * Compares against the api names of the two steps. A null step never matches.
     */
    fun isCourierOrConciergeStep(step: String?): Boolean =
        step == NavigationStep.SENDER_COURIER.apiName || step == NavigationStep.SENDER_CONCIERGE.apiName

    /**
     * Only switches the loader on through the inherited showLoading.
     */
    fun loadInitialData() {
        showLoading()
    }

    /**
     * The new value reaches senderContactInfoFlow right away, since that flow combines this state.
     */
    fun setEmail(email: String) {
        senderEmailState.value = email
    }

    // Collects the parcel flow the use case hands back into stateNameFlow.
    suspend fun observeDeliverUseCase(flow: DataStream<*>) {
        @Suppress("UNCHECKED_CAST")
        ObserveParcelDataCollector(flow as DataStream<ParcelCreationEntity>, this)(scope)
    }

    /**
     * Stops only deliveryJob. The parcel flow collector and the validation collectors keep
     * running.
     */
    fun cancelObservingJob() {
        deliveryJob?.cancel()
    }

    /**
     * Delegates to the autocomplete use case, which cancels its own scope; no state in this class
     * is reset.
     */
    fun clearAddressState() {
        getAutocompleteAddressModelUseCase.cancelScope()
    }

    /**
     * clientType is set on the shared use case before execute, so the request started by execute
     * uses this client. Swapping the two lines would run the request with the previous client
     * type.
     */
    fun getStates(type: SearchStreetEntryType, clientType: ParcelClientType) {
        getStatesListUseCase.clientType = clientType
        getStatesListUseCase.execute(StatesDialogCallback(this, type, 1))
    }

    // Validates the entered sender data against the step; when everything is valid the step is saved. isEDeliveryPossible
    // is the address block's check (NextClickHandler): on the courier (or concierge) step a failed check, its fields
    // marked by the block, keeps the step.
    fun processNextScreenClick(
        addressData: AddressTransitionData,
        collectedFields: Map<String, CollectedField>,
        isEDeliveryPossible: Boolean
    ) {
        // The earlier submission is cancelled before the guard. A blocked click therefore still
        // stops a pending one.
        addressJob?.cancel()
        // Example: on the courier or concierge step with isEDeliveryPossible false, nothing is
        // launched. On the PUDO step the flag is ignored.
        if (!isEDeliveryPossible && isCourierOrConciergeStep(currentNavigationStep.value)) return
        // The step is read again here, so the collection receives the step current at launch time,
        // together with the fields and address passed in.
        addressJob = CoroutineLauncher.launch(scope) {
            ProcessNextScreenClickCollection(
                this@SenderDetailsFragmentViewModel,
                isCourierOrConciergeStep(currentNavigationStep.value),
                collectedFields,
                addressData
            )(this)
        }
    }

    /**
     * Cancelling first means a repeated call restarts the collector instead of running two
     * collectors into stateNameFlow.
     */
    fun observeParcelFlow() {
        parcelFlowJob?.cancel()
        parcelFlowJob = CoroutineLauncher.launch(scope) { ObserveParcelFlowCollection(this@SenderDetailsFragmentViewModel)(this) }
    }

    /**
     * The launched collection receives this view model. Its job is stored for onCleared.
     */
    fun validateEmail() {
        emailValidationJob = CoroutineLauncher.launch(scope) { ValidateEmailCollection(this@SenderDetailsFragmentViewModel)(this) }
    }

    /**
     * Launched the same way as email validation, with its job stored for onCleared.
     */
    fun validatePhone() {
        phoneValidationJob = CoroutineLauncher.launch(scope) { ValidatePhoneCollection(this@SenderDetailsFragmentViewModel)(this) }
    }

    // Returns the state name whose first state code matches, or the code itself when
    // the full name is not requested; empty when there is nothing to look up or no match.
    fun getFullStateName(
        stateCode: String?,
        statesList: List<StateUI>?,
        displayFullStateName: Boolean
    ): String {
        // An empty or null list gives "" even when only the code is requested. For example, with a
        // list holding "California" whose first code is "CA", the code "ca" gives "California"
        // (case ignored), and the same code with displayFullStateName false gives "ca".
        if (statesList.isNullOrEmpty() || stateCode.isNullOrEmpty()) return ""
        if (!displayFullStateName) return stateCode
        // Only the first code of each state is compared, so a match on any later code is not
        // found.
        return statesList.firstOrNull {
            it.stateCodes.firstOrNull().equals(stateCode, ignoreCase = true)
        }?.stateName ?: ""
    }

    // The state an address form shows: a state picked from the country's list is stored by its name and shows by it (a
    // stored state code by its state's name), a typed one as typed.
    fun resolveStateName(stateId: String?, stateList: List<StateUI>?, isDynamic: Boolean): String =
        if (isDynamic) stateList?.firstOrNull { it.stateName.equals(stateId, ignoreCase = true) }?.stateName
            ?: getFullStateName(stateId, stateList, true) else stateId.orEmpty()

    /**
     * The city id is taken from senderCityIdState and is null until a city has been set.
     */
    fun openSearchStreet(searchedValue: String, type: SearchStreetEntryType) {
        val model = SearchStreetTransitionModel(senderCityIdState.value, searchedValue, type)
        openSearchStreetEvent.value = model
    }

    /**
     * Cancels all five stored jobs.
     */
    override fun onCleared() {
        parcelFlowJob?.cancel()
        deliveryJob?.cancel()
        addressJob?.cancel()
        emailValidationJob?.cancel()
        phoneValidationJob?.cancel()
    }

    // The parcel flow and dynamic field use cases, as the screen names them.
    val parcelCreationFlowUseCase: ObserveParcelCreationUseCase
        get() = getParcelCreationFlowUseCase
    val dynamicFieldsUseCase: DynamicFieldsUseCase
        get() = getReceiverDynamicFieldsUseCase

    // The parcel being created and the api name of the current step, as the screen's actions name them.
    val parcel: MutableStateFlow<ParcelCreationEntity?>
        get() = stateNameFlow
    /**
     * Same object as currentNavigationStep: it holds the step's api name, not a postal code.
     */
    val postalCodeFlow: MutableStateFlow<String?>
        get() = currentNavigationStep

    // The street search request and the picked sender (courier) and home addresses, as the screen's callbacks name them.
    val searchStreetTransition: LiveData<SearchStreetTransitionModel>
        get() = openSearchStreetEvent
    val senderAddressEvent: SingleEventLiveData<AutocompleteAddressDataUi.SenderReceiverAddressDataUi>
        get() = autocompleteSenderAddressDataUi
    val receiverAddressEvent: SingleEventLiveData<AutocompleteAddressDataUi.SenderReceiverAddressDataUi>
        get() = autocompleteReceiverAddressDataUi

    /**
     * Another name for openSearchStreet, with the same arguments and effect.
     */
    fun searchStreet(searchedValue: String, type: SearchStreetEntryType) = openSearchStreet(searchedValue, type)

    // Names the delivery-type click (SwitchLambda 8) uses: the parcel being created and the phone's
    // country (ISO) code.
    val parcelCreationFlow: MutableStateFlow<ParcelCreationEntity?>
        get() = stateNameFlow
    val countryIsoCodeFlow: MutableStateFlow<String?>
        get() = phoneFlow

    // Before the sender is stored: the screen shows the loader.
    fun prepare() = showLoading()
}
