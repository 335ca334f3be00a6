/*
 * Turns a fetched country list plus address components into an address autocomplete request for
 * account settings. Kind 0 registers a kind 1 instance carrying the same components and
 * postalCode. Kind 1 builds the transition model and starts the autocomplete use case, whose
 * result comes back through AccountSettingsActionHandler kind 0 to the view model's
 * autocompleteAddress.
 */
package accountsettings.callbacks

import app.country.CountryRegistry
import usecase.AnyResultBuilder as ResultBuilder
import com.google.android.libraries.places.api.model.AddressComponents
import com.elmelix.meestcore.data.local.model.AvailableCountryEntity
import com.elmelix.meestcore.domain.model.googleAutocomplete.AddressAutocompleteTransitionModel
import com.elmelix.meestcore.domain.model.googleAutocomplete.AutocompleteAddressDataUi
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.AccountSettingsDetailsViewModel

class CountryStateUpdateHandler(
    val viewModel: AccountSettingsDetailsViewModel,
    val components: AddressComponents?,
    val postalCode: String?,
    val kind: Int,
) : Function1<Any?, Unit> {

    override operator fun invoke(p: Any?) {
        // kind selects which of the callbacks this instance performs
        when (kind) {
            0 -> {
                val builder = p as ResultBuilder
                builder.onSuccess(CountryStateUpdateHandler(viewModel, components, postalCode, 1))
                builder.onError(AccountSettingsCallbackHandler(viewModel, 26))
            }
            else -> {
                // This cast checks only the list itself, not the type of its elements.
                p as List<AvailableCountryEntity>
                // State fields come from the current autocompleteAddress. A null value gives an
                // empty title and list and a non-selectable state, while a value of another
                // subtype makes the cast throw. The country is taken from selectedCountryEntity
                // first, then from the current address's countryInfo, then from
                // CountryRegistry.defaultCountry.
                val transitionModel = AddressAutocompleteTransitionModel.AccountSettingsTransitionModel(
                    countryList = p,
                    addressComponents = components,
                    stateFieldTitle =
                        (viewModel.autocompleteAddress.value as AutocompleteAddressDataUi.AccountSettingsAddressDataUi?)?.stateFieldTitle.orEmpty(),
                    stateList =
                        (viewModel.autocompleteAddress.value as AutocompleteAddressDataUi.AccountSettingsAddressDataUi?)?.stateList.orEmpty(),
                    selectedState = postalCode,
                    selectedCountry =
                        viewModel.selectedCountryEntity
                                ?: (viewModel.autocompleteAddress.value
                                as AutocompleteAddressDataUi.AccountSettingsAddressDataUi?)?.countryInfo
                                ?: CountryRegistry.defaultCountry,
                    isSelectableState =
                        (viewModel.autocompleteAddress.value as AutocompleteAddressDataUi.AccountSettingsAddressDataUi?)?.isSelectableState
                                ?: false
                )
                viewModel.getAutocompleteAddressModelUseCase.run {
                    // Set before execute so the run started below is given this model.
                    _transitionModel = transitionModel
                    execute(AccountSettingsActionHandler(viewModel, 0))
                }
            }
        }
    }
}
