/*
 * Decides whether an address form may be submitted, returning true only when every required field
 * is filled and the entered values differ from the stored autocomplete address. The caller must
 * set arguments before execution. Positions 1 to 7 hold country name, region, city, postcode,
 * street, building and apartment as nullable strings, and position 8 holds the stored address data
 * or null. The entered values are first compared field by field with that stored data, and the
 * required-field checks then decide the final answer.
 */
package account

import com.elmelix.meestcore.domain.model.googleAutocomplete.AutocompleteAddressDataUi.AccountSettingsAddressDataUi
import com.elmelix.meestcore.domain.useCase.BaseUseCase

class AddressChangeUseCase(
) : BaseUseCase<Any?>() {
    /**
     * Must be assigned before executeOnBackground runs, because checkNotNull throws
     * IllegalStateException on null; each slot is cast directly, so a non-String value at
     * positions 1 to 7 throws ClassCastException.
     */
    var arguments: Array<Any?>? = null

    override suspend fun executeOnBackground(): Boolean {
        // When the stored data is null, every safe call yields null, so isSame is true only if
        // every entered field is also null.
        return checkNotNull(arguments).let { args ->
            val mainCountryName = args[1] as String?
            val mainCountryRegion = args[2] as String?
            val mainCountryCity = args[3] as String?
            val mainCountryPostcode = args[4] as String?
            val mainCountryStreet = args[5] as String?
            val mainCountryBuild = args[6] as String?
            val secondaryCountryApartment = args[7] as String?
            val autocompleteData: AccountSettingsAddressDataUi? =
                args[8] as AccountSettingsAddressDataUi?

            val isSame =
                (mainCountryName == autocompleteData?.countryInfo?.localizedName &&
                        mainCountryRegion == autocompleteData?.baseModel?.region &&
                        mainCountryCity == autocompleteData?.baseModel?.city &&
                        mainCountryPostcode == autocompleteData?.baseModel?.postCode &&
                        mainCountryStreet == autocompleteData?.baseModel?.street &&
                        mainCountryBuild == autocompleteData?.baseModel?.building &&
                        secondaryCountryApartment == (autocompleteData?.apartment))

            args.let { args ->
                val name = (args[1] as String?)
                val region = (args[2] as String?)
                val city = (args[3] as String?)
                val postCode = (args[4] as String?)
                val street = (args[5] as String?)
                val building = args[6] as String?
                val apartment = (args[7] as String?)

                // Blank means empty or whitespace only, so "  " fails here; the apartment is
                // required too, while the country name is only checked for emptiness below.
                val isAllRequiredValid =
                    (region != null && region.isNotBlank() &&
                            city != null && city.isNotBlank() &&
                            postCode != null && postCode.isNotBlank() &&
                            street != null && street.isNotBlank() &&
                            building != null && building.isNotBlank() &&
                            apartment != null && apartment.isNotBlank()
                            )

                if (!name.isNullOrEmpty() && !region.isNullOrEmpty() && !city.isNullOrEmpty() &&
                    !street.isNullOrEmpty() && !postCode.isNullOrEmpty() && !building.isNullOrEmpty() &&
                    isAllRequiredValid
                ) {
                    // Example: all fields filled and stored data present with every value equal
                    // gives isSame true and isEmpty false, so the result is false; changing only
                    // the apartment makes isSame false and the result true.
                    autocompleteData == null || autocompleteData.isEmpty || !isSame
                } else {
                    false
                }
            }
        }
    }
}
