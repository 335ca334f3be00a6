/*
 * Holds the state of the receiver details step of parcel creation and checks what the user enters
 * there. A collector started in init pushes each parcel draft into the replaying
 * phoneNumberEvents. Most LiveData the screen observes (receiver, zip, point, price, phone, title,
 * address form) are mapped from that one stream, so each gets the latest draft when it subscribes.
 * Entered phone, e-mail and codes go into state and shared flows, which debounced collectors
 * validate into the error LiveData. processNextScreenClick reads those flows and the latest draft
 * to build the validation request; until initPhoneNumberFlow sets the step, it treats the step as
 * a point step.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails

import app.parcel.usecase.DynamicFieldValidationUseCase
import app.parcel.usecase.DynamicFieldsUseCase
import app.parcel.usecase.ObserveParcelCreationUseCase
import app.parcel.usecase.ParcelClientNameNormalizer
import app.parcel.usecase.ParcelStatesUseCase
import app.parcel.usecase.ReceiverDetailsValidationUseCase
import app.presentation.base.PlacesViewModel
import app.domain2.PhoneNumberHelper
import app.ui.util.SingleEventLiveData
import address.autocomplete.AddressAutocompleteUseCase
import validation.FormValidator
import com.google.android.libraries.places.api.net.PlacesClient
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.common.utils.date.DateTimeFormats
import com.elmelix.meestcreateparcel.domain.usecase.AddReceiverDetailsToParcelUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SaveShouldAutocompleteZipFlagUseCase
import com.elmelix.meestcreateparcel.domain.usecase.UpdateParcelByReceiverUseCase
import com.elmelix.meestcreateparcel.domain.usecase.serverDriven.SaveParcelCreationStepDataUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import java.time.format.DateTimeFormatter
import java.util.Locale
import app.receiverdetails.ReceiverDetailsLambda
import app.receiverdetails.ReceiverValidationHandler2
import com.elmelix.meestcore.domain.model.dynamicFields.CollectedField
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicField
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicFieldErrorsModel
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicFieldValidationModel
import com.elmelix.meestcore.domain.model.googleAutocomplete.AutocompleteAddressDataUi
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcreateparcel.data.local.model.ParcelClientEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.ContactInfoModel
import com.elmelix.meestcreateparcel.domain.model.receiver.ReceiverValidationParamsModel
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.AddressTransitionData
import com.elmelix.meestcore.common.extensions.getValueBlockedOrNull
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.LiveData
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcreateparcel.data.local.model.PriceEntity
import com.elmelix.meestcreateparcel.domain.model.sender.PhoneDataModel

class ReceiverDetailsViewModel(
    val parcelCreationFlowUseCase: ObserveParcelCreationUseCase,
    val userDataValidator: FormValidator,
    val resourceProvider: ResourceProvider,
    placesClient: PlacesClient,
    val updateParcelByReceiverUseCase: UpdateParcelByReceiverUseCase,
    val addReceiverDetailsToParcelUseCase: AddReceiverDetailsToParcelUseCase,
    val validateSenderReceiverLatinUseCase: ParcelClientNameNormalizer,
    val saveParcelCreationStepDataUseCase: SaveParcelCreationStepDataUseCase,
    val receiverDetailsValidationUseCase: ReceiverDetailsValidationUseCase,
    val getStatesListUseCase: ParcelStatesUseCase,
    val getAutocompleteAddressModelUseCase: AddressAutocompleteUseCase,
    val saveShouldAutocompleteZipFlagUseCase: SaveShouldAutocompleteZipFlagUseCase,
    val validateInputDynamicFieldUseCase: DynamicFieldValidationUseCase,
    val getReceiverDynamicFieldsUseCase: DynamicFieldsUseCase,
    val phoneFormatUtils: PhoneNumberHelper,
) : PlacesViewModel(placesClient) {

    var dynamicFields: List<DynamicField> = emptyList()

    /**
     * Read on every draft emission by emailLiveData: while true, the draft's receiver is dropped
     * and nothing is posted there.
     */
    var isQuickSend: Boolean = false

    /**
     * Cancelled in onCleared together with addressJob and the validation jobs.
     */
    var zipCodeJob: Job? = null
    /**
     * A val without initializer: init assigns it from validateEmail().
     */
    val emailValidationJob: Job?
    val phoneNumberFlow = MutableStateFlow<String?>(null)
    /**
     * Latest parcel draft. replay = 1 lets each LiveData below, and processNextScreenClick through
     * replayCache, see the last draft even if it came before they subscribed; with DROP_OLDEST,
     * emit never suspends and a slow collector skips intermediate drafts.
     */
    val phoneNumberEvents = MutableSharedFlow<ParcelCreationEntity?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Backs emailFlow and emailState; combinedInputFlow also uses it as the phone when no phone
     * was entered.
     */
    val phoneAndIsoCodeFlow = MutableStateFlow<String?>(null)
    /**
     * Phone typed by the user, fed by updatePhoneNumber. It has no initial value, so
     * combinedInputFlow emits nothing before the first tryEmit; DROP_LATEST lets tryEmit return
     * without suspending, discarding the new value while a subscriber still has the old one
     * pending.
     */
    val phoneAndIsoCodeEvents = MutableSharedFlow<String?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_LATEST)

    val zipCodeFlow = MutableStateFlow<String?>(null)

    val isoCodeFlow = MutableStateFlow<String?>(null)

    val numberIsoCodeFlow = MutableStateFlow<String?>(null)

    val stateFlow = MutableStateFlow<String?>(null)

    val cityFlow = MutableStateFlow<String?>(null)

    val streetFlow = MutableStateFlow<String?>(null)

    // The street picked in the street search, as the screen names it.
    val fullStreetFlow: MutableStateFlow<String?>
        get() = streetFlow

    // The receiver's e-mail (the e-mail field writes phoneAndIsoCodeFlow) and country code as entered or stored.
    val emailFlow: MutableStateFlow<String?>
        get() = phoneAndIsoCodeFlow
    val countryCodeFlow = MutableStateFlow<String?>(null)

    val receiverData = MutableLiveData<ParcelClientEntity>()
    val fieldValidationResult = MutableLiveData<DynamicFieldValidationModel>()
    val visibleFields = MutableLiveData<List<DynamicField>>()
    val statesList = MutableLiveData<List<*>>()
    val selectedAddress = SingleEventLiveData<AutocompleteAddressDataUi.SenderReceiverAddressDataUi>()
    val nextStep = SingleEventLiveData<NextNavigationUI>()
    val zipStateError = MutableLiveData<String>()

    var addressJob: Job? = null

    /**
     * combine emits only after all four flows have emitted once, then on any change. The entered
     * phone wins over phoneAndIsoCodeFlow and numberIsoCode over isoCode: enteredPhone "5551234",
     * isoCode "US", numberIsoCode null gives ("5551234", "US").
     */
    val combinedInputFlow = combine(
        phoneAndIsoCodeFlow,
        phoneAndIsoCodeEvents,
        isoCodeFlow,
        numberIsoCodeFlow
    ) { phone, enteredPhone, isoCode, numberIsoCode ->
        (enteredPhone ?: phone) to (numberIsoCode ?: isoCode)
    }

     val phoneValidationJob: Job?

     fun updatePhoneNumber(phoneAndIsoCode: Pair<String?, String?>, numberCode: String) {
        // The phone goes out before the codes are set, so combine may emit once with the new phone
        // and old codes; the 500 ms debounce in validatePhone drops that intermediate pair.
        phoneAndIsoCodeEvents.tryEmit(phoneAndIsoCode.first)
        isoCodeFlow.value = phoneAndIsoCode.second
        numberIsoCodeFlow.value = numberCode
     }

    val parcelFlowJob: Job?

    override fun onCleared() {
        // The ? calls skip jobs that were never started.
        parcelFlowJob?.cancel()
        zipCodeJob?.cancel()
        phoneValidationJob?.cancel()
        addressJob?.cancel()
        emailValidationJob?.cancel()
    }

    val firstNameError = SingleEventLiveData<DynamicFieldErrorsModel?>()
    val lastNameError = SingleEventLiveData<String?>()
    val streetError = SingleEventLiveData<DynamicFieldErrorsModel?>()
    val firstNameValue = MutableLiveData<SimpleValidationModel>()
    val lastNameValue = MutableLiveData<SimpleValidationModel>()
    val streetValue = MutableLiveData<SimpleValidationModel>()

    val cityError = SingleEventLiveData<String?>()

    val zipError = SingleEventLiveData<String?>()
    val stateError = SingleEventLiveData<String?>()
    val zipValue = MutableLiveData<String?>()
    val phoneError = SingleEventLiveData<SimpleValidationModel?>()
    val emailError = SingleEventLiveData<SimpleValidationModel?>()
    val companyError = SingleEventLiveData<com.elmelix.meestcore.domain.model.dynamicFields.UpdateFieldModel>()
    val countryError = SingleEventLiveData<List<DynamicField>>()
    val apartmentError = SingleEventLiveData<String?>()
    val dynamicFieldsError = SingleEventLiveData<List<DynamicField>?>()
    val dateOfBirthError = SingleEventLiveData<Pair<String, String?>>()
    val idError = SingleEventLiveData<String?>()
    val generalError = SingleEventLiveData<String?>()
        get() = field

    /**
     * flowOn moves only the upstream replay and filter to Dispatchers.IO; asLiveData delivers on
     * the main thread and collects only while observed.
     */
    val parcelFlowLiveData = phoneNumberEvents.filterNotNull().flowOn(Dispatchers.IO).asLiveData()
    val phoneNumberLiveData = phoneNumberFlow.filterNotNull().map { it.trim() }.asLiveData()
    /**
     * The quick-send flag is read per emission, not when this LiveData is built.
     */
    val emailLiveData = phoneNumberEvents.filterNotNull().map { it.receiver.takeUnless { isQuickSend } }
        .flowOn(Dispatchers.IO).filterNotNull().asLiveData()

    /**
     * A blank countryToZip becomes null and is dropped: "" or " " posts nothing, "10001" is
     * posted.
     */
    val zipLiveData = phoneNumberEvents.filterNotNull().map { it.selectedCountriesData.countryToZip.ifBlank { null } }.filterNotNull().asLiveData()
    // The courier address form of the step (DeliveryDetailsDataUI), mapped from every parcel emission.
    val stateLiveData = flow<Any?> {
        phoneNumberEvents.filterNotNull().collect(app.receiverdetails.ReceiverDetailsFlowMapper(this, this@ReceiverDetailsViewModel, 1))
    }.asLiveData()

    val zipAutocompleteTrigger = MutableLiveData<Boolean?>()

    // The stored receiver's point, the price, the phone (the destination country by default) and whether this is the courier step.
    val pudoData: LiveData<PudoUI> = phoneNumberEvents.filterNotNull().map { it.receiverPudo }.filterNotNull().asLiveData()
    val priceData: LiveData<PriceEntity> = phoneNumberEvents.filterNotNull().map { it.priceEntity }.filterNotNull().asLiveData()
    /**
     * ifEmpty turns a stored empty iso code into null, so a receiver code "" with countryToCode
     * "UA" posts "UA".
     */
    val phoneData: LiveData<PhoneDataModel> = phoneNumberEvents.filterNotNull().map {
        PhoneDataModel(true, it.receiver?.countryIsoCode?.ifEmpty { null } ?: it.selectedCountriesData.countryToCode, it.receiver?.phone)
    }.asLiveData()
    val isCourierStep: LiveData<Boolean> = phoneNumberFlow.filterNotNull()
        .map { it == com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep.RECEIVER_COURIER.apiName }.asLiveData()
    // The step's title from the chosen last mile: the carrier's point to choose, or the address to enter.
    val titleData = flow<Any?> {
        phoneNumberEvents.filterNotNull().map { it.deliveryOptions?.receivingOption }.filterNotNull()
            .collect(app.receiverdetails.ReceiverDetailsFlowMapper(this, this@ReceiverDetailsViewModel, 0))
    }.asLiveData()


    fun updateZipCode(newZip: String?) {
        // oldZip is read before the new value is stored, so the check compares against the
        // previous zip.
        val oldZip = zipCodeFlow.value
        // A changed, non-empty zip re-enables zip autocompletion
        if(!newZip.isNullOrEmpty() && oldZip!=null && oldZip != newZip) {
            // The first zip and clearing the zip don't trigger: null→"10001" and "10001"→"" leave
            // it, "10001"→"10002" sets true.
            zipAutocompleteTrigger.value = true
        }
        zipCodeFlow.value = newZip
    }

    val addressVisible = MutableLiveData<Boolean?>()

    /**
     * Locale.US keeps the formatted date of birth independent of the device locale.
     */
    val parcelDateOfBirthFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern(DateTimeFormats.PARCEL_DATE_OF_BIRTH_FORMAT_UI.value, Locale.US)

    /**
     * Launched from init; the job is kept in parcelFlowJob so onCleared can cancel it.
     */
    fun observeParcelFlow(): Job = createScope().launch {
        parcelCreationFlowUseCase.execute(ReceiverDetailsLambda(this@ReceiverDetailsViewModel, 0))
    }

    // Collects the parcel flow the use case hands back into phoneNumberEvents; the draft's receiver goes through
    // the name check to receiverData (kinds 17 and 7), which fills the name fields. The check gets its own instance:
    // the injected one is shared with the sender step, whose run would cancel this one.
    suspend fun collectParcelData(flow: Flow<*>) {
        // Every value, null included, is emitted: a null becomes the replayed draft, which the
        // filterNotNull mappers skip but which makes the point check in processNextScreenClick
        // false.
        flow.collect {
            phoneNumberEvents.emit(it as ParcelCreationEntity?)
            it?.receiver?.let { receiver -> ParcelClientNameNormalizer().apply { parcelClient = receiver }.execute(ReceiverDetailsLambda(this, 17)) }
        }
    }

    // The step this screen sends (api name), set by the screen from its arguments.
    fun initPhoneNumberFlow(step: String) {
        // phoneNumberFlow is set first so isCourierStep and the next-click check follow this step;
        // stepName is set before execute so the fields request carries it.
        phoneNumberFlow.value = step
        getReceiverDynamicFieldsUseCase.stepName = step
        getReceiverDynamicFieldsUseCase.execute(ReceiverDetailsLambda(this, 22))
    }

    // Validates the entered receiver data; when everything is valid the step is saved.
    fun processNextScreenClick(
        courierTransitionData: AddressTransitionData,
        countryCode: String?,
        collectedDynamicFiledData: Map<String, CollectedField>,
        needNotCheckZip: Boolean
    ) {
        countryCodeFlow.value = countryCode
        // Courier step with needNotCheckZip false passes false; a point step passes true only when
        // the replayed draft has a receiverPudo, false when none or a null draft was replayed.
        receiverDetailsValidationUseCase.params = ReceiverValidationParamsModel(
            ContactInfoModel(phoneAndIsoCodeEvents.getValueBlockedOrNull(), isoCodeFlow.value, numberIsoCodeFlow.value, emailFlow.value),
            // The courier step needs its address block's check to pass (the Boolean the block hands
            // ProcessNextClickListener, which passes it on as needNotCheckZip), the point step a chosen point.
            if (phoneNumberFlow.value == com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep.RECEIVER_COURIER.apiName)
                needNotCheckZip else phoneNumberEvents.replayCache.firstOrNull()?.receiverPudo != null
        )
        // Both use case properties are set before execute; the same map also goes to the handler.
        receiverDetailsValidationUseCase.fieldValues = collectedDynamicFiledData
        receiverDetailsValidationUseCase.execute(
            ReceiverValidationHandler2(this, true, courierTransitionData, collectedDynamicFiledData, 0)
        )
    }

    fun validatePhone(): Job = createScope().launch {
        // Only a pair unchanged for 500 ms is validated: typing "55", "555", "5551" quickly
        // validates "5551" once. The iso code fills both country arguments; postValue works from
        // any thread.
        combinedInputFlow.debounce(500L).collect { (phone, isoCode) ->
            phoneError.postValue(userDataValidator.validatePhone(phone, isoCode, isoCode))
        }
    }

    fun validateEmail(): Job = createScope().launch {
        // Null e-mails are skipped, empty ones validated, after 400 ms without change.
        emailFlow.filterNotNull().debounce(400L).collect { email ->
            emailError.postValue(userDataValidator.validateEmail(email))
        }
    }

    /**
     * Kotlin runs property initializers and init blocks top to bottom, so this block must stay
     * below combinedInputFlow and the flows it collects; it also assigns the three job vals
     * declared without initializers.
     */
    init {
        parcelFlowJob = observeParcelFlow()
        phoneValidationJob = validatePhone()
        emailValidationJob = validateEmail()
    }

    // Set when a saved receiver was applied: the next parcel emission fills the address form
    // (ReceiverDetailsFlowMapper reads and clears it).
    var isAddressAutocompleteEnabled: Boolean = false
    var addressAutocompleteEnabled: Boolean
        get() = isAddressAutocompleteEnabled
        /**
         * Kotlin names isAddressAutocompleteEnabled's setter setAddressAutocompleteEnabled, the
         * same JVM name this setter would get; the rename avoids that clash, and writes go
         * straight through.
         */
        @JvmName("assignAddressAutocompleteEnabled") set(value) {
            isAddressAutocompleteEnabled = value
        }

    // Names the screen's callbacks use: the picked address, the zip error, the entered e-mail and
    // phone, the country the street search is limited to, the states and field validation use cases.
    val autocompleteAddressData: SingleEventLiveData<AutocompleteAddressDataUi.SenderReceiverAddressDataUi>
        get() = selectedAddress
    val phoneValidation: MutableLiveData<String>
        get() = zipStateError
    val emailState: MutableStateFlow<String?>
        get() = emailFlow
    val phoneNumberState: MutableSharedFlow<String?>
        get() = phoneAndIsoCodeEvents
    val countryIsoCodeState: MutableStateFlow<String?>
        get() = countryCodeFlow
    val parcelClientUseCase: ParcelStatesUseCase
        get() = getStatesListUseCase
    val dynamicFieldValidationUseCase: DynamicFieldValidationUseCase
        get() = validateInputDynamicFieldUseCase

    fun onZipCodeChanged(zip: String) = updateZipCode(zip)

    // Old validation errors are dropped before a new submit.
    fun clearErrors() {
        streetError.value = null
    }
}
