/*
 * Handles a loaded list of destination countries for the first step of parcel creation. The mode 0
 * instance attaches a mode 1 copy of itself as the success block and FirstStepCallbacks with mode
 * 11 as the error block. The mode 1 copy publishes the list. If the saved entity's destination
 * code is in that list, it restores the destination country, the shipping parameters and the
 * dimension texts from the saved entity.
 */
package app.createparcel.handlers

import usecase.ResultBuilder
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.country.CountryUI
import com.elmelix.meestcreateparcel.domain.model.country.DestinationCountryUI
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutViewModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model.ParcelParamsModel
import kotlin.Unit

/**
 * Mode 0 registers the success and error blocks on the given [ResultBuilder];
 * any other mode applies the loaded destination countries to the view model.
 */
class DestinationCountryHandler(
    private val fragment: ParcelRoutViewModel,
    private val entity: ParcelCreationEntity,
    private val country: CountryUI,
    private val mode: Int
) :
    ((Any?) -> Unit) {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val builder = value as ResultBuilder<List<DestinationCountryUI>>
                builder.onSuccess(DestinationCountryHandler(fragment, entity, country, 1))
                builder.onError(FirstStepCallbacks(fragment, 11))
            }
            else -> {
                val listOfCountries = value as List<DestinationCountryUI>
                fragment.destinationCountriesFlow.value = listOfCountries
                // If the saved countryToCode is not in the loaded list, only
                // destinationCountriesFlow changes and all other restoring is skipped.
                val countryTo = listOfCountries.firstOrNull { it.countryCode == entity.selectedCountriesData.countryToCode }
                if (countryTo != null) {
                    // Takes the entry from countriesListLd rather than from the loaded list, so
                    // the result is null when that list is unset or lacks the code.
                    fragment.countryToFlow.value = fragment.countriesListLd.value?.firstOrNull { it.countryCode == countryTo.countryCode }

                    val cityFrom = fragment.cityFromFlow.value
                    // A blank or null city gives an empty suffix so no stray comma is added;
                    // "Lviv" gives ", Lviv".
                    val city =
                        if (cityFrom != null && cityFrom.isNotBlank()) ", $cityFrom" else ""

                    val countryFrom = fragment.countryFromSearchFlow.value
                    val countryFromText = if(countryFrom != null && countryFrom.isNotBlank()) ", $countryFrom" else ""
                    // The city suffix is added only when the sender country shows a zip; for
                    // example, zip "79000" with city "Lviv" gives "79000, Lviv", and otherwise the
                    // zip stays "79000".
                    val countryFromZip = if (country.shouldShowZip) {
                        entity.selectedCountriesData.countryFromZip + city
                    } else entity.selectedCountriesData.countryFromZip
                    val countryToZip =
                        entity.selectedCountriesData.countryToZip + countryFromText

                    val shippingParams = ParcelParamsModel(
                        entity.dimens.totalWeight,
                        entity.dimens.length,
                        entity.dimens.width,
                        entity.dimens.height,
                        countryFromZip,
                        countryToZip
                    )
                    fragment.parcelParamsFlow.value = shippingParams
                    // The text setters get the same dimension values that were just put into
                    // parcelParamsFlow.
                    fragment.setWeightText(entity.dimens.totalWeight)
                    fragment.setHeightText(entity.dimens.height)
                    fragment.setLengthText(entity.dimens.length)
                    fragment.setWidthText(entity.dimens.width)
                }
            }
        }
    }
}
