/*
 * Carries the picked place's address components and full street text from a Places autocomplete
 * step to the screen that fills in an address. The sealed base holds only those two values, and
 * each variant overrides them and passes them back up to it. One variant is mutable form state for
 * account settings, and the other is a fixed record for sender or receiver addresses.
 */
package com.elmelix.meestcore.domain.model.googleAutocomplete

import androidx.annotation.Keep
import com.google.android.libraries.places.api.model.AddressComponents
import com.elmelix.meestcore.data.local.model.AvailableCountryEntity
import com.elmelix.meestcore.domain.model.country.AdditionalFieldsRule

/**
 * Because the class is sealed, a when over its variants can be exhaustive without an else branch.
 */
@Keep
sealed class AddressAutocompleteTransitionModel(
    open val components: AddressComponents,
    open val fullStreet: String,
) {

    /**
     * Every text field defaults to empty, so fullStreet is empty unless given, and additionalFlag
     * starts as HIDE's apiCode. In the secondary constructor, checkNotNull throws
     * IllegalStateException on null components, and a null selectedState becomes an empty
     * addressSearch.
     */
    @Keep
    data class AccountSettingsTransitionModel(
        val availableCountriesList: List<AvailableCountryEntity>,
        override val components: AddressComponents,
        val stateFieldTitle: String,
        val stateList: List<StateTransitionModel>,
        override  val fullStreet: String = "",
        var addressSearch: String = "",
        var countryInfo: AvailableCountryEntity,
        var region: String = "",
        var city: String = "",
        var postCode: String = "",
        var street: String = "",
        var building: String = "",
        var section: String = "",
        var apartment: String = "",
        var buzzCode: String = "",
        var note: String = "",
        var additionalFlag: String = AdditionalFieldsRule.HIDE.apiCode,
        var zipTitle: String = "",
        var isSelectableState: Boolean,
    ) : AddressAutocompleteTransitionModel(components,fullStreet) {

        /**
         * The form the profile's address search builds it in: the countries, the picked place's
         * components (required), the state list with its title, the search text and the country.
         */
        constructor(
            countryList: List<AvailableCountryEntity>,
            addressComponents: AddressComponents?,
            stateFieldTitle: String,
            stateList: List<StateTransitionModel>,
            selectedState: String?,
            selectedCountry: AvailableCountryEntity,
            isSelectableState: Boolean,
        ) : this(
            availableCountriesList = countryList,
            components = checkNotNull(addressComponents),
            stateFieldTitle = stateFieldTitle,
            stateList = stateList,
            addressSearch = selectedState.orEmpty(),
            countryInfo = selectedCountry,
            isSelectableState = isSelectableState,
        )
    }

    /**
     * Every field is a required val, so an instance cannot change once built.
     */
    @Keep
    data class SenderReceiverTransitionModel(
        override val fullStreet: String,
        override val components: AddressComponents,
        val inputType: String,
        val statesList: List<StateTransitionModel>
    ) : AddressAutocompleteTransitionModel(components,fullStreet)
}
