/*
 * Holds the courier delivery address form as one MutableStateFlow per field, filled one field at a
 * time through the update and set methods or all at once from setDeliveryDetailsData. Each write
 * is emitted from a coroutine launched in viewModelScope. Combined flows work out whether the form
 * is valid and are exposed to the view as LiveData. On the next-screen click, the current field
 * values are copied into an AddressTransitionData and stored on the injected AccountModel. Its
 * execute is then run with a ValidationResultObserver that carries the caller's callback.
 */
package com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.presentation.base.BaseViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.domain.model.addressOptionFields.OptionFieldsValidationModel
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.deliveryDetails.DeliveryDetailsDataUI
import app.createparcel.handlers.FlowSourceWrapper
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.parcel.usecase.AccountModel
import ui.deliverydetails.ValidationResultObserver
import mapping.FlowWrapper

class CourierDeliveryDetailsViewModel : BaseViewModel(), KoinComponent {
    /**
     * Injected lazily through Koin. processNextScreenClick assigns its addressData before calling
     * execute.
     */
    private val stateHolder by inject<AccountModel>()

    val country = MutableStateFlow("")
    val province = MutableStateFlow("")
    val city = MutableStateFlow("")
    val zipCode = MutableStateFlow("")
    val addressSearch = MutableStateFlow("")
    val street = MutableStateFlow("")
    val building = MutableStateFlow("")
    val apartment = MutableStateFlow("")
    /**
     * replay = 1 means collectors that subscribe later, such as the LiveData wrappers below, still
     * get the latest details. DROP_OLDEST means emit never suspends, because the older value is
     * discarded.
     */
    val detailsEvents = MutableSharedFlow<DeliveryDetailsDataUI>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Stays null until setDeliveryDetailsData copies the flag from the incoming details.
     */
    val courierAdditionalFlag = MutableStateFlow<String?>(null)

    // Client type; null is treated as sender
    val clientType = MutableStateFlow<ParcelClientType?>(null)

    // The address check's results per field (ValidationResultObserver): country, province, city, zip, street,
    // building, and the apartment's error.
    val navigationEvents = MutableLiveData<SimpleValidationModel>()
    val toastEvents = MutableLiveData<SimpleValidationModel>()
    val errorEvents = MutableLiveData<SimpleValidationModel>()
    val loadingState = MutableLiveData<SimpleValidationModel>()

    val countryEvents = MutableLiveData<SimpleValidationModel>()
    val provinceEvents = MutableLiveData<SimpleValidationModel>()
    val cityEvents = MutableLiveData<String?>()

    val clientTypeState = FlowWrapper(detailsEvents, 1).asLiveData()

    // The delivery details the form shows (its fields and the option fields are bound from it).
    val deliveryDetailsFieldsState = FlowWrapper(detailsEvents, 1).asLiveData()

    /**
     * The inner combine checks seven flows, with clientType read from the last array slot. The
     * outer combine adds the apartment. The result is true only when every text field is non-null,
     * non-empty and non-blank. Every source is a StateFlow with a starting value, so the result
     * emits at once: false while the fields are "". For example, if all fields are filled but
     * apartment is "  ", the result is false.
     */
    val deliveryDetailsFieldsStateLD = combine(
        combine<Any?, Boolean>(country, province, city, street, zipCode, building, clientType) { values ->
            val country = values[0] as String?
            val region = values[1] as String?
            val city = values[2] as String?
            val street = values[3] as String?
            val postCode = values[4] as String?
            val building = values[5] as String?
            val clientType = (values[values.size - 1] as ParcelClientType?) ?: ParcelClientType.SENDER

            val cityValid = if (clientType == ParcelClientType.SENDER) {
                !city.isNullOrEmpty() && city.isNotBlank()
            } else {
                !city.isNullOrEmpty() && city.isNotBlank()
            }

            (!country.isNullOrEmpty() &&
                    !region.isNullOrEmpty() &&
                    cityValid &&
                    (!street.isNullOrEmpty() && (if (clientType == ParcelClientType.SENDER) street.isNotBlank() else street.isNotBlank())) &&
                    (!postCode.isNullOrEmpty() && postCode.isNotBlank()) &&
                    (!building.isNullOrEmpty() && building.isNotBlank()))
        },
        apartment
    ) { fieldsValid, apartmentValue ->
        fieldsValid && apartmentValue.isNotBlank()
    }.asLiveData()

