/*
 * Applies a picked city/zip autocomplete suggestion to the sender-side state of
 * ParcelRoutViewModel. The mode 0 instance receives a ResultBuilder and attaches a mode 1 copy of
 * itself as the success block, passing on the same country list and view model. That copy then
 * writes country, zip, city and province into the view model's flows.
 */
package app.createparcel.handlers

import usecase.ResultBuilder
import com.elmelix.meestcreateparcel.domain.model.CityZipAutocompleteUiModel
import com.elmelix.meestcreateparcel.domain.model.country.CountryUI
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutViewModel
import kotlin.Pair
import kotlin.Unit

/**
 * Mode 0 registers a mode 1 handler as the success block of the given [ResultBuilder];
 * any other mode applies the picked city/zip suggestion to the view model.
 */
class CityZipAutocompleteHandler(
    private val countryPair: Pair<List<CountryUI>, *>,
    private val fragment: ParcelRoutViewModel,
    private val mode: Int
) : ((Any?) -> Unit) {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val builder = value as ResultBuilder<CityZipAutocompleteUiModel>
                builder.onSuccess(CityZipAutocompleteHandler(countryPair, fragment, 1))
            }
            else -> {
                val cityUI = value as CityZipAutocompleteUiModel
                // Looks up the sender country whose countryCode equals the suggestion's
                // selectableDataUi.content; with no match, countryFromFlow is set to null.
                val countryFrom =
                    countryPair.first.firstOrNull { it.countryCode == cityUI.selectableDataUi.content }
                fragment.countryFromFlow.value = countryFrom
                // An empty zip or province leaves the earlier value untouched, while the city is
                // always overwritten, even with an empty string.
                if (cityUI.zipCode.isNotEmpty()) {
                    fragment.zipCodeFromFlow.tryEmit(cityUI.zipCode)
                }
                fragment.cityFromFlow.value = cityUI.city
                if (cityUI.province.isNotEmpty()) {
                    fragment.senderCityFlow.value = cityUI.province
                }
            }
        }
    }
}
