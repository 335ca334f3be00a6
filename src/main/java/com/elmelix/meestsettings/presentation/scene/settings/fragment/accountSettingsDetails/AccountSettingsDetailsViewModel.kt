package com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails

import account.GetCurrentAuthStateUseCase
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
import app.ui.util.SingleEventLiveData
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

class AccountSettingsDetailsViewModel(
    private val updatePersonalDataUseCase: UpdatePersonalDataUseCase,
    private val validateUserProfileDataUseCase: UserProfileValidationUseCase,
    private val getLanguageListUseCase: GetLanguageListUseCase,
    private val getAvailableCurrencyUseCase: GetAvailableCurrencyUseCase,
    private val storeAvailableCountriesUseCase: StoreAvailableCountriesUseCase,
    private val getMeasuresListUseCase: GetMeasurementsUseCase,
    private val resourceProvider: ResourceProvider,
    private val meestLocaleManager: LocaleManager,
    private val updateUserLocationsUseCase: UpdateUserLocationsUseCase,
    private val validatePasswordUserCase: PasswordValidationUseCase,
    private val passwordInfoCheckUseCase: ClockProvider,
    private val deleteUserAccountUseCase: DeleteUserAccountUseCase,
    private val getAvailableCountriesUseCase: GetAvailableCountriesUseCase,
    private val updateMyAddressUseCase: UpdateMyAddressUseCase,
    private val getAvailableCountriesEntityUseCase: GetAvailableCountriesEntityUseCase,
    private val getAutocompleteAddressModelUseCase: AddressAutocompleteUseCase,
    private val validateSenderAddressDataUseCase: AddressChangeUseCase,
    private val userDataValidator: FormValidator,
    private val updateUserPhoneUseCase: UpdateUserPhoneUseCase,
    placesClient: PlacesClient,
    private val clearUserAuthStateUseCase: LogoutUseCase,
    private val checkInternetConnectionUseCase: CheckInternetConnectionUseCase,
    private val getCurrentAuthStateUseCase: GetCurrentAuthStateUseCase,
    private val analyticsManager: CompositeAnalyticsHandler,
    preference: LocalPrefsStore
) : PlacesViewModel(placesClient) {

    // Keeps only the latest rule: replay 1 lets a new observer get the current rule at once, and
    // DROP_OLDEST means emit never suspends, the newer value replacing the older.
    private val passwordRuleFlow = MutableSharedFlow<PasswordRule>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    // Exposed as LiveData so the view observes it with its own lifecycle; the wrapper is given the
    // shared flow and the value 1.
    val passwordRuleLiveData = FlowWrapper(passwordRuleFlow, 1).asLiveData()

    // Replay 1 with no extra buffer and the default SUSPEND overflow policy: emit can suspend
    // while a subscriber is still taking the replayed event, so it is only called from a
    // coroutine.
    private val validationEvents = MutableSharedFlow<ValidationEvent>(
        replay = 1,
        extraBufferCapacity = 0
    )
    // A late observer, for example after a configuration change, receives the last validation
    // result again because of the replay.
    val validationLiveData = FlowWrapper(validationEvents, 1).asLiveData()

    // Same shape as passwordRuleFlow: only the newest save event is kept and emit never suspends.
    private val saveEvents = MutableSharedFlow<SaveEventType>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    //region State Holders (StateFlow)

    val countryState = MutableStateFlow<AccountCountryVO?>(null)
    // Null means nothing has been chosen yet; the same holds for the other selection states below.
    val currencyState = MutableStateFlow<AccountCurrencyVO?>(null)
    val languageState = MutableStateFlow<AccountLanguageVO?>(null)
    val measuresState = MutableStateFlow<AccountMeasurementsVO?>(null)

    // Location models
    val cityState = MutableStateFlow<AccountCityVO?>(null)
    // Street and house number use the same VO type, so each one is kept in its own state.
    val streetState = MutableStateFlow<AccountWarehouseVO?>(null)
    val houseNumberState = MutableStateFlow<AccountWarehouseVO?>(null)

    //Changes state
    private val addressChangedState = MutableStateFlow<com.elmelix.meestcore.common.Event<Boolean>?>(null)
    // Each flag is wrapped in an Event and starts as null, which the combine below reads as not
    // changed.
    private val phoneChangedState = MutableStateFlow<com.elmelix.meestcore.common.Event<Boolean>?>(null)
    private val personalDataChangedState = MutableStateFlow<com.elmelix.meestcore.common.Event<Boolean>?>(null)
    private val locationChangedState = MutableStateFlow<com.elmelix.meestcore.common.Event<Boolean>?>(null)

    // Personal details states
    val firstNameState = MutableStateFlow("")
    val lastNameState = MutableStateFlow("")
    val patronymicState = MutableStateFlow("")
    val phoneState = MutableStateFlow("")
    val emailState = MutableStateFlow("")
    val oldPasswordState = MutableStateFlow("")
    val passwordState = MutableStateFlow("")
    val confirmPasswordState = MutableStateFlow("")

    // Starts as null, unlike selectedCountryEntity below, which is lateinit and throws if read
    // before it is assigned.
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
    // Save button is visible when any of the address, phone, personal data or location sections changed
    private val locationSettingsSaveButtonVisibilityLd = combine(
        FlowWrapper(addressChangedState, 1),
        FlowWrapper(phoneChangedState, 1),
        FlowWrapper(personalDataChangedState, 1),
        FlowWrapper(locationChangedState, 1)
    ) {
        // The combine only emits once every wrapped source has a value; the states start at null,
        // so an emission comes straight away.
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
            // Any single section with a pending change shows the save button.
            true
        } else {
            // Reached when every flag is null or its content is not true.
            false
        }
    }.asLiveData()

    // Each block is launched on the ViewModel's scope, so it stops when that scope is cancelled.
    init {
        CoroutineLauncher.launch(scope) {
        }
        CoroutineLauncher.launch(scope) {
        }
        CoroutineLauncher.launch(scope) {
        }
    }

    /**
     * Checks the password strength and updates the [PasswordRule] state.
     * @param password The current password input.
     * @param passwordRule The [PasswordRule] object to update.
     */
    fun checkPassword(password: String, passwordRule: PasswordRule) {
        // The input is set on the use case before execute, because execute takes only the handler;
        // order matters when checks overlap.
        passwordInfoCheckUseCase.password = password
        // The check must be switched on here, otherwise the use case would run with whatever flag
        // it held before.
        passwordInfoCheckUseCase.useAltStyle = true
        // The handler gets the rule together with this ViewModel, so its results come back here
        // instead of being returned.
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
        // Runs on the ViewModel scope, so a check still running when the screen is gone is
        // cancelled and emits nothing.
        CoroutineLauncher.launch(scope) {
            // The handler returns a single event covering all three fields at once, not one per
            // field.
            val event = validatePasswordProcessHandler(oldPassword, password, confirmPassword)
            // emit is used here, not tryEmit, because validationEvents may suspend under its
            // default overflow policy.
            validationEvents.emit(event)
        }
    }

}