    /**
     * Built from apartment.isEmpty(), not isBlank. So "" gives true and " " gives false.
     */
    val optionFieldsState = combine(
        apartment,
        transform = { values ->
            OptionFieldsValidationModel(values[0].isEmpty())
        }
    ).asLiveData()

    val country1State = FlowSourceWrapper(FlowWrapper(detailsEvents, 1), 27).asLiveData()

    // Whether a country is chosen (the form clears its error then).
    @Suppress("UNCHECKED_CAST")
    val countryValidState = FlowSourceWrapper(country, 26).asLiveData() as LiveData<Boolean>

    @Suppress("UNCHECKED_CAST")
    val addressValidState = FlowSourceWrapper(addressSearch, 26).asLiveData() as LiveData<Boolean>

    val detailsValidState = FlowSourceWrapper(FlowWrapper(detailsEvents, 1), 29).asLiveData()

    // Whether every address field is filled in.
    val fieldsValidState: LiveData<Boolean>
        get() = deliveryDetailsFieldsStateLD

    /**
     * Reads each StateFlow's current value at the moment of the call. A null clientType becomes
     * SENDER here.
     */
    fun getAddressData(): AddressTransitionData {
        return AddressTransitionData(
            country.value,
            addressSearch.value,
            street.value,
            building.value,
            apartment.value,
            city.value,
            province.value,
            zipCode.value,
            clientType.value ?: ParcelClientType.SENDER
        )
    }

    /**
     * A null value is ignored, so province keeps whatever it held before.
     */
    fun updateProvinceState(value: String?) {
        value?.let { newValue ->
            viewModelScope.launch { province.emit(newValue) }
        }
    }

    fun updateStreet(street: String) {
        viewModelScope.launch { this@CourierDeliveryDetailsViewModel.street.emit(street) }
    }

    fun updateZipCode(zipCode: String) {
        viewModelScope.launch { this@CourierDeliveryDetailsViewModel.zipCode.emit(zipCode) }
    }

    /**
     * addressData is assigned before execute, so the observer built inside works from the values
     * captured at this click. onResult is handed to ValidationResultObserver rather than called
     * here.
     */
    fun processNextScreenClick(onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            val holder = stateHolder
            holder.addressData = getAddressData()
            holder.execute { ValidationResultObserver(this@CourierDeliveryDetailsViewModel, onResult as kotlin.jvm.functions.Function1<Boolean, Unit>, 0)(this) }
        }
    }

    /**
     * StateFlow skips a value equal to the current one. Setting the same type twice does not
     * re-run the validity combine.
     */
    fun setClientType(type: ParcelClientType) {
        viewModelScope.launch { clientType.value = type }
    }

    /**
     * The flag is emitted first, then the details themselves, which are replayed to the LiveData
     * wrappers. After that each field is pushed through its own update method, each in a separate
     * launched coroutine.
     */
    fun setDeliveryDetailsData(details: DeliveryDetailsDataUI) {
        viewModelScope.launch {
            courierAdditionalFlag.emit(details.courierAdditionalFlag)
            detailsEvents.emit(details)
            updateCountry(details.country)
            updateAddressSearch(details.fullAddress)
            updateBuilding(details.building)
            updateStreet(details.street)
            updateApartment(details.apartment)
            updateCity(details.city)
            updateProvinceState(details.region)
            // Zip is only overwritten when shouldAutocompleteZip is true. Otherwise the value the
            // user already entered stays.
            if (details.shouldAutocompleteZip) updateZipCode(details.postCode)
            updateStreet(details.street)
        }
    }

    fun updateAddressSearch(address: String) {
        viewModelScope.launch { addressSearch.emit(address) }
    }

    fun updateApartment(apartment: String) {
        viewModelScope.launch { this@CourierDeliveryDetailsViewModel.apartment.emit(apartment) }
    }

    fun updateBuilding(building: String) {
        viewModelScope.launch { this@CourierDeliveryDetailsViewModel.building.emit(building) }
    }

    fun updateCity(city: String) {
        viewModelScope.launch { this@CourierDeliveryDetailsViewModel.city.emit(city) }
    }

    /**
     * Private, so country only changes through setDeliveryDetailsData.
     */
    private fun updateCountry(country: String) {
        viewModelScope.launch { this@CourierDeliveryDetailsViewModel.country.emit(country) }
    }

    /**
     * The set methods only delegate to their update counterparts, so they have the same launched
     * emit and, for setProvince, the same null-skipping.
     */
    fun setZipCode(zipCode: String) = updateZipCode(zipCode)

    fun setProvince(value: String?) = updateProvinceState(value)

    fun setStreet(street: String) = updateStreet(street)
}
