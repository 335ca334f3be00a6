/*
 * Backs the account settings details screen, which has five sections: personal data, contact info,
 * location settings, sender address and security. The stored profile is loaded into many state
 * flows and live data holders through setUpStartProfileUserState, and the section that is opened
 * gets its own setup event. Picker choices and typed text are written into the input flows. The
 * init block starts three collectors in scope that read those flows. List fetches and logout go
 * through use cases, whose results come back through handler objects built with this view model
 * and a number. The save button shows when any of four change flags holds true, and password
 * checks report through a shared flow and a replayed validation event.
 */
package com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails

import account.GetSettingsUseCase as GetCurrentAuthStateUseCase
import account.GetMeasurementsUseCase
import account.LogoutUseCase
import account.UserProfileValidationUseCase
import account.AddressChangeUseCase
import analytics.CompositeAnalyticsHandler
import androidx.lifecycle.asLiveData
import address.autocomplete.AddressAutocompleteUseCase
import app.presentation.base.PlacesViewModel
import accountsettings.callbacks.PasswordRuleTooltipHandler
import com.google.android.libraries.places.api.net.PlacesClient
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.data.local.model.AvailableCountryEntity
import com.elmelix.meestsettings.domain.usecase.DeleteUserAccountUseCase
import com.elmelix.meestsettings.domain.usecase.GetAvailableCountriesEntityUseCase
import com.elmelix.meestsettings.domain.usecase.GetAvailableCountriesUseCase
import com.elmelix.meestsettings.domain.usecase.GetAvailableCurrencyUseCase
import com.elmelix.meestsettings.domain.usecase.GetLanguageListUseCase
import com.elmelix.meestsettings.domain.usecase.StoreAvailableCountriesUseCase
import com.elmelix.meestsettings.domain.usecase.UpdateMyAddressUseCase
import com.elmelix.meestsettings.domain.usecase.UpdatePersonalDataUseCase
import com.elmelix.meestsettings.domain.usecase.UpdateUserLocationsUseCase
import com.elmelix.meestsettings.domain.usecase.UpdateUserPhoneUseCase
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.model.PasswordRule
import coroutine.CoroutineLauncher
import app.ui.util.AnyEventLiveData as SingleEventLiveData
import app.ui.util.SingleEventLiveData as EventLiveData
import mapping.FlowWrapper
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import app.locale.LocaleManager
import connectivity.CheckInternetConnectionUseCase
import app.passwordvalidation.PasswordValidationUseCase
import app.passwordrule.ClockProvider
import app.domain3.LocalPrefsStore
import validation.FormValidator
import accountsettings.callbacks.AccountSettingsActionHandler
import accountsettings.callbacks.AccountSettingsDetailsCallbacks
import androidx.lifecycle.MutableLiveData
import app.transition.PasswordValidationTransitionModel
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.model.googleAutocomplete.AutocompleteAddressDataUi
import com.elmelix.meestcore.domain.model.securitySettings.TooltipDataModel
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestsettings.domain.model.ContactInfoUi
import com.elmelix.meestsettings.domain.model.CountryPickTransitionUi
import com.elmelix.meestsettings.domain.model.LocationDataUi
import com.elmelix.meestsettings.domain.model.PersonalDataUi
import com.elmelix.meestsettings.domain.model.UserDataUi
import com.elmelix.meestsettings.domain.model.UserProfileValidationResult
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.model.ContactInfoTransitionData
import com.elmelix.meestsettings.presentation.scene.settings.fragment.screenState.ProfileDetailsState
import net.openid.appauth.AuthState
import usecase.ResultBuilder
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType

/**
 * placesClient is a plain parameter that is only handed to PlacesViewModel. The parameters marked
 * val stay public so that the callback handlers and collectors can reach them.
 */
