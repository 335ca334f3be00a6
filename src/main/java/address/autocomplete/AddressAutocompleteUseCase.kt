/*
 * Turns an address picked from autocomplete into address data for the screen, in one of two shapes
 * chosen by the transition model's subtype. The caller must set the model, through either
 * property, before execution runs. Both subtypes go through buildBaseAddress, which reads each
 * address component by its type tags. The account settings subtype also gets a postcode pattern
 * and field title from the country in the available list whose code matches countryInfo.
 */
package address.autocomplete

import com.elmelix.meestcore.R
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.CountryZipTitleRuleType
import com.elmelix.meestcore.domain.model.googleAutocomplete.AddressAutocompleteTransitionModel
import com.elmelix.meestcore.domain.model.googleAutocomplete.AutocompleteAddressDataUi
import com.elmelix.meestcore.domain.model.googleAutocomplete.BaseAutocompleteAddressModelUi
import com.elmelix.meestcore.domain.model.googleAutocomplete.StateTransitionModel
import com.elmelix.meestcore.domain.model.serverDriven.ViewRulesType
import com.elmelix.meestcore.domain.useCase.BaseUseCase


class AddressAutocompleteUseCase(
    private val resourceProvider: ResourceProvider
) : BaseUseCase<Any?>() {

    /**
     * Must be set before executeOnBackground runs; the use case keeps it between runs, so a later
     * run reuses the last model unless it is replaced.
     */
    var transitionModel: AddressAutocompleteTransitionModel? = null

    // The same model under the name the profile's address callbacks set it by.
    var _transitionModel: AddressAutocompleteTransitionModel?
        get() = transitionModel
        set(value) {
            transitionModel = value
        }

    override suspend fun executeOnBackground(): Any {
        // An unset model throws IllegalStateException here rather than producing an empty result.
        val model = checkNotNull(transitionModel)
        return when (model) {
            is AddressAutocompleteTransitionModel.AccountSettingsTransitionModel -> {
                val addressDataModel = buildBaseAddress(model)
                var zipCodeRegExp = ""
                var zipCodeHintTitle = ""
                // The lookup runs once for each component tagged "country", but it only uses
                // model.countryInfo.code, so repeats give the same values. With no such component,
                // or no matching country, both strings stay empty.
                model.components.asList().forEach { addressComponent ->
                    if (addressComponent.types.contains("country")) {
                        model.availableCountriesList.find { country ->
                            country.code == model.countryInfo.code
                        }?.let { countryEntity ->
                            zipCodeRegExp = countryEntity.additionalFieldRule
                            // Only an exact match with the ZIP_NAME api code selects the zip
                            // title; any other rule value, including an unknown one, falls back to
                            // the post code title.
                            zipCodeHintTitle = if (countryEntity.zipTitleRule == CountryZipTitleRuleType.ZIP_NAME.apiCode) {
                                resourceProvider.getString(R.string.zip_name)
                            } else {
                                resourceProvider.getString(R.string.post_code)
                            }
                        }
                    }
                }
                AutocompleteAddressDataUi.AccountSettingsAddressDataUi(
                    addressDataModel,
                    model.stateFieldTitle,
                    model.stateList,
                    model.addressSearch,
                    model.countryInfo,
                    additionalFlag = zipCodeRegExp,
                    zipTitle = zipCodeHintTitle,
                    isSelectableState = model.isSelectableState
                )
            }

            is AddressAutocompleteTransitionModel.SenderReceiverTransitionModel -> {
                val addressDataModel = buildBaseAddress(model)
                AutocompleteAddressDataUi.SenderReceiverAddressDataUi(addressDataModel)
            }
        }
    }

    companion object {

        private fun buildBaseAddress(
            model: AddressAutocompleteTransitionModel
        ): BaseAutocompleteAddressModelUi {

            // Components are read in list order. Street, building, city and postcode take the last
            // matching component, while region takes the first one that yields a non-empty value
            // because of the guard below.
            val baseAddressDataModel = BaseAutocompleteAddressModelUi(model.fullStreet)
            model.components.asList().forEach { addressComponent ->
                if (addressComponent.types.contains("route")) {
                    baseAddressDataModel.street = addressComponent.name.orEmpty()
                }
                if (addressComponent.types.contains("street_number")) {
                    baseAddressDataModel.building = addressComponent.name.orEmpty()
                }
                if (addressComponent.types.contains("locality")
                    || addressComponent.types.contains("postal_town")
                    || addressComponent.types.contains("neighborhood")
                ) {
                    baseAddressDataModel.city = addressComponent.name.orEmpty()
                }
                // A component whose name fails the state check sets region to "", so the guard
                // stays open and a later component can still fill it.
                if (baseAddressDataModel.region.isNullOrEmpty()) {
                    // Because && binds tighter than ||, "political" is only required for
                    // administrative levels 2 and 3. A component tagged only
                    // "administrative_area_level_2" is skipped, while "sublocality" alone
                    // qualifies.
                    if (addressComponent.types.contains("sublocality_level_1")
                        || addressComponent.types.contains("sublocality")
                        || addressComponent.types.contains("administrative_area_level_1")
                        || addressComponent.types.contains("administrative_area_level_2")
                        && addressComponent.types.contains("political")
                        || addressComponent.types.contains("administrative_area_level_3")
                        && addressComponent.types.contains("political")
                    )
                        baseAddressDataModel.region = when (model) {
                            is AddressAutocompleteTransitionModel.AccountSettingsTransitionModel -> {
                                // For account settings, the name is kept only if the selected
                                // country exists in the list and one of its admin units has a code
                                // equal to the name, ignoring case.
                                val country = model.availableCountriesList.find { country ->
                                    country.code == model.countryInfo.code
                                }
                                if (country != null && hasMatchingState(
                                        addressComponent.name.orEmpty(), country.adminUnits.allowedValues
                                    )
                                ) {
                                    addressComponent.name.orEmpty()
                                } else ""
                            }
                            is AddressAutocompleteTransitionModel.SenderReceiverTransitionModel -> {
                                // Only a select-type input limits the region to the known states
                                // list; for any other input type the component name is taken
                                // unchecked.
                                if (model.inputType == ViewRulesType.INPUT_SELECT.apiCode) {
                                    if (hasMatchingState(addressComponent.name.orEmpty(), model.statesList)) {
                                        addressComponent.name!!
                                    } else ""
                                } else {
                                    addressComponent.name!!
                                }
                            }
                        }
                }
                if (addressComponent.types.contains("postal_code"))
                    baseAddressDataModel.postCode = addressComponent.name.orEmpty()
            }
            return baseAddressDataModel
        }

        /**
         * A null list gives false. Otherwise it takes the first state with a code equal to the
         * input, ignoring case, and reports true only if that state has a non-empty name. For
         * example, "ny" against a state with codes ["NY"] and name "New York" gives true; the same
         * state with an empty name gives false.
         */
        private fun hasMatchingState(state: String, list: List<StateTransitionModel>?): Boolean {
            if (list == null) return false
            val model = list.find { model ->
                model.stateCodes.find { code ->
                    code.equals(state, ignoreCase = true)
                } != null
            }
            return !model?.stateName.orEmpty().isEmpty()
        }
    }
}
