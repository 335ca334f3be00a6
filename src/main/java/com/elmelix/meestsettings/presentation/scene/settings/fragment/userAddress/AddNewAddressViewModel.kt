package com.elmelix.meestsettings.presentation.scene.settings.fragment.userAddress

import account.AddressChangeUseCase
import address.ui.AddressSaveLambda
import app.presentation.base.BaseViewModel
import app.ui.util.SingleEventLiveData
import com.elmelix.meestcore.common.utils.ResourceProvider
import coroutine.CoroutineLauncher
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.MutableLiveData
import com.elmelix.meestcore.domain.model.googleAutocomplete.AutocompleteAddressDataUi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/**
 * The use case receives its inputs through the mutable arguments field before each execute, so
 * both steps must stay together and in this order.
 */
class AddNewAddressViewModel (
    private val validateSenderAddressDataUseCase: AddressChangeUseCase,
    val resourceProvider: ResourceProvider,
) : BaseViewModel() {

    // UI State
    val firstName = MutableStateFlow("")
    val lastName = MutableStateFlow("")
    val street = MutableStateFlow("")
    val houseNumber = MutableStateFlow("")
    val apartment = MutableStateFlow("")
    val postalCode = MutableStateFlow("")
    val city = MutableStateFlow("")
    val country = MutableStateFlow("")
    val phone = MutableStateFlow("")

    val isSaveEnabled = MutableStateFlow(false)

    val navigateBackEvent = SingleEventLiveData<String>()
    val showErrorEvent = SingleEventLiveData<String>()
    val showSuccessEvent = SingleEventLiveData<Boolean>()
    val showLoadingEvent = SingleEventLiveData<Boolean>()
    val showValidationErrorEvent = SingleEventLiveData<String?>()
    val clearFormEvent = SingleEventLiveData<Unit>()
    val showDialogEvent = SingleEventLiveData<Unit>()
    val showToastEvent = SingleEventLiveData<String>()

    // The address form: its title and mode, the default-address flag, and the address edited.
    val title = MutableLiveData<String>()
    val isEditMode = MutableLiveData<Boolean>()
    val isDefaultCheckboxVisible = MutableLiveData<Boolean>()
    val isDefaultAddress = MutableLiveData<Boolean>()
    val isDefaultChecked = MutableLiveData<Boolean>()
    val addressData = MutableLiveData<AutocompleteAddressDataUi.AccountSettingsAddressDataUi>()
    val addressName = MutableStateFlow("")
    val provinceState = MutableStateFlow("")
    val addressSearch = MutableStateFlow("")
    // The same fields under the names the form's text callbacks use.
    val address: MutableStateFlow<String>
        get() = addressSearch
    val zipCode: MutableStateFlow<String>
        get() = postalCode
    val building: MutableStateFlow<String>
        get() = houseNumber
    val addressSearchEvent = SingleEventLiveData<String>()
    val selectCountryEvent = SingleEventLiveData<String>()
    val selectRegionEvent = SingleEventLiveData<String>()

    init {
        CoroutineLauncher.launch(createScope()) {
            // Nothing is emitted until every one of the nine field flows has produced a value;
            // values follows the argument order, so index 0 is the address name and index 8 is
            // the apartment.
            combine(
                addressName, addressSearch, country, provinceState,
                city, postalCode, street, houseNumber, apartment
            ) { it }.collectLatest { values ->
                val firstName = values[0]
                // The save flag depends on the name (the address name) alone: an empty or blank
                // name always yields false.
                val isValid = firstName.isNotEmpty() && firstName.isNotBlank()

                // Only the fields after the first one are handed to the use case, in its order
                // (search, country, region, city, zip, street, building, apartment); the last slot
                // stays empty
                validateSenderAddressDataUseCase.arguments = arrayOf(
                     values[1],
                     values[2],
                     values[3],
                     values[4],
                     values[5],
                     values[6],
                     values[7],
                     values[8],
                     null,
                )
                // Each emission of the combined fields triggers a fresh execute call;
                // collectLatest cancels the block of an older emission still running when a newer
                // one arrives.
                validateSenderAddressDataUseCase.execute(
                    AddressSaveLambda(this@AddNewAddressViewModel, isValid, 0)
                )
            }
        }
    }

    fun setAddressName(name: String) {
        addressName.value = name
    }

    fun setCountry(name: String) {
        country.value = name
    }

    fun setProvinceState(state: String) {
        provinceState.value = state
    }

    fun setCity(name: String) {
        city.value = name
    }

    fun setZipCode(code: String) {
        postalCode.value = code
    }

    fun setStreet(name: String) {
        street.value = name
    }

    fun setBuilding(number: String) {
        houseNumber.value = number
    }

    fun setApartment(number: String) {
        apartment.value = number
    }

    fun setAddress(search: String) {
        addressSearch.value = search
    }

    // The address search opens with the text typed so far.
    fun onAddressSearchClick() {
        addressSearchEvent.value = addressSearch.value
    }

    fun onSelectCountry() {
        selectCountryEvent.value = country.value
    }

    fun onSelectRegion() {
        selectRegionEvent.value = provinceState.value
    }
}
