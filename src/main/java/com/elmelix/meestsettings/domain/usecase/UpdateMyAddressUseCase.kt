/*
 * Sends an address update through SettingsRepository, using values the caller assigns to this use
 * case's mutable fields before running it. It returns the AccountSettingsAddressDataUi from a
 * successful response.
 */
package com.elmelix.meestsettings.domain.usecase

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.model.googleAutocomplete.AutocompleteAddressDataUi
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import repository.SettingsRepository

class UpdateMyAddressUseCase(private val repository: SettingsRepository) :
    BaseUseCase<AutocompleteAddressDataUi.AccountSettingsAddressDataUi>() {

    /**
     * Nothing clears these fields after a run, so a later run reuses the last assigned values
     * unless the caller overwrites them.
     */
    var postalCode: String? = null
    var streetAddress: String? = null
    var houseNumber: String? = null
    var apartment: String? = null
    var city: String? = null
    var countryCode: String? = null
    var region: String? = null

    override suspend fun executeOnBackground(): AutocompleteAddressDataUi.AccountSettingsAddressDataUi {
        // All fields except apartment must be set, and the first null one, starting with
        // postalCode, throws IllegalStateException before the repository is called.
        checkNotNull(postalCode)
        checkNotNull(countryCode)
        checkNotNull(city)
        checkNotNull(streetAddress)
        checkNotNull(region)
        checkNotNull(houseNumber)
        // The !! are needed because mutable properties cannot be smart-cast after the checks, and
        // countryCode is passed as localizedName.
        val response = repository.updateMyAddress(
            street = streetAddress!!,
            houseNumber = houseNumber!!,
            apartment = apartment,
            city = city!!,
            localizedName = countryCode!!,
            postCode = postalCode!!,
            regionName = region!!,
        )
        if (response is ErrorResult) throw extractException(response)
        return (response as SuccessResult).data as AutocompleteAddressDataUi.AccountSettingsAddressDataUi
    }
}