class AccountSettingsDetailsViewModel(
    val updatePersonalDataUseCase: UpdatePersonalDataUseCase,
    val validateUserProfileDataUseCase: UserProfileValidationUseCase,
    private val getLanguageListUseCase: GetLanguageListUseCase,
    private val getAvailableCurrencyUseCase: GetAvailableCurrencyUseCase,
    private val storeAvailableCountriesUseCase: StoreAvailableCountriesUseCase,
    private val getMeasuresListUseCase: GetMeasurementsUseCase,
    val resourceProvider: ResourceProvider,
    val meestLocaleManager: LocaleManager,
    val updateUserLocationsUseCase: UpdateUserLocationsUseCase,
    val validatePasswordUseCase: PasswordValidationUseCase,
    private val passwordInfoCheckUseCase: ClockProvider,
    val deleteUserAccountUseCase: DeleteUserAccountUseCase,
    private val getAvailableCountriesUseCase: GetAvailableCountriesUseCase,
    val updateMyAddressUseCase: UpdateMyAddressUseCase,
    val getAvailableCountriesEntityUseCase: GetAvailableCountriesEntityUseCase,
    val getAutocompleteAddressModelUseCase: AddressAutocompleteUseCase,
    val validateSenderAddressDataUseCase: AddressChangeUseCase,
    val userDataValidator: FormValidator,
    val updateUserPhoneUseCase: UpdateUserPhoneUseCase,
    placesClient: PlacesClient,
    val clearUserAuthStateUseCase: LogoutUseCase,
    val checkInternetConnectionUseCase: CheckInternetConnectionUseCase,
    val getCurrentAuthStateUseCase: GetCurrentAuthStateUseCase,
    val analyticsManager: CompositeAnalyticsHandler,
    preference: LocalPrefsStore
) : PlacesViewModel(placesClient) {

    // Has one replay slot, no extra buffer and DROP_OLDEST. A new rule replaces the old one,
    // tryEmit never fails, and an observer that arrives late still gets the latest rule.
    private val passwordRuleFlow = MutableSharedFlow<PasswordRule>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    // asLiveData collects the wrapped flow only while the live data has an active observer.
    val passwordRuleLiveData = FlowWrapper(passwordRuleFlow, 1).asLiveData()

    // Uses the default overflow, so emit can wait for a slow collector. For this reason
    // validatePasswordProcess emits from a coroutine. The last event is replayed to new observers.
    private val validationEvents = MutableSharedFlow<ValidationEvent>(
        replay = 1,
        extraBufferCapacity = 0
    )
    val validationLiveData = FlowWrapper(validationEvents, 1).asLiveData()

    // DROP_OLDEST with one replay slot means the tryEmit in setUpStartProfileUserState always
    // succeeds and keeps only the newest value.
    val saveEvents = MutableSharedFlow<SaveEventType>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    //region State Holders (StateFlow)

    val countryState = MutableStateFlow<AccountCountryVO?>(null)
    // Stays null until onPicked stores a choice of the matching type.
    val currencyState = MutableStateFlow<AccountCurrencyVO?>(null)
    val languageState = MutableStateFlow<AccountLanguageVO?>(null)
    val measuresState = MutableStateFlow<AccountMeasurementsVO?>(null)

    // Location models
    val cityState = MutableStateFlow<AccountCityVO?>(null)
    val streetState = MutableStateFlow<AccountWarehouseVO?>(null)
    val houseNumberState = MutableStateFlow<AccountWarehouseVO?>(null)

    //Changes state
    private val addressChangedState = MutableStateFlow<com.elmelix.meestcore.common.Event<Boolean>?>(null)
    // Each flag is null until it is set. The save button combine counts a null flag, or one whose
    // content is not true, as unchanged.
    private val phoneChangedState = MutableStateFlow<com.elmelix.meestcore.common.Event<Boolean>?>(null)
    private val personalDataChangedState = MutableStateFlow<com.elmelix.meestcore.common.Event<Boolean>?>(null)
    private val locationChangedState = MutableStateFlow<com.elmelix.meestcore.common.Event<Boolean>?>(null)

    // Personal details states
    val firstNameState = MutableStateFlow("")
    // These start as empty strings rather than null, so readers never have to check for null.
    val lastNameState = MutableStateFlow("")
    val patronymicState = MutableStateFlow("")
    val phoneState = MutableStateFlow("")
    val emailState = MutableStateFlow("")
    val oldPasswordState = MutableStateFlow("")
    val passwordState = MutableStateFlow("")
    val confirmPasswordState = MutableStateFlow("")

    // Stays null until something writes a country entity here.
    val selectedCountryState = MutableStateFlow<AvailableCountryEntity?>(null)

    //endregion

    //region Single Events (LiveData for one-shot actions)

    val singleEvent1 = SingleEventLiveData()
    val singleEvent2 = SingleEventLiveData()
    val singleEvent3 = SingleEventLiveData()
    val singleEvent4 = SingleEventLiveData()
    val singleEvent5 = SingleEventLiveData()
    val singleEvent6 = SingleEventLiveData()
    val singleEvent7 = SingleEventLiveData()
    val singleEvent8 = SingleEventLiveData()
    val singleEvent9 = SingleEventLiveData()
    val singleEvent10 = SingleEventLiveData()
    val singleEvent11 = SingleEventLiveData()
    val singleEvent12 = SingleEventLiveData()
    val singleEvent13 = SingleEventLiveData()
    val singleEvent14 = SingleEventLiveData()
    val singleEvent15 = SingleEventLiveData()
    val singleEvent16 = SingleEventLiveData()
    val singleEvent17 = SingleEventLiveData()
    val singleEvent18 = SingleEventLiveData()
    val singleEvent19 = SingleEventLiveData()
    val singleEvent20 = SingleEventLiveData()
    val singleEvent21 = SingleEventLiveData()
    val singleEvent22 = SingleEventLiveData()
    val singleEvent23 = SingleEventLiveData()
    val singleEvent24 = SingleEventLiveData()
    val singleEvent25 = SingleEventLiveData()
    val singleEvent26 = SingleEventLiveData()
    val singleEvent27 = SingleEventLiveData()
    val singleEvent28 = SingleEventLiveData()
    val singleEvent29 = SingleEventLiveData()
    val singleEvent30 = SingleEventLiveData()
    val singleEvent31 = SingleEventLiveData()
    val singleEvent32 = SingleEventLiveData()

    //endregion
    lateinit var selectedCountryEntity: AvailableCountryEntity

    // Scope of the collectors and checks launched by this view model.
    val scope = createScope()

    //region Profile data and callbacks' results
    val transitionState = MutableLiveData<PasswordStateModel?>()
    // Set from the profile in setUpStartProfileUserState.
    val locationData = MutableLiveData<LocationDataUi?>()
    // In the contact info section these also carry the setup, because setUpStartProfileUserState
    // writes contactInfoEvent for that section.
    val personalDataEvent = EventLiveData<PersonalDataUi>()
    val contactInfoEvent = EventLiveData<ContactInfoUi>()
    // The opened section's setup with the stored profile (the save results come on the events
    // above).
    val personalDataSetup = EventLiveData<PersonalDataUi>()
    val locationSetup = EventLiveData<LocationDataUi>()
    val addressSetup = EventLiveData<AutocompleteAddressDataUi.AccountSettingsAddressDataUi>()
    val securitySetup = EventLiveData<PasswordValidationTransitionModel>()
    val addressEvent = EventLiveData<AutocompleteAddressDataUi.AccountSettingsAddressDataUi>()
    val addressData = MutableLiveData<AutocompleteAddressDataUi?>()
    val autocompleteAddress = MutableLiveData<AutocompleteAddressDataUi?>()
    val userProfileValidation = MutableLiveData<UserProfileValidationResult>()
    val passwordChanged = MutableLiveData<Boolean>()
    val passwordValid = MutableLiveData<Boolean>()
    val passwordErrors = MutableLiveData<PasswordValidationTransitionModel>()
    val passwordTooltip = MutableLiveData<TooltipDataModel>()
    val confirmPasswordTooltip = MutableLiveData<TooltipDataModel>()
    val countryData = MutableLiveData<SelectableDataUi?>()
    val languageData = MutableLiveData<SelectableDataUi?>()
    val currencyData = MutableLiveData<SelectableDataUi?>()
    val measuresData = MutableLiveData<SelectableDataUi?>()
    val languageSelection = MutableLiveData<SelectableDataUi>()
    val countryPickEvent = EventLiveData<CountryPickTransitionUi>()
    val listData = MutableLiveData<List<SelectableDataUi>>()
    val phoneVerificationEvent = EventLiveData<ContactInfoTransitionData>()
    val verificationResetEvent = EventLiveData<Any?>()
    val localeChanged = EventLiveData<LocationDataUi>()
    val logoutEvent = EventLiveData<Any?>()
    val logoutState = EventLiveData<AuthState>()
    // Written only by updateNumberCode. It can also be read as countryNumberCodeState and as
    // passwordInput.
    val numberCode = MutableStateFlow<String?>(null)
    // The phone picker's values: the number, its ISO code and its dialling code.
    val phoneNumberState: MutableStateFlow<String?>
        get() = phoneFlow
    // Reads addressLine1Flow, which updateNumberCode also writes. So after updateNumberCode("+1")
    // this holds "+1", just as countryNumberCodeState does.
    val isoCodeState: MutableStateFlow<String?>
        get() = addressLine1Flow
    val countryNumberCodeState: MutableStateFlow<String?>
        get() = numberCode
    // The sender address country picker: the picked country's name, the countries offered, and
    // the events the picker raises.
    val selectedCountryContent = MutableLiveData<String?>()
    // Filled once by the countries call in the init block.
    val availableCountries = MutableLiveData<List<AvailableCountryEntity>>()
    val countryTitleEvent = EventLiveData<String>()
    val countryResetEvent = EventLiveData<Any?>()
    val languageEvent = EventLiveData<SelectableDataUi>()
    val currencyEvent = EventLiveData<SelectableDataUi>()
    val measuresEvent = EventLiveData<SelectableDataUi>()
    // Only updateProvinceState writes it. setUpStartProfileUserState writes addressField3Flow
    // directly, so this stays "" until a province is picked or typed.
    val provinceState = MutableStateFlow("")
    //endregion

    //region Inputs the collectors validate
    // Personal data: the typed names and the stored data they are compared with.
    val firstNameFlow = MutableStateFlow<String?>(null)
    // Null until setUpStartProfileUserState or a name setter writes them.
    val lastNameFlow = MutableStateFlow<String?>(null)
    val middleNameFlow = MutableStateFlow<String?>(null)
    // The stored personal data, kept apart from the typed names so the two can be compared.
    val personalDataFlow = MutableStateFlow<PersonalDataUi?>(null)

    // Contact info: the typed phone, its country code, the stored phone and the stored contact info.
    val phoneFlow = MutableStateFlow<String?>(null)
    // Written by updateNumberCode, and read through isoCodeState and phoneInput.
    val addressLine1Flow = MutableStateFlow<String?>(null)
    // setUpStartProfileUserState puts the stored phone here as well as in phoneFlow.
    val addressLine2Flow = MutableStateFlow<String?>(null)
    val contactInfoFlow = MutableStateFlow<ContactInfoUi?>(null)
    val saveEnabled = MutableLiveData<Boolean>()
    val _validationModel = MutableLiveData<SimpleValidationModel>()

    // Sender address: search text, country name, region, city, post code, street, building,
    // apartment (in the order the address check reads them).
    val addressField1Flow = MutableStateFlow<String?>("")
    // The search text starts as "", while the other seven address fields start as null.
    val addressField2Flow = MutableStateFlow<String?>(null)
    val addressField3Flow = MutableStateFlow<String?>(null)
    val addressField4Flow = MutableStateFlow<String?>(null)
    val addressField5Flow = MutableStateFlow<String?>(null)
    val addressField6Flow = MutableStateFlow<String?>(null)
    val addressField7Flow = MutableStateFlow<String?>(null)
    val addressField8Flow = MutableStateFlow<String?>(null)
    val addressSaveEnabled = MutableLiveData<Boolean>()
    //endregion

    //region Screen state the fragment observes
    val activateSubmit = MutableLiveData<ProfileDetailsState?>()
    val isSubmitButtonActive = MutableLiveData<ProfileDetailsState?>()
    val toLocationEvent = EventLiveData<LocationDataUi>()
    val toSubmitEvent = EventLiveData<Any?>()
    val inputDateField = MutableLiveData<Unit>()
    val inputEditField = MutableLiveData<Boolean>()
    val inputEmailField = MutableLiveData<Boolean>()
    val headerFormButton = MutableLiveData<Boolean>()
    val tabsError = MutableLiveData<String?>()
    val selectedRadio = MutableLiveData<ProfileDetailsState>()
    val tabsEmailValue = MutableLiveData<String>()
    val tabsProfileActive = MutableLiveData<Boolean>()
    val headerFormOtpError = MutableLiveData<String?>()
    val headerFormPhoneNumberError = MutableLiveData<String?>()
    val headerFormPhoneNumberValue = MutableLiveData<String>()
    val firstFormContainer = MutableLiveData<Boolean>()
    val firstFormNumberContainer = MutableLiveData<Boolean>()
    val firstFormCodeError = MutableLiveData<String?>()
    val tabsShowDateOptions = MutableLiveData<List<String>>()
    val firstFormSubtitle = MutableLiveData<String>()
    val firstFormOtpValue = MutableLiveData<String>()
    val firstFormOtpTimer = MutableLiveData<String>()
    val firstFormOtpError = MutableLiveData<String?>()
    val firstFormSubmitButton = MutableLiveData<Any?>()
    val firstFormResendButton = MutableLiveData<Any?>()
    val getWorkSections = MutableLiveData<List<String>>()
    val getSectorId = MutableLiveData<LocationOption>()
    val secondFormSectionTitle = MutableLiveData<Pair<String, Int>>()
    val secondFormRadioOptionsTitle = MutableLiveData<String>()
    val secondFormRadioOptionsError = MutableLiveData<String?>()
    val secondFormEditingProhibited = MutableLiveData<Boolean>()
    val thirdFormFirstNameError = MutableLiveData<String?>()
    val thirdFormFirstNameValue = MutableLiveData<String>()
    val thirdFormLastNameError = MutableLiveData<String?>()
    val thirdFormLastNameValue = MutableLiveData<String>()
    //endregion

    /**
     * Fills the screen from the loaded profile: the section of [state] is activated and every
     * form gets its stored values.
     */
    fun setUpStartProfileUserState(state: ProfileDetailsState, userData: UserDataUi) {
        // Each section's data is read once here and reused for the flows, the display holders and
        // the section setup below.
        val personal = userData.userPersonalData
        val contact = userData.userContactData
        val location = userData.userLocationData
        // Whether the old password field is shown comes from the profile flag.
        transitionState.value = PasswordStateModel(userData.showUserOldPasswordField)
        personalDataFlow.value = personal
        firstNameFlow.value = personal.firstName
        lastNameFlow.value = personal.lastName
        middleNameFlow.value = personal.middleName
        // orEmpty turns a missing stored name into "", so these text fields never receive null.
        thirdFormFirstNameValue.value = personal.firstName.orEmpty()
        thirdFormLastNameValue.value = personal.lastName.orEmpty()
        contactInfoFlow.value = contact
        phoneFlow.value = contact.userPhone
        // The same stored phone fills two flows: phoneFlow for the typed number and
        // addressLine2Flow.
        addressLine2Flow.value = contact.userPhone
        headerFormPhoneNumberValue.value = contact.formattedPhone
        tabsEmailValue.value = contact.userMail
        inputEmailField.value = false
        locationData.value = location
        // The plain location values are wrapped in SelectableDataUi so the pickers' holders share
        // one type.
        languageData.value = SelectableDataUi(location.language)
        currencyData.value = SelectableDataUi(location.currency)
        measuresData.value = SelectableDataUi(location.measures)
        addressData.value = userData.userMyAddressData
        // addressData and autocompleteAddress are both set to the same address object.
        autocompleteAddress.value = userData.userMyAddressData
        // The country picker shows the localized name of the address's country.
        countryData.value = SelectableDataUi(userData.userMyAddressData.countryInfo.localizedName)
        val address = userData.userMyAddressData
        selectedAddress.value = address
        // These eight writes follow the order that the address check reads: search, country name,
        // region, city, post code, street, building, apartment.
        addressField1Flow.value = address.addressSearch
        addressField2Flow.value = address.countryInfo.localizedName
        addressField3Flow.value = address.baseModel.region
        addressField4Flow.value = address.baseModel.city
        addressField5Flow.value = address.baseModel.postCode
        addressField6Flow.value = address.baseModel.street
        addressField7Flow.value = address.baseModel.building
        addressField8Flow.value = address.apartment
        // With one replay slot and DROP_OLDEST this tryEmit cannot fail, so the stored address
        // always lands as the latest save event.
        saveEvents.tryEmit(userData.userMyAddressData)
        selectedRadio.value = state
        // This is the only place shown that sets the lateinit property. Reading
        // selectedCountryEntity before this call throws UninitializedPropertyAccessException.
        selectedCountryEntity = address.countryInfo
        // The opened section is set up with the stored values.
        when (state) {
            ProfileDetailsState.USER_DATA -> personalDataSetup.value = personal
            // The contact section has no setup holder of its own, so it uses contactInfoEvent,
            // which the contact save also reports on.
            ProfileDetailsState.CONTACT_INFO -> contactInfoEvent.value = contact
            ProfileDetailsState.LOCATION_SETTINGS -> locationSetup.value = location
            ProfileDetailsState.SENDER_ADDRESS -> addressSetup.value = address
            // The security section gets no values: the three nulls leave the fields empty, and
            // only the old password flag is passed.
            ProfileDetailsState.SECURITY -> securitySetup.value =
                PasswordValidationTransitionModel(null, null, null, userData.showUserOldPasswordField)
        }
    }

    // Shows loading before a save; the result arrives through the save's handler.
    fun prepare() {
        // Only shows loading. Hiding it is left to refresh or to the save's handler.
        showLoading()
    }

    fun refresh() {
        // The counterpart of prepare: hides the loading that prepare or getAvailableCountries
        // showed.
        hideLoading()
    }

    // Keeps provinceState and the region address field equal. Both setProvinceState and the
    // fallback branch of onPicked go through here.
    fun updateProvinceState(state: String) {
        provinceState.value = state
        addressField3Flow.value = state
    }

    // One value goes into two flows. After updateNumberCode("+1") both numberCode and
    // addressLine1Flow hold "+1", so all four getters that read them return it.
    fun updateNumberCode(code: String?) {
        numberCode.value = code
        addressLine1Flow.value = code
    }

    // The sender address fields as typed (the address check reads them from these flows).
    val provinceData: MutableStateFlow<String?>
        get() = addressField3Flow
    // The password form went empty, or got a value.
    val emptyFieldsEvent = EventLiveData<Any?>()
    // The sender address and phone forms' inputs and picks.
    val countryCodeInput = MutableLiveData<String?>()
    val selectedAddress = MutableLiveData<AutocompleteAddressDataUi.AccountSettingsAddressDataUi?>()
    val stateList = EventLiveData<List<SelectableDataUi>>()
    val clearEvent = EventLiveData<Any?>()
    // The contact info save (AccountDetailsFunction0 8) sends what the phone picker set: the
    // number, its ISO code and its dialling code.
    val phoneCodeInput: MutableStateFlow<String?>
        get() = phoneFlow
    val phoneInput: MutableStateFlow<String?>
        get() = addressLine1Flow
    val passwordInput: MutableStateFlow<String?>
        get() = numberCode
    val countryPickState = MutableLiveData<CountryPickTransitionUi?>()
    val selectionTypeEvent = EventLiveData<SelectionType>()
    val selectedCountry: MutableLiveData<SelectableDataUi?>
        get() = countryData
    val selectedLanguage: MutableLiveData<SelectableDataUi?>
        get() = languageData
    val selectedCurrency: MutableLiveData<SelectableDataUi?>
        get() = currencyData
    val selectedMeasurement: MutableLiveData<SelectableDataUi?>
        get() = measuresData
    val filledFieldsEvent = EventLiveData<Any?>()

    // A choice from the picker dialog, kept under its type.
    fun onPicked(type: SelectionType, data: SelectableDataUi) {
        // Each selection type writes its own state flow and its matching live data. Because
        // selectedCountry, selectedLanguage, selectedCurrency and selectedMeasurement read those
        // same holders, they see the change too.
        when (type) {
            // A country pick also sets the shown country name and the country address field.
            // Picking an entry whose content is "X" leaves "X" in both selectedCountryContent and
            // addressField2Flow.
            SelectionType.COUNTRY -> {
                countryState.value = data
                countryData.value = data
                selectedCountryContent.value = data.content
                addressField2Flow.value = data.content
            }
            SelectionType.LANGUAGE -> {
                languageState.value = data
                languageData.value = data
            }
            SelectionType.CURRENCY -> {
                currencyState.value = data
                currencyData.value = data
            }
            SelectionType.MEASURES -> {
                measuresState.value = data
                measuresData.value = data
            }
            else -> updateProvinceState(data.content)
        }
    }

    // These setters each write one address flow for the address check to read. Only
    // setProvinceState also updates provinceState.
    fun setAddressState(search: String) {
        addressField1Flow.value = search
    }

    fun setProvinceState(state: String) {
        updateProvinceState(state)
    }

    fun setCityState(city: String) {
        addressField4Flow.value = city
    }

    fun setZipCodeState(code: String) {
        addressField5Flow.value = code
    }

    fun setStreetState(street: String) {
        addressField6Flow.value = street
    }

    fun setBuildingState(building: String) {
        addressField7Flow.value = building
    }

    fun setApartmentState(apartment: String) {
        addressField8Flow.value = apartment
    }

    fun setFirstName(name: String) {
        firstNameFlow.value = name
    }

    fun setLastName(name: String) {
        lastNameFlow.value = name
    }

    // The display name is stored in middleNameFlow.
    fun setDisplayName(name: String) {
        middleNameFlow.value = name
    }

    // listOfNotNull drops missing choices. With language "A", no currency and measures "B", the
    // options are ["A", "B"].
    fun onSelectDateTap() {
        tabsShowDateOptions.value = listOfNotNull(languageData.value?.content, currencyData.value?.content, measuresData.value?.content)
    }

    // Restores both the shown phone and the raw phone from the stored contact info. If that info
    // is null, the shown phone becomes "" and phoneFlow becomes null.
    fun onHeaderResetButtonClick() {
        headerFormPhoneNumberValue.value = contactInfoFlow.value?.formattedPhone.orEmpty()
        phoneFlow.value = contactInfoFlow.value?.userPhone
    }

    // This fetch is the only one that shows loading before it runs. Its result goes to
    // AccountSettingsDetailsCallbacks, built with this view model and 1.
    fun getAvailableCountries() {
        showLoading()
        getAvailableCountriesUseCase.execute(AccountSettingsDetailsCallbacks(this, 1))
    }

    fun getLanguageList() {
        // The result goes to AccountSettingsActionHandler, not to AccountSettingsDetailsCallbacks
        // like the other list fetches.
        getLanguageListUseCase.execute(AccountSettingsActionHandler(this, 5))
    }

    fun getCurrencyList() {
        getAvailableCurrencyUseCase.execute(AccountSettingsDetailsCallbacks(this, 7))
    }

    fun getMeasuresList() {
        // Each list fetch passes its own number to the shared callback type along with this view
        // model.
        getMeasuresListUseCase.execute(AccountSettingsDetailsCallbacks(this, 2))
    }

    // The local logout after the provider's session is ended: the stored session and user data are
    // cleared, then the screen leaves for the country selection.
    fun onLogout() {
        clearUserAuthStateUseCase.execute {
            // Success sets logoutEvent with a null value, so only the firing of the event carries
            // meaning. Errors go to handleError.
            onSuccess { logoutEvent.value = null }
            onError { handleError(it) }
        }
    }

    // Save button is visible when any of the address, phone, personal data or location sections changed
    private val locationSettingsSaveButtonVisibilityLd = combine(
        FlowWrapper(addressChangedState, 1),
        FlowWrapper(phoneChangedState, 1),
        FlowWrapper(personalDataChangedState, 1),
        FlowWrapper(locationChangedState, 1)
    ) {
        // The combine emits only after each wrapped flow has given a value. The result is true
        // when at least one flag's content is true. For example, an address flag of null with a
        // phone flag holding true gives true.
        addressChanged,
        phoneChanged,
        personalDataChanged,
        locationChanged
        ->
        if (addressChanged?.getContent() == true  ||
            phoneChanged?.getContent() == true ||
            personalDataChanged?.getContent() == true ||
            locationChanged?.getContent() == true
        ) {
            true
        } else {
            false
        }
    }.asLiveData()

    // Runs after every property initializer above it, so scope and the flows the collectors read
    // already exist. Moving those declarations below this block would leave them null here.
    init {
        // Each collector runs in its own coroutine, so one that keeps collecting does not hold
        // back the others.
        CoroutineLauncher.launch(scope) {
            collectUserProfile()
        }
        CoroutineLauncher.launch(scope) {
            collectAddress()
        }
        CoroutineLauncher.launch(scope) {
            collectContactInfo()
        }
        // The countries with their regions, which the sender address's region picker offers.
        getAvailableCountriesEntityUseCase.execute { onSuccess { availableCountries.value = it } }
    }

    /**
     * Checks the password strength and updates the [PasswordRule] state.
     * @param password The current password input.
     * @param passwordRule The [PasswordRule] object to update.
     */
    fun checkPassword(password: String, passwordRule: PasswordRule) {
        // The use case takes its inputs as properties, so the password and style flag are set
        // before execute is called. The result goes to a PasswordRuleTooltipHandler that holds the
        // passed rule, this view model and 1.
        passwordInfoCheckUseCase.password = password
        passwordInfoCheckUseCase.useAltStyle = true
        passwordInfoCheckUseCase.execute(
            PasswordRuleTooltipHandler(passwordRule, this, 1)
        )
    }

    /**
     * Validates all password fields.
     * @param oldPassword The current user password.
     * @param password The new password.
     * @param confirmPassword The confirmation of the new password.
     */
    fun validatePasswordProcess(
        oldPassword: String,
        password: String,
        confirmPassword: String
    ) {
        // validatePasswordProcessHandler runs inside the coroutine. Its event goes to
        // validationEvents, which can suspend on emit and replays the latest event to new
        // observers of validationLiveData.
        CoroutineLauncher.launch(scope) {
            val event = validatePasswordProcessHandler(oldPassword, password, confirmPassword)
            validationEvents.emit(event)
        }
    }

}
